/*
 * Service-type codes kept as strings "1" to "3", each paired with a Chinese label, looked up in
 * either direction by scanning values(). Because the codes are already strings, every lookup
 * compares them with String.equals and no number conversion takes place.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum ServiceTypeEnum implements Serializable {
    CHONGZHI("1", "充值"),
    DAICHONGZHI("2", "代充值"),
    FUKUAN("3", "付款 ");

    private String code;

    private String name;

    private ServiceTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * A null code gives false because String.equals(null) is false.
     */
    public static boolean isContainCode( String code) {
        boolean result = false;
        for (ServiceTypeEnum re : ServiceTypeEnum.values()) {
            if (re.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (ServiceTypeEnum re : ServiceTypeEnum.values()) {
            if (re.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first matching label; null, "4" or "01" all give null.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code != null) {
            for (ServiceTypeEnum re : ServiceTypeEnum.values()) {
                if (re.getCode().equals(code)) {
                    result = re.getName();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Matching is exact, with no trimming: FUKUAN's stored label ends in a space, so it is found
     * only when the argument ends in that space too.
     */
    public static String getCodeByName(String typeName) {
        String result = null;
        if (typeName != null){
            for (ServiceTypeEnum re : ServiceTypeEnum.values()) {
                if (re.getName().equals(typeName)) {
                    result = re.getCode();
                    return result;
                }
            }
        }
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
