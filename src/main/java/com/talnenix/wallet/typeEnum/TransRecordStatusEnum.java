/*
 * Outcome of a transaction record, with code 0 for failure, 1 for success and 2 for pending, each
 * paired with a Chinese label. Codes are stored as Integer, yet the name lookup takes text and
 * converts each code with toString before comparing. Every lookup scans values() in order and
 * gives false or null for unknown input.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum TransRecordStatusEnum implements Serializable {

    FAIL(0, "失败"),
    SUCCESS(1, "成功"),
    PENDING(2, "待处理");

    private Integer code;

    private String name;

    private TransRecordStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Integer.equals comparison, so null gives false.
     */
    public static boolean isContainCode( Integer code) {
        boolean result = false;
        for (TransRecordStatusEnum re : TransRecordStatusEnum.values()) {
            if (re.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (TransRecordStatusEnum re : TransRecordStatusEnum.values()) {
            if (re.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Matches the text against Integer.toString of each code, so "2" yields the pending label,
     * while null, "02" or non-numeric text yield null.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code != null) {
            for (TransRecordStatusEnum re : TransRecordStatusEnum.values()) {
                if (re.getCode().toString().equals(code)) {
                    result = re.getName();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Returns the Integer code for an exact label match, otherwise null.
     */
    public static Integer getCodeByName(String typeName) {
        Integer result = null;
        if (typeName != null){
            for (TransRecordStatusEnum re : TransRecordStatusEnum.values()) {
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
