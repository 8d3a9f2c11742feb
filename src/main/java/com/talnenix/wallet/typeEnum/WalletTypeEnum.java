/*
 * Wallet views, with code 1 for the user's own wallet, 2 for total assets and 3 for total
 * liabilities, each paired with a Chinese label. The static lookups scan values() in declaration
 * order, compare codes with Integer.equals, and return false or null for unknown or null input.
 */
package com.talnenix.wallet.typeEnum;

public enum WalletTypeEnum {
    WODEQIANBAO(1,"我的钱包"),
    ZICHANZONGE(2,"资产总额"),
    FUZHAIZONGE(3,"负债总额");

    private Integer code;

    private String name;

    private WalletTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * A null argument gives false.
     */
    public static boolean isContainCode( Integer code) {
        boolean result = false;
        for (WalletTypeEnum re : WalletTypeEnum.values()) {
            if (re.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (WalletTypeEnum re : WalletTypeEnum.values()) {
            if (re.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Integer argument; e.g. 2 yields the total-assets label, while 0 yields null.
     */
    public static String getNameByCode(Integer code) {
        String result = null;
        if (code != null) {
            for (WalletTypeEnum re : WalletTypeEnum.values()) {
                if (re.getCode().equals(code)) {
                    result = re.getName();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Exact label match; a miss or null yields null.
     */
    public static Integer getCodeByName(String typeName) {
        Integer result = null;
        if (typeName != null){
            for (WalletTypeEnum re : WalletTypeEnum.values()) {
                if (re.getName().equals(typeName)) {
                    result = re.getCode();
                    return result;
                }
            }
        }
        return result;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
