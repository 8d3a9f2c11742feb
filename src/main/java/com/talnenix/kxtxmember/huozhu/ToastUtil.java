package com.talnenix.kxtxmember.huozhu;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts for the shipper screens. show uses the platform's default position, showInCenter
 * puts the toast in the middle of the screen.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showInCenter(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
