package com.talnenix.kxtxmember.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验：手机号、金额
 */
public class ClassPathResource {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 金额：非负数，最多两位小数，不以多余的0开头 */
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles.trim()).matches();
    }

    /** 是否合法的支付金额(最多两位小数) */
    public static boolean isBOCAmount(String amount) {
        return amount != null && AMOUNT.matcher(amount.trim()).matches();
    }
}
