/*
 * Ties three card list kinds, codes "1" to "3", to display names, and converts between the two by
 * scanning values() in declaration order. Lookups return false or null instead of throwing on null
 * or unknown input, because the constant side of each equals call is never null.
 */
package com.talnenix.wallet.typeEnum;

public enum CardListTypeEnum {

    TIXIAN("1", "提现列表"),
    ZHIFU("2", "支付列表"),
    CHONGZHI("3", "充值列表");

    private String code;

    private String name;

    CardListTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * "3" gives true and "03" gives false, since the match is exact string equality.
     */
    public static boolean isContainCode(String code) {
        boolean isContainCode = false;
        for (CardListTypeEnum vipTypeEnum : CardListTypeEnum.values()) {
            if (vipTypeEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (CardListTypeEnum vipTypeEnum : CardListTypeEnum.values()) {
            if (vipTypeEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * A null code returns null before the loop runs. An unmatched code also ends with null, so
     * callers cannot tell the two cases apart.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (CardListTypeEnum dataAuthEnum : CardListTypeEnum.values()) {
            if (dataAuthEnum.getCode().equals(code)) {
                result = dataAuthEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * "支付列表" yields "2"; any other text, including the same name with extra spaces, yields null.
     */
    public static String getCodeByName(String typeName) {
        String code = null;
        if (typeName == null)
            return code;
        for (CardListTypeEnum vipTypeEnum : CardListTypeEnum.values()) {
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
