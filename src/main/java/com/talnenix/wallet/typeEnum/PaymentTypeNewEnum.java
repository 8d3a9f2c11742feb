/*
 * Maps four payment channels, Integer codes 1, 2, 3 and 5, to display names, with membership
 * checks and two-way lookups that scan values(). The same numbers mean different channels than in
 * PaymentTypeEnum: here 2 is "微信" and 5 is "快捷支付". Codes taken from one of the two enums must not
 * be looked up in the other.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum PaymentTypeNewEnum implements Serializable {

    ZHONGHANG(1,"中国银行"),
    WEIXIN(2,"微信"),
    YINLIAN(3,"银联"),
    QUICKPAY(5,"快捷支付");

    private Integer code;

    private String name;

    PaymentTypeNewEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Null gives false, and 4 gives false because no constant uses it.
     */
    public static boolean isContainCode(Integer code) {
        boolean isContainCode = false;
        for (PaymentTypeNewEnum paymentTypeEnum : PaymentTypeNewEnum.values()) {
            if (paymentTypeEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (PaymentTypeNewEnum paymentTypeEnum : PaymentTypeNewEnum.values()) {
            if (paymentTypeEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * toString on the stored Integer gives its decimal text, so "5" gives "快捷支付". "05" gives null
     * because the argument is not parsed.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (PaymentTypeNewEnum paymentTypeEnum : PaymentTypeNewEnum.values()) {
            if (paymentTypeEnum.getCode().toString().equals(code)) {
                result = paymentTypeEnum.getName();
                break;
            }
        }
        return result;
    }

    /**
     * Returns null for an unknown name, for example "银联 " with a trailing space.
     */
    public static Integer getCodeByName(String typeName) {
        Integer code = null;
        if (typeName == null)
            return code;
        for (PaymentTypeNewEnum paymentTypeEnum : PaymentTypeNewEnum.values()) {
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
