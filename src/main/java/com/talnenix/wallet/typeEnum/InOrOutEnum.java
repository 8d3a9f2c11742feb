/*
 * Models the two directions of a money movement, codes "1" and "2", with display names. It
 * converts between code and name by scanning values() with exact String.equals, so only the stored
 * texts match.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum InOrOutEnum implements Serializable {

    /**
     * There are exactly two values, so a code other than "1" or "2" has no name, and the lookups
     * return null or false for it.
     */
    SHOURU("1","收入"),
    ZHICHU("2","支出");

    private String code;

    private String name;

    InOrOutEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Null returns false without throwing, because the stored code is the receiver of equals.
     */
    public static boolean isContainCode(String code) {
        boolean isContainCode = false;
        for (InOrOutEnum inOrOutEnum : InOrOutEnum.values()) {
            if (inOrOutEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (InOrOutEnum inOrOutEnum : InOrOutEnum.values()) {
            if (inOrOutEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * "2" gives "支出"; a null code returns null before the loop runs.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (InOrOutEnum inOrOutEnum : InOrOutEnum.values()) {
            if (inOrOutEnum.getCode().equals(code)) {
                result = inOrOutEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * The reverse of getNameByCode: "收入" gives "1".
     */
    public static String getCodeByName(String typeName) {
        String code = null;
        if (typeName == null)
            return code;
        for (InOrOutEnum inOrOutEnum : InOrOutEnum.values()) {
            if (inOrOutEnum.getName().equals(typeName)) {
                code = inOrOutEnum.getCode();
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
