/*
 * Lists sixteen operation and trade kinds with their display names. The codes are single letters
 * such as "A" and "R", or strings that begin with "J". All lookups scan values() with exact,
 * case-sensitive String.equals, so a code is compared as a whole string, never by prefix or by
 * number.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum OperatorTypeEnum implements Serializable {

    LIUSHUI("A", "所有流水"),
    CHONGZHI("R", "充值"),
    DAICHONGZHI("D", "代充值"),
    TIXIAN("X", "提现"),
    ZHANGHUHUZHUAN("T", "账户互转"),
    SHUNIU("J001", "枢纽交易"),
    ZIZHU("J002", "自主交易"),
    YUANQU("J003", "园区交易"),
    YUNLI("J004", "运力交易"),
    WAIFA("J005", "外发"),
    ZIKAIDAN("J006", "自开单"),
    ZIFACHE("J007", "自发车"),
    APPJIAOYI("J008", "app交易"),
    DACHELUOHUO("J009", "大车落货交易"),
    SHINEIPEI("J0010", "市内配交易"),
    QITA("J020", "其它交易");

    private String code;

    private String name;

    OperatorTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * "a" gives false because the comparison is case-sensitive; null also gives false.
     */
    public static boolean isContainCode(String code) {
        boolean isContainCode = false;
        for (OperatorTypeEnum operatorTypeEnum : OperatorTypeEnum.values()) {
            if (operatorTypeEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (OperatorTypeEnum operatorTypeEnum : OperatorTypeEnum.values()) {
            if (operatorTypeEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * "J004" gives "运力交易", but "J4" gives null because nothing parses the numeric part.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (OperatorTypeEnum operatorTypeEnum : OperatorTypeEnum.values()) {
            if (operatorTypeEnum.getCode().equals(code)) {
                result = operatorTypeEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * Scans in declaration order and returns the code of the first exact name match. The names are
     * distinct, so at most one constant matches.
     */
    public static String getCodeByName(String typeName) {
        String code = null;
        if (typeName == null)
            return code;
        for (OperatorTypeEnum operatorTypeEnum : OperatorTypeEnum.values()) {
            if (operatorTypeEnum.getName().equals(typeName)) {
                code = operatorTypeEnum.getCode();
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
