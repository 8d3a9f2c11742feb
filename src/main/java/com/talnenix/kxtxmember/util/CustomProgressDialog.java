package com.talnenix.kxtxmember.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：转圈加一行文字。style为0时是竖排(转圈在上、文字在下)的方块，其他值是横排的长条。
 * 最近一次createDialog建立的对话框记在customProgressDialog，页面销毁时由页面关掉。
 */
public class CustomProgressDialog extends Dialog {

    public static CustomProgressDialog customProgressDialog = null;

    private TextView msgView;

    public CustomProgressDialog(Context context, int style) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(style == 0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xcc000000);
        bg.setCornerRadius(8 * d);
        root.setBackground(bg);

        ProgressBar bar = new ProgressBar(context);
        root.addView(bar, new LinearLayout.LayoutParams((int) (36 * d), (int) (36 * d)));

        msgView = new TextView(context);
        msgView.setTextColor(0xffffffff);
        msgView.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (style == 0) {
            lp.topMargin = pad / 2;
        } else {
            lp.leftMargin = pad;
        }
        root.addView(msgView, lp);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        setCanceledOnTouchOutside(false);
    }

    public static CustomProgressDialog createDialog(Context context, int style) {
        customProgressDialog = new CustomProgressDialog(context, style);
        return customProgressDialog;
    }

    /** 设置提示文字，空则只显示转圈 */
    public CustomProgressDialog setMessage(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }
}
