package com.talnenix.kxtxmember.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示转换：upper为true时小写字母显示为大写(如营业执照注册号)，否则大写显示为小写
 */
public class CustomTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final boolean upper;

    public CustomTransformationMethod(boolean upper) {
        this.upper = upper;
    }

    @Override
    protected char[] getOriginal() {
        return upper ? LOWER : UPPER;
    }

    @Override
    protected char[] getReplacement() {
        return upper ? UPPER : LOWER;
    }
}
