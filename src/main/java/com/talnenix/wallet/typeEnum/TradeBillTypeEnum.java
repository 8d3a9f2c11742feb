/*
 * Trade-bill kinds, with code "1" for a waybill and "2" for a transport-capacity trade bill, plus
 * two-way lookups between code and Chinese label. Codes are strings compared with String.equals,
 * and each lookup walks the two constants in declaration order and returns at the first match.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum TradeBillTypeEnum implements Serializable {
    YUNDAN("1", "运单"),
    YUNLIJIAOYI("2", "运力交易单");

    private String code;

    private String name;

    private TradeBillTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Null or any text other than "1" or "2" gives false.
     */
    public static boolean isContainCode( String code) {
        boolean result = false;
        for (TradeBillTypeEnum re : TradeBillTypeEnum.values()) {
            if (re.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (TradeBillTypeEnum re : TradeBillTypeEnum.values()) {
            if (re.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Null short-circuits to null before the scan; an unknown code also ends as null.
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code != null) {
            for (TradeBillTypeEnum re : TradeBillTypeEnum.values()) {
                if (re.getCode().equals(code)) {
                    result = re.getName();
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Label match is exact String.equals; a null or unknown label yields null.
     */
    public static String getCodeByName(String typeName) {
        String result = null;
        if (typeName != null){
            for (TradeBillTypeEnum re : TradeBillTypeEnum.values()) {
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
