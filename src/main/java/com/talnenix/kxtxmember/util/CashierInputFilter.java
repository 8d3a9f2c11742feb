package com.talnenix.kxtxmember.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

/**
 * 金额输入限制：只能输入数字和一个小数点，最多两位小数，不能超过最大值，不能以多个0开头
 */
public class CashierInputFilter implements InputFilter {

    /** 不指定时的最大金额 */
    private static final int DEFAULT_MAX = Integer.MAX_VALUE;
    private static final int POINTER_LENGTH = 2;

    private final BigDecimal max;

    public CashierInputFilter() {
        this(DEFAULT_MAX);
    }

    public CashierInputFilter(int maxValue) {
        this.max = new BigDecimal(maxValue);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.length() == 0) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0," + POINTER_LENGTH + "})?")) {
            return "";
        }
        if (result.length() > 1 && result.startsWith("0") && result.charAt(1) != '.') {
            return "";
        }
        if (".".equals(result)) {
            return null;
        }
        if (new BigDecimal(result.startsWith(".") ? "0" + result : result).compareTo(max) > 0) {
            return "";
        }
        return null;
    }
}
