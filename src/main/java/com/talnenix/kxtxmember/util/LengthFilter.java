package com.talnenix.kxtxmember.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 长度限制：总字符数不超过max，超出部分截掉
 */
public class LengthFilter implements InputFilter {

    private final int max;

    public LengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = max - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        }
        if (keep >= end - start) {
            return null;
        }
        keep += start;
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
