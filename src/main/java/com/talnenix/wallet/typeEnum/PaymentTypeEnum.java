/*
 * Maps three payment channels, Integer codes 1, 3 and 5, to display names. isContainCode takes an
 * Integer, while getNameByCode takes a String and compares it with the code's decimal text, so the
 * same code is passed in a different type depending on the lookup.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum PaymentTypeEnum implements Serializable {

    /**
     * The codes have gaps: no constant uses 2 or 4, so lookups for those return false or null.
     */
    ZHONGHANG(1,"中国银行"),
    YINLIAN(3,"银联"),
    WEIXIN(5,"微信");

    private Integer code;

    private String name;

    PaymentTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Integer.equals compares values; null gives false.
     */
    public static boolean isContainCode(Integer code) {
        boolean isContainCode = false;
        for (PaymentTypeEnum paymentTypeEnum : PaymentTypeEnum.values()) {
            if (paymentTypeEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (PaymentTypeEnum paymentTypeEnum : PaymentTypeEnum.values()) {
            if (paymentTypeEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * String.valueOf turns each code into "1", "3" or "5" before comparing, so "3" gives "银联" and
     * "2" gives null.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (PaymentTypeEnum paymentTypeEnum : PaymentTypeEnum.values()) {
            if (String.valueOf(paymentTypeEnum.getCode()).equals(code)) {
                result = paymentTypeEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * Returns a boxed Integer, which is null when the name is unknown.
     */
    public static Integer getCodeByName(String typeName) {
        Integer code = null;
        if (typeName == null)
            return code;
        for (PaymentTypeEnum paymentTypeEnum : PaymentTypeEnum.values()) {
            if (paymentTypeEnum.getName().equals(typeName)) {
                code = paymentTypeEnum.getCode();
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
