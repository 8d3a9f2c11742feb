package com.talnenix.kxtxmember.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;

/**
 * 常用对话框：提示框、确认框、拍照/选图框、带图标的提示
 */
public class DialogUtil {

    /** 只有"确定"按钮的提示框 */
    public static AlertDialog inform(Context ctx, String msg) {
        return inform(ctx, msg, false, null, null);
    }

    /** 提示框，点"确定"回调listener */
    public static AlertDialog inform(Context ctx, String msg, DialogInterface.OnClickListener okListener) {
        return inform(ctx, msg, false, okListener, null);
    }

    /** 确认框："确定"回调okListener，"取消"回调cancelListener */
    public static AlertDialog inform(Context ctx, String msg, DialogInterface.OnClickListener okListener,
                                     DialogInterface.OnClickListener cancelListener) {
        return inform(ctx, msg, true, okListener, cancelListener);
    }

    /**
     * @param showCancel 为true时另有"取消"按钮
     */
    public static AlertDialog inform(Context ctx, String msg, boolean showCancel,
                                     DialogInterface.OnClickListener okListener) {
        return inform(ctx, msg, showCancel, okListener, null);
    }

    /**
     * @param showCancel     为true时另有"取消"按钮，点它回调cancelListener
     * @param okListener     点"确定"的回调，可为null
     * @param cancelListener 点"取消"的回调，可为null
     */
    public static AlertDialog inform(Context ctx, String msg, boolean showCancel,
                                     DialogInterface.OnClickListener okListener,
                                     DialogInterface.OnClickListener cancelListener) {
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) {
            return null;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(ctx)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(showCancel)
                .setPositiveButton("确定", okListener);
        if (showCancel) {
            b.setNegativeButton("取消", cancelListener);
        }
        return b.show();
    }

    /**
     * 证件照片对话框：显示示例图，可拍照或从相册选择
     *
     * @param sampleRes 示例图，0表示不显示
     */
    public static AlertDialog showCertificateDialog(Context ctx, boolean cancelable, String title, int sampleRes,
                                                    DialogInterface.OnClickListener takePhotoListener,
                                                    DialogInterface.OnClickListener pickListener) {
        AlertDialog.Builder b = new AlertDialog.Builder(ctx)
                .setTitle(TextUtils.isEmpty(title) ? "上传照片" : title)
                .setCancelable(cancelable)
                .setPositiveButton("拍照", takePhotoListener)
                .setNegativeButton("从相册选择", pickListener);
        if (sampleRes != 0) {
            ImageView iv = new ImageView(ctx);
            iv.setAdjustViewBounds(true);
            iv.setImageResource(sampleRes);
            b.setView(iv);
        }
        return b.show();
    }

    /** 显示证件示例图 */
    public static AlertDialog showImageDialog(Context ctx) {
        ImageView iv = new ImageView(ctx);
        iv.setAdjustViewBounds(true);
        iv.setImageResource(R.drawable.img_license_sample);
        return new AlertDialog.Builder(ctx)
                .setTitle("示例")
                .setView(iv)
                .setCancelable(true)
                .setPositiveButton("知道了", null)
                .show();
    }

    /** 屏幕中间带图标的提示 */
    public static Toast showCustomToast(Context ctx, int iconRes, String text) {
        Toast t = makeIconToast(ctx, iconRes, text, Toast.LENGTH_SHORT);
        t.show();
        return t;
    }

    /** 同showCustomToast，显示3秒 */
    public static Toast showCustomToastForThree(Context ctx, int iconRes, String text) {
        final Toast t = makeIconToast(ctx, iconRes, text, Toast.LENGTH_LONG);
        t.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                t.cancel();
            }
        }, 3000);
        return t;
    }

    @SuppressWarnings("deprecation")
    private static Toast makeIconToast(Context ctx, int iconRes, String text, int duration) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * app.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        ImageView iv = new ImageView(app);
        iv.setImageResource(iconRes);
        layout.addView(iv);
        TextView tv = new TextView(app);
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setPadding(0, pad / 2, 0, 0);
        layout.addView(tv);
        Toast t = new Toast(app);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(duration);
        t.setView(layout);
        return t;
    }

    private DialogUtil() {
    }
}
