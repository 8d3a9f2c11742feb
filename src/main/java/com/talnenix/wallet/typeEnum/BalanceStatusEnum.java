/*
 * Maps three balance status codes, "1" to "3", to display names and back by scanning values() in
 * order. Each lookup uses String.equals, so matching is exact and case-sensitive. Every code and
 * every name is distinct, so at most one constant matches.
 */
package com.talnenix.wallet.typeEnum;

import java.io.Serializable;

public enum BalanceStatusEnum implements Serializable {

    /**
     * Codes are strings, so "1" matches but " 1" does not.
     */
    WEIJIESUAN("1","未结算"),
    BUFENJIESUAN("2","部分结算"),
    YIJIESUAN("3","已结算");

    private String code;

    private String name;

    BalanceStatusEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * A null code gives false rather than an exception, because the stored code is the receiver of
     * equals and equals(null) is false.
     */
    public static boolean isContainCode(String code) {
        boolean isContainCode = false;
        for (BalanceStatusEnum balanceStatusEnum : BalanceStatusEnum.values()) {
            if (balanceStatusEnum.getCode().equals(code)) {
                isContainCode = true;
                break;
            }
        }
        return isContainCode;
    }

    public static boolean isContainName(String name) {
        boolean isContainName = false;
        for (BalanceStatusEnum balanceStatusEnum : BalanceStatusEnum.values()) {
            if (balanceStatusEnum.getName().equals(name)) {
                isContainName = true;
                break;
            }
        }
        return isContainName;
    }


    /**
     * Returns null both for a null code and for an unknown one such as "4"; "2" yields "部分结算".
     */
    public static String getNameByCode(String code) {
        String result = null;
        if (code == null)
            return result;
        for (BalanceStatusEnum balanceStatusEnum : BalanceStatusEnum.values()) {
            if (balanceStatusEnum.getCode().equals(code)) {
                result = balanceStatusEnum.getName();
                break;
            }
        }
        return result;
    }

    public static String getCodeByName(String typeName) {
        String code = null;
        if (typeName == null)
            return code;
        for (BalanceStatusEnum balanceStatusEnum : BalanceStatusEnum.values()) {
            if (balanceStatusEnum.getName().equals(typeName)) {
                code = balanceStatusEnum.getCode();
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
