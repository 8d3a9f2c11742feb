package com.talnenix.kxtxmember.util.easy;

/**
 * 字符串判空
 */
public class MString {

    /** null、空串或全空白 */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
