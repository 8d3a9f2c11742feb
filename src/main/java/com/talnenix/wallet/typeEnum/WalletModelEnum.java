/*
 * Wallet operation kinds, with code 1 for recharge, 2 for payment, 3 for transfer and 4 for
 * withdrawal, plus lookups between code and Chinese label. The numbering is independent of
 * TransRecordTypeEnum, which gives payment and transfer the codes 1 and 2. Lookups scan values()
 * in order and yield false or null on a miss.
 */
package com.talnenix.wallet.typeEnum;

public enum WalletModelEnum {
    RECHARGE(1,"充值"),
    PAY(2,"付款"),
    TRANSFER(3,"转账"),
    FETCH(4,"提现");

    private Integer code;

    private String name;

    private WalletModelEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Integer.equals, so null gives false.
     */
    public static boolean isContainCode( Integer code) {
        boolean result = false;
        for (WalletModelEnum re : WalletModelEnum.values()) {
            if (re.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (WalletModelEnum re : WalletModelEnum.values()) {
            if (re.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Takes an Integer code; for example 4 gives the withdrawal label, and null or 5 give null.
     */
    public static String getNameByCode(Integer code) {
        String result = null;
        if (code != null) {
            for (WalletModelEnum re : WalletModelEnum.values()) {
                if (re.getCode().equals(code)) {
                    result = re.getName();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Label matching is exact String.equals; unknown or null input returns null.
     */
    public static Integer getCodeByName(String typeName) {
        Integer result = null;
        if (typeName != null){
            for (WalletModelEnum re : WalletModelEnum.values()) {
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
