/*
 * Two-state switch with code 0 for the closed state and 1 for the open one, plus lookups between
 * those codes and their Chinese labels. Each lookup scans values() in declaration order and stops
 * at the first hit, and unknown or null input yields false or null.
 */
package com.talnenix.wallet.typeEnum;

public enum RechargeSwitchEnum {
    CLOSE(0, "关闭"),
    OPEN(1, "打开");

    private Integer code;

    private String name;

    private RechargeSwitchEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * A null code gives false, since Integer.equals(null) is false.
     */
    public static boolean isContainCode( Integer code) {
        boolean result = false;
        for (RechargeSwitchEnum ppe : RechargeSwitchEnum.values()) {
            if (ppe.getCode().equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean isContainName(String name) {
        boolean result = false;
        for (RechargeSwitchEnum ppe : RechargeSwitchEnum.values()) {
            if (ppe.getName().equals(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Takes an Integer, so callers holding the code as text must parse it first; getNameByCode(1)
     * returns the open label, and getNameByCode(2) returns null.
     */
    public static String getNameByCode(Integer code) {
        String result = null;
        if (code != null) {
            for (RechargeSwitchEnum ppe : RechargeSwitchEnum.values()) {
                if (ppe.getCode().equals(code)) {
                    result = ppe.getName();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Exact, case-sensitive label match; no match or null gives null.
     */
    public static Integer getCodeByName(String typeName) {
        Integer result = null;
        if (typeName != null){
            for (RechargeSwitchEnum ppe : RechargeSwitchEnum.values()) {
                if (ppe.getName().equals(typeName)) {
                    result = ppe.getCode();
                    break;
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
