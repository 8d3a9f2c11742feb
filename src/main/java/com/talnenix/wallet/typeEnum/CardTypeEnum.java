/*
 * Pairs two card kinds, codes "1" and "2", with display names and offers lookups in both
 * directions. All four static helpers walk values() and stop at the first exact String.equals
 * match, so each scan makes at most two comparisons.
 */
package com.talnenix.wallet.typeEnum;

public enum CardTypeEnum {

    JIEJIKA("1", "借记卡"),
    XINYONGKA("2", "信用卡");

    /**
     * Set only in the constructor and never reassigned, since the enum has no setter.
     */
    private String code;

    private String name;

    CardTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Null input returns false without a NullPointerException, because the constant's code is the
     * receiver of equals.
     */
    public static boolean isContainCode(String code) {
        boolean isContainCode = false;
        for (CardTypeEnum vipTypeEnum : CardTypeEnum.values()) {
            if (vipTypeEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (CardTypeEnum vipTypeEnum : CardTypeEnum.values()) {
            if (vipTypeEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * "2" gives "信用卡"; "3" or null gives null.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (CardTypeEnum dataAuthEnum : CardTypeEnum.values()) {
            if (dataAuthEnum.getCode().equals(code)) {
                result = dataAuthEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * Only an exact name matches. An unknown name returns null, which callers must check before
     * using the code.
     */
    public static String getCodeByName(String typeName) {
        String code = null;
        if (typeName == null)
            return code;
        for (CardTypeEnum vipTypeEnum : CardTypeEnum.values()) {
            if (vipTypeEnum.getName().equals(typeName)) {
                code = vipTypeEnum.getCode();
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
