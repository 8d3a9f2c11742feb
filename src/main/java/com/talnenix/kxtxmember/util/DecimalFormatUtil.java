package com.talnenix.kxtxmember.util;

import java.text.DecimalFormat;

/**
 * 按模式格式化数字，如customFormat("#0.00", 3.5)得"3.50"
 */
public class DecimalFormatUtil {

    public static String customFormat(String pattern, double value) {
        return new DecimalFormat(pattern).format(value);
    }
}
