/*
 * Maps four reconciliation states, Integer codes 0 to 3, to display names. The lookups take
 * different key types: isContainCode takes an Integer, getNameByCode takes a String and compares
 * it with the code's decimal text, and getCodeByName returns an Integer.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum CheckBalanceStatusEnum implements Serializable {

    /**
     * Code 0 is a real state, so a code of 0 must not be treated as "not set"; null plays that
     * role.
     */
    WEIDUIZHANG(0,"未对账"),
    DUIZHANGZHONG(1,"对账中"),
    DUIZHANGWANCHENG(2,"对账完成"),
    DUIZHANGSHIBAI(3,"对账失败");

    private Integer code;

    private String name;

    CheckBalanceStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Uses Integer.equals, so any Integer with the same value matches and null gives false.
     */
    public static boolean isContainCode(Integer code) {
        boolean isContainCode = false;
        for (CheckBalanceStatusEnum checkBalanceStatusEnum : CheckBalanceStatusEnum.values()) {
            if (checkBalanceStatusEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (CheckBalanceStatusEnum checkBalanceStatusEnum : CheckBalanceStatusEnum.values()) {
            if (checkBalanceStatusEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * Compares the argument with String.valueOf(code) and does no parsing. "2" gives "对账完成", while
     * "02" or " 2" gives null.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (CheckBalanceStatusEnum checkBalanceStatusEnum : CheckBalanceStatusEnum.values()) {
            if (String.valueOf(checkBalanceStatusEnum.getCode()).equals(code)) {
                result = checkBalanceStatusEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * Returns a boxed Integer that is null for an unknown or null name. Unboxing that null to an
     * int throws NullPointerException.
     */
    public static Integer getCodeByName(String typeName) {
        Integer code = null;
        if (typeName == null)
            return code;
        for (CheckBalanceStatusEnum checkBalanceStatusEnum : CheckBalanceStatusEnum.values()) {
            if (checkBalanceStatusEnum.getName().equals(typeName)) {
                code = checkBalanceStatusEnum.getCode();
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
