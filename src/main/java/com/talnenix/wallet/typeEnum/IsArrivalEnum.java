/*
 * Maps three arrival states, codes "0", "1" and "2", to display names. It offers boolean
 * membership checks and two-way lookups, and each one scans values() in declaration order and
 * stops at the first exact match.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum IsArrivalEnum implements Serializable {

    /**
     * "0" is a valid state code, not a default, and null input matches no state.
     */
    WEIDAOZHANG("0","未到账"),
    YIDAOZHANG("1","已到账"),
    CHULIZHONG("2","处理中");

    private String code;

    private String name;

    IsArrivalEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Null gives false and "2" gives true.
     */
    public static boolean isContainCode(String code) {
        boolean isContainCode = false;
        for (IsArrivalEnum isArrivalEnum : IsArrivalEnum.values()) {
            if (isArrivalEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (IsArrivalEnum isArrivalEnum : IsArrivalEnum.values()) {
            if (isArrivalEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * "1" gives "已到账". Any code outside "0" to "2" returns null, the same result as null input.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (IsArrivalEnum isArrivalEnum : IsArrivalEnum.values()) {
            if (isArrivalEnum.getCode().equals(code)) {
                result = isArrivalEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * Returns the code as a String, for example "2" for "处理中", or null when the name is unknown.
     */
    public static String getCodeByName(String typeName) {
        String code = null;
        if (typeName == null)
            return code;
        for (IsArrivalEnum isArrivalEnum : IsArrivalEnum.values()) {
            if (isArrivalEnum.getName().equals(typeName)) {
                code = isArrivalEnum.getCode();
                break;
            }
        }
        return code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }


}
