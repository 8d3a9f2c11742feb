/*
 * Marks a card as quick-pay or not, with codes "1" and "2" and their display names. It converts
 * between code and name by scanning values() with exact String.equals.
 */
package com.talnenix.wallet.typeEnum;

public enum QuickFlagEnum {
    /**
     *  快捷支付标志
     */
    QUICK("1","快捷卡"),
    /**
     * Only these two codes exist. Any other value is neither flag, and the lookups report it as
     * absent.
     */
    UNQUICK("2","非快捷卡");

    private String code;

    private String name;

    QuickFlagEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Null gives false and "1" gives true.
     */
    public static boolean isContainCode(String code) {
        boolean isContainCode = false;
        for (QuickFlagEnum payKindNewEnum : QuickFlagEnum.values()) {
            if (payKindNewEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (QuickFlagEnum payKindNewEnum : QuickFlagEnum.values()) {
            if (payKindNewEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * "2" gives "非快捷卡"; an unknown or null code gives null.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (QuickFlagEnum payKindNewEnum : QuickFlagEnum.values()) {
            if (payKindNewEnum.getCode().equals(code)) {
                result = payKindNewEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * "快捷卡" gives "1". The match is whole-string, so "快捷" on its own returns null.
     */
    public static String getCodeByName(String typeName) {
        String code = null;
        if (typeName == null)
            return code;
        for (QuickFlagEnum payKindNewEnum : QuickFlagEnum.values()) {
            if (payKindNewEnum.getName().equals(typeName)) {
                code = payKindNewEnum.getCode();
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
