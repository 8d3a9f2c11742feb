/*
 * Links two function kinds, codes 1 and 2, to display names. Unlike the string-keyed enums, both
 * isContainCode and getNameByCode take an Integer here, and getCodeByName returns one. Every
 * lookup scans values() and stops at the first equal entry.
 */
package com.talnenix.wallet.typeEnum;

public enum FunctionModelEnum {

    RECHARGERETE(1, "充值"),
    RECHARGESWITCH(2, "功能开关");

    private Integer code;

    private String name;


    FunctionModelEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Integer.equals compares values, so Integer.valueOf(2) matches RECHARGESWITCH; null gives
     * false.
     */
    public static boolean isContainCode(Integer code) {
        boolean isContainCode = false;
        for (FunctionModelEnum rechargeServiceEnum : FunctionModelEnum.values()) {
            if (rechargeServiceEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (FunctionModelEnum rechargeServiceEnum : FunctionModelEnum.values()) {
            if (rechargeServiceEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * Null returns null at once. Code 1 gives "充值", and code 3 gives null.
     */
    public static String getNameByCode(Integer code) {
        String result = null;
        if (code == null)
            return result;
        for (FunctionModelEnum rechargeServiceEnum : FunctionModelEnum.values()) {
            if (rechargeServiceEnum.getCode().equals(code)) {
                result = rechargeServiceEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * The Integer result is null when the name is unknown, so check for null before unboxing it.
     */
    public static Integer getCodeByName(String typeName) {
        Integer code = null;
        if (typeName == null)
            return code;
        for (FunctionModelEnum rechargeServiceEnum : FunctionModelEnum.values()) {
            if (rechargeServiceEnum.getName().equals(typeName)) {
                code = rechargeServiceEnum.getCode();
                break;
            }
        }
        return code;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
