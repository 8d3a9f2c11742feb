package com.talnenix.kxtxmember.util;

import android.view.View;

import com.talnenix.kxtxmember.util.easy.MInputMethod;

/**
 * 软键盘显示、隐藏
 */
public class InputUtil {

    public static void ShowKeyboard(View view) {
        MInputMethod.show(view);
    }

    public static void HideKeyboard(View view) {
        MInputMethod.hide(view);
    }
}
