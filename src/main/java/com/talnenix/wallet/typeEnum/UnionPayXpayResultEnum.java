/*
 * Outcome of a recharge, with code 1 for success and 2 for failure, mapped both ways to Chinese
 * labels. The lookups scan the two constants in declaration order, compare Integer codes with
 * equals, and return null or false rather than throwing on unknown or null input.
 */
package com.talnenix.wallet.typeEnum;

public enum UnionPayXpayResultEnum {
    RECHARGESUCCESS(1, "充值成功"),
    RECHARGEFAIL(2,"充值失败");

    private Integer code;

    private String name;

    private UnionPayXpayResultEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * A null code gives false.
     */
    public static boolean isContainCode( Integer code) {
        boolean result = false;
        for (UnionPayXpayResultEnum re : UnionPayXpayResultEnum.values()) {
            if (re.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (UnionPayXpayResultEnum re : UnionPayXpayResultEnum.values()) {
            if (re.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Integer argument, so getNameByCode(2) returns the failure label and getNameByCode(3) returns
     * null.
     */
    public static String getNameByCode(Integer code) {
        String result = null;
        if (code != null) {
            for (UnionPayXpayResultEnum re : UnionPayXpayResultEnum.values()) {
                if (re.getCode().equals(code)) {
                    result = re.getName();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Exact label match returns the code; otherwise null.
     */
    public static Integer getCodeByName(String typeName) {
        Integer result = null;
        if (typeName != null){
            for (UnionPayXpayResultEnum re : UnionPayXpayResultEnum.values()) {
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
