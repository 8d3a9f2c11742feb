package com.talnenix.kxtxmember.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.DriverAuthV35;
import com.talnenix.kxtxmember.v35.JoinMenber_V35;
import com.talnenix.kxtxmember.v35.PersonAndBusinessAuth;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、手机号校验、电话号码高亮、卡号格式化、角色切换前的认证检查
 */
public class StringUtils {

    public static final String EMPTY = "";

    /** 手机号：1开头的11位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 文本中的电话号码：手机号，或带区号的固话，或400/800热线 */
    private static final Pattern PHONE_IN_TEXT = Pattern.compile(
            "(1[3-9]\\d{9})|(0\\d{2,3}-?\\d{7,8})|([48]00-?\\d{3}-?\\d{4})");

    /** 发货页暂存的发货人、收货人信息(JSON) */
    private static String infoFrom;
    private static String infoTo;

    /** null、空串、全空白或字符串"null"都算空 */
    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 把文本中的电话号码标成指定颜色，点击即拨号
     */
    public static SpannableString setPhoneSpan(Context context, String text, int color) {
        if (text == null) {
            text = "";
        }
        SpannableString ss = new SpannableString(text);
        Matcher m = PHONE_IN_TEXT.matcher(text);
        while (m.find()) {
            ss.setSpan(new PhoneSpan(context, m.group(), color), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 把content中出现的给定电话号码标成指定颜色，点击即拨号
     */
    public static SpannableString setTelPhoneSpan(Context context, String content, int color, String... phones) {
        if (content == null) {
            content = "";
        }
        SpannableString ss = new SpannableString(content);
        if (phones != null) {
            for (String phone : phones) {
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                int from = 0;
                int idx;
                while ((idx = content.indexOf(phone, from)) >= 0) {
                    ss.setSpan(new PhoneSpan(context, phone, color), idx, idx + phone.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    from = idx + phone.length();
                }
            }
        }
        return ss;
    }

    /**
     * 卡号只显示末尾last位，其余用*代替，每4位一组，如"**** **** **** 1234"
     */
    public static String formatCardNo(String cardNo, int last) {
        if (cardNo == null) {
            return "";
        }
        String no = cardNo.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < no.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(i < no.length() - last ? '*' : no.charAt(i));
        }
        return sb.toString();
    }

    /** 提交防重码：同一页面的多次提交带同一个值，服务端据此去重 */
    public static String getCheckCode() {
        return UUIDGen.generate();
    }

    public static String getInfoFrom() {
        return infoFrom;
    }

    public static void setInfoFrom(String info) {
        infoFrom = info;
    }

    public static String getInfoto() {
        return infoTo;
    }

    public static void setInfoto(String info) {
        infoTo = info;
    }

    /**
     * 切换到某个角色的首页前检查该角色是否已认证：已认证则打开target，
     * 否则打开该角色的认证(加入)页面。货主无需认证。
     *
     * @param role "huozhu"、"driver"、"kxmember"、"carOwner"
     */
    public static void checkIsAuthed(Context context, AccountMgr mgr, String role, Class<?> target) {
        Intent intent;
        if ("driver".equals(role) && !mgr.isDriver()) {
            intent = new Intent(context, DriverAuthV35.class);
            intent.putExtra("driver", 0);
        } else if ("kxmember".equals(role) && !mgr.isKxMember()) {
            intent = new Intent(context, JoinMenber_V35.class);
        } else if ("carOwner".equals(role) && !mgr.isCarOwner()) {
            intent = new Intent(context, PersonAndBusinessAuth.class);
            intent.putExtra("personOrBusiness", 0);
        } else {
            intent = new Intent(context, target);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // 角色首页互相替换，不留在返回栈里
            if (context instanceof Activity && !target.isInstance(context)) {
                ((Activity) context).finish();
            }
            return;
        }
        context.startActivity(intent);
    }

    private static class PhoneSpan extends ClickableSpan {
        private final Context context;
        private final String phone;
        private final int color;

        PhoneSpan(Context context, String phone, int color) {
            this.context = context;
            this.phone = phone;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace("-", "")));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
