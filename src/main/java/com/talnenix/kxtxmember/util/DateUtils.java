package com.talnenix.kxtxmember.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化、日期比较，以及"标签+金额"的费用显示
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";

    /** 今天，yyyy-MM-dd */
    public static String currentTimeconvertDate() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /**
     * 把毫秒时间戳(或带时间的日期串)转为yyyy-MM-dd；空值返回""
     */
    public static String currentTimeconvertDate(String time) {
        return format(time, DAY);
    }

    /** 把毫秒时间戳(或日期串)转为yyyy-MM-dd HH:mm；空值返回"" */
    public static String getYYMMDDHHMM(String time) {
        return format(time, MINUTE);
    }

    /**
     * 两个yyyy-MM-dd日期是否同一天
     */
    public static boolean compareStrDate(String date1, String date2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DAY, Locale.CHINA);
        return sdf.parse(date1).getTime() == sdf.parse(date2).getTime();
    }

    /**
     * 显示"标签+金额"，金额保留两位小数；colorRes非0时金额用该颜色，big为true时金额放大显示
     */
    @SuppressWarnings("deprecation")
    public static void setFeeDetail(Context context, String label, String amount, TextView tv, int colorRes, boolean big) {
        String fee = amount;
        try {
            fee = new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            if (TextUtils.isEmpty(fee)) {
                fee = "0.00";
            }
        }
        if (label == null) {
            label = "";
        }
        SpannableString ss = new SpannableString(label + fee);
        int start = label.length();
        int end = ss.length();
        if (colorRes != 0) {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (big) {
            ss.setSpan(new RelativeSizeSpan(1.3f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ss);
    }

    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time) || "null".equals(time)) {
            return "";
        }
        String t = time.trim();
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.CHINA);
        if (t.matches("\\d+")) {
            return out.format(new Date(Long.parseLong(t)));
        }
        String[] inputs = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String in : inputs) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(in, Locale.CHINA);
                f.setLenient(false);
                return out.format(f.parse(t));
            } catch (ParseException ignored) {
            }
        }
        return t;
    }
}
