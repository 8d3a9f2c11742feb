/*
 * Maps five payment modes, codes "1" to "5", to display names and back. Each helper walks values()
 * in declaration order with String.equals, stops at the first hit, and returns false or null when
 * nothing matches.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum PaymentModeEnum implements Serializable {

    /**
     * Codes run without gaps from "1" to "5". A new constant needs a code and a name that are not
     * already used, so that lookups stay one-to-one.
     */
    XIANJIN("1","现金"),
    YINHANGKA("2","银行卡"),
    JIESUANZHANGHAO("3","结算账号"),
    YOUKA("4","油卡"),
    YUEJIE("5","月结");

    private String code;

    private String name;

    PaymentModeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Null gives false, "5" gives true and "6" gives false.
     */
    public static boolean isContainCode(String code) {
        boolean isContainCode = false;
        for (PaymentModeEnum paymentModeEnum : PaymentModeEnum.values()) {
            if (paymentModeEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (PaymentModeEnum paymentModeEnum : PaymentModeEnum.values()) {
            if (paymentModeEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * "4" gives "油卡"; a null code returns null before the loop runs.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (PaymentModeEnum paymentModeEnum : PaymentModeEnum.values()) {
            if (paymentModeEnum.getCode().equals(code)) {
                result = paymentModeEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * The name must match exactly: "现金" gives "1", while " 现金" with a leading space gives null.
     */
    public static String getCodeByName(String typeName) {
        String code = null;
        if (typeName == null)
            return code;
        for (PaymentModeEnum paymentModeEnum : PaymentModeEnum.values()) {
            if (paymentModeEnum.getName().equals(typeName)) {
                code = paymentModeEnum.getCode();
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
