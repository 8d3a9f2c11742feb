package com.talnenix.kxtxmember.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字输入限制：整数部分最多intDigits位，小数部分最多decimalDigits位(为0时不能输入小数点)；文字最多intDigits个字。
 * Only what goes into the field's text (typing, pasting) is limited: a value the screen sets with setText, such as a
 * computed fee "15.00", passes whole.
 */
public class InputFilterDecimal implements InputFilter {

    private final int intDigits;
    private final int decimalDigits;

    public InputFilterDecimal(int intDigits, int decimalDigits) {
        this.intDigits = intDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!(dest instanceof Editable)) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d*)?")) {
            // text, such as a goods name, is only held to intDigits characters
            return result.length() > intDigits ? "" : null;
        }
        int dot = result.indexOf('.');
        String intPart = dot >= 0 ? result.substring(0, dot) : result;
        if (intPart.length() > intDigits) {
            return "";
        }
        if (dot >= 0) {
            if (decimalDigits == 0) {
                return "";
            }
            if (result.length() - dot - 1 > decimalDigits) {
                return "";
            }
        }
        return null;
    }
}
