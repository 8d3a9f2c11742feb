package com.talnenix.kxtxmember.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入表情符号
 */
public class EmjoyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        int i = start;
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (isEmoji(cp)) {
                removed = true;
            } else {
                sb.appendCodePoint(cp);
            }
            i += len;
        }
        return removed ? sb.toString() : null;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)   // 表情、符号、交通、补充符号
                || (cp >= 0x2600 && cp <= 0x27BF)  // 杂项符号、装饰符号
                || (cp >= 0x2B00 && cp <= 0x2BFF)  // 箭头、星形等
                || (cp >= 0xFE00 && cp <= 0xFE0F)  // 变体选择符
                || cp == 0x200D                     // 零宽连接符
                || cp == 0x20E3;                    // 组合用方框
    }
}
