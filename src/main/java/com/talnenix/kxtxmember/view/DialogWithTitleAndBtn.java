package com.talnenix.kxtxmember.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中对话框：标题、调用方给的内容视图、底部"取消"(左)和"确认"(右)两个按钮。
 * 按钮点击交给OnDialogClickListener，返回true时关闭对话框，返回false则保持打开(如输入有误)。
 */
public class DialogWithTitleAndBtn extends Dialog {

    private final OnDialogClickListener listener;

    public DialogWithTitleAndBtn(Context context, OnDialogClickListener listener) {
        this(true, context, listener);
    }

    /**
     * @param cancelable 为false时返回键和点外部都不能关闭，只能点按钮
     */
    public DialogWithTitleAndBtn(boolean cancelable, Context context, OnDialogClickListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * @param title   标题，空则不显示
     * @param content 内容视图
     * @param confirm 确认按钮文字
     * @param cancel  取消按钮文字，空则只有确认按钮
     */
    public void show(String title, View content, String confirm, String cancel) {
        Context ctx = getContext();
        float d = ctx.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * d);
        root.setBackground(bg);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(ctx);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(0xff333333);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        FrameLayout body = new FrameLayout(ctx);
        body.setPadding(pad, pad, pad, pad);
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            body.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(ctx);
        line.setBackgroundColor(0xffe5e5e5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) d)));

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int btnHeight = (int) (45 * d);
        if (!TextUtils.isEmpty(cancel)) {
            TextView cancelBtn = makeButton(ctx, cancel, 0xff666666);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || listener.onCancelClickListener()) {
                        dismiss();
                    }
                }
            });
            buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, btnHeight, 1f));
            View sep = new View(ctx);
            sep.setBackgroundColor(0xffe5e5e5);
            buttons.addView(sep, new LinearLayout.LayoutParams(Math.max(1, (int) d), btnHeight));
        }
        TextView confirmBtn = makeButton(ctx, confirm, 0xffff8400);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || listener.onConfirmClickListener()) {
                    dismiss();
                }
            }
        });
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, btnHeight, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.85f);
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
        show();
    }

    private static TextView makeButton(Context ctx, String text, int color) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public interface OnDialogClickListener {
        /** 点确认；返回true则关闭对话框 */
        boolean onConfirmClickListener();

        /** 点取消；返回true则关闭对话框(默认) */
        default boolean onCancelClickListener() {
            return true;
        }
    }
}
