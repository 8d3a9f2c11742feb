/*
 * Shows a centred dialog with a scrolling text body and one button that dismisses it. The text is
 * held in contentStr by setContentStr and copied into the view only inside show(), so it must be
 * set before show is called.
 */
package com.talnenix.kxtxmember.view;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

/**
 * 点击按钮弹出详细的 滑动的弹窗
 */

public class HYQTextDetailDialog extends Dialog implements View.OnClickListener {
    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    private String contentStr;
    public HYQTextDetailDialog(Context context) {
        super(context);
        initGUI(context);
    }

    public HYQTextDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        initGUI(context);
    }

    protected HYQTextDetailDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initGUI(context);
    }

    private TextView app_update_content_tv;

    private void initGUI(Context context) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.hyq_text_detail_custom, null);
        // Content is 70% of the screen width, for example 756px on a 1080px-wide display, and its
        // height follows the text.
        LinearLayout.LayoutParams viewLP = new LinearLayout.LayoutParams((int) (width * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        viewLP.gravity = Gravity.CENTER;
        setContentView(view, viewLP);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 以下内容根据自己的需要自定义
        Button app_update_bt = (Button) view.findViewById(R.id.app_update_bt);
        app_update_bt.setOnClickListener(this);
        app_update_content_tv = (TextView) view.findViewById(R.id.app_update_content_tv);
        // The body is capped at 40% of the screen height, for example 768px on a 1920px-high
        // display; longer text scrolls inside the TextView through the movement method set on the
        // next line.
        app_update_content_tv.setMaxHeight((int) (height * 0.4));
        app_update_content_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void show() {
        // The text is reapplied on each show, so a setContentStr call made while the dialog is
        // showing takes effect only at the next show.
        app_update_content_tv.setText(contentStr);
        super.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_update_bt:
                this.dismiss();
                break;
            default:
                break;
        }

    }
}
