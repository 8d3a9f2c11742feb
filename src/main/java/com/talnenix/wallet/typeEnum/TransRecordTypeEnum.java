/*
 * Kinds of transaction record, with code 1 for payment, 2 for transfer and 3 for a recharge
 * payment, mapped to and from Chinese labels. Codes are Integer, but the name lookup takes the
 * code as text and compares against toString. These codes belong to this enum alone: the payment
 * code here is 1, while WalletModelEnum gives its payment constant 2.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum TransRecordTypeEnum implements Serializable {
    PAY(1, "付款"),
    TRANSFER(2,"转账"),
    RECHARGEPAY(3,"充值付款");

    private Integer code;

    private String name;

    private TransRecordTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * A null argument gives false instead of an exception.
     */
    public static boolean isContainCode( Integer code) {
        boolean result = false;
        for (TransRecordTypeEnum re : TransRecordTypeEnum.values()) {
            if (re.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (TransRecordTypeEnum re : TransRecordTypeEnum.values()) {
            if (re.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Text compare against each code's toString, so "3" finds RECHARGEPAY; "3.0" or null find
     * nothing and give null.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code != null) {
            for (TransRecordTypeEnum re : TransRecordTypeEnum.values()) {
                if (re.getCode().toString().equals(code)) {
                    result = re.getName();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Exact, case-sensitive label match; unknown or null input gives null.
     */
    public static Integer getCodeByName(String typeName) {
        Integer result = null;
        if (typeName != null){
            for (TransRecordTypeEnum re : TransRecordTypeEnum.values()) {
                if (re.getName().equals(typeName)) {
                    result = re.getCode();
                    return result;
                }
            }
        }
        return result;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
