/*
 * Results of a reconciliation check, with code 1 for success, 2 for failure and 3 for an
 * exception, each carrying a Chinese label. Every lookup scans values() in declaration order; the
 * name lookup takes an Integer code directly, so no text conversion is involved.
 */
package com.talnenix.wallet.typeEnum;

public enum UnionPayCheckResultEnum {
    DUIZHANGSUCCESS(1, "对账成功"),
    DUIZHANGFAIL(2,"对账失败"),
    DUIZHANGEXCEPTION(3,"对账异常");

    private Integer code;

    private String name;

    private UnionPayCheckResultEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Integer.equals against each code; null yields false.
     */
    public static boolean isContainCode( Integer code) {
        boolean result = false;
        for (UnionPayCheckResultEnum re : UnionPayCheckResultEnum.values()) {
            if (re.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (UnionPayCheckResultEnum re : UnionPayCheckResultEnum.values()) {
            if (re.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Leaves the loop with break rather than returning inside it, which gives the same result: the
     * first matching label, or null when the code is null or outside 1 to 3.
     */
    public static String getNameByCode(Integer code) {
        String result = null;
        if (code != null) {
            for (UnionPayCheckResultEnum re : UnionPayCheckResultEnum.values()) {
                if (re.getCode().equals(code)) {
                    result = re.getName();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns at the first exact label match; otherwise null.
     */
    public static Integer getCodeByName(String typeName) {
        Integer result = null;
        if (typeName != null){
            for (UnionPayCheckResultEnum re : UnionPayCheckResultEnum.values()) {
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
