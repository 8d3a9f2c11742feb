/*
 * Maps recharge-order status codes to Chinese labels and back, by scanning values() in declaration
 * order. Codes step by tens through the stages of a recharge, and within each stage a code ending
 * in 0 carries a success label and one ending in 1 a failure label, e.g. 40 and 41. The lookups
 * accept either the Integer code or its decimal text, and return false or null instead of throwing
 * when nothing matches.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum RechargeStatusEnum implements Serializable {
    S10(10, "APP已提交"),
    S20(20, "炼金炉单号生成成功"),
    S21(21, "炼金炉单号生成失败"),
    S30(30, "第三方支付机构单号成功"),
    S31(31, "第三方支付机构单号失败"),
    S40(40, "第三方支付机构支付成功"),
    S41(41, "第三方支付机构支付失败"),
    S50(50, "通知炼金炉成功"),
    S51(51, "通知炼金炉失败");

    private Integer code;

    private String name;

    private RechargeStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Uses Integer.equals, so a null argument gives false rather than an exception.
     */
    public static boolean isContainCode( Integer code) {
        boolean result = false;
        for (RechargeStatusEnum re : RechargeStatusEnum.values()) {
            if (re.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (RechargeStatusEnum re : RechargeStatusEnum.values()) {
            if (re.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The code arrives as text and is compared with each constant's code.toString(), so "40" finds
     * S40 while "040" or " 40" find nothing; null input returns null.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code != null) {
            for (RechargeStatusEnum re : RechargeStatusEnum.values()) {
                if (re.getCode().toString().equals(code)) {
                    result = re.getName();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Exact String.equals on the label; null or an unknown label gives null.
     */
    public static Integer getCodeByName(String typeName) {
        Integer result = null;
        if (typeName != null){
            for (RechargeStatusEnum re : RechargeStatusEnum.values()) {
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
