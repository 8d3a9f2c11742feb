/*
 * Displays a title and a message with no buttons of its own, so closing it is left to the caller
 * or to the default Dialog cancel handling.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

/**
 * 只有标题和内容、没有按钮的对话框。
 */
public class DialogNoButton extends Dialog {
    private TextView titleTv;
    private TextView contentTv;

    public DialogNoButton(@NonNull Context context) {
        super(context, R.style.Dialog2);

        View view = getLayoutInflater().inflate(R.layout.dialog_no_button, null);
        titleTv = view.findViewById(R.id.title_tv);
        contentTv = view.findViewById(R.id.content_tv);
        setContentView(view);
    }

    /**
     * Sets both texts in one call and returns the dialog, so it can be shown in the same chain.
     */
    public DialogNoButton setTitleAndContent(String title, String content) {
        titleTv.setText(title);
        contentTv.setText(content);
        return this;
    }
}
