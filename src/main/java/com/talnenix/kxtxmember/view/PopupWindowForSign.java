/*
 * Shows a centred, full-screen popup with a content view from the caller, a confirm button and an
 * optional cancel button. Unlike the titled variant, it has no title and no divider. Each show
 * inflates a new layout and a new PopupWindow, so the field refers only to the latest one. Each
 * button asks the PopClickListener and dismisses only when it returns true.
 */
package com.talnenix.kxtxmember.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class PopupWindowForSign {
    Context context;
    PopClickListener popClickListener;
    PopupWindow popupWindow;

    public PopupWindowForSign(Context context, PopClickListener popClickListener) {
        this.context = context;
        this.popClickListener = popClickListener;
    }

    //传值弹框，content为需要展示在dialog中间的view
    public void show(String title, View content, String cancel, String confirm, View anchor) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_signtmsoryundan_pop, null);
        LinearLayout contentView = (LinearLayout) view.findViewById(R.id.dialog_layout_content);
        TextView cancelTV = (TextView) view.findViewById(R.id.dialog_layout_cancel);
        TextView confirmTV = (TextView) view.findViewById(R.id.dialog_layout_sure);
        confirmTV.setText(confirm);
        // content becomes a child of this layout, so it must not already have a parent when show
        // is called.
        contentView.addView(content);
        // A null or empty cancel label hides only the cancel button; the confirm label is always
        // set.
        if (TextUtils.isEmpty(cancel)) {
            cancelTV.setVisibility(View.GONE);
        } else {
            cancelTV.setText(cancel);
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener's result decides whether the popup closes. false keeps it open.
                    boolean isMatch = popClickListener.popCancel();
                    if (isMatch) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isMatch = popClickListener.popConfirm();
                if (isMatch) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable, so the popup takes key input from the window beneath it.
        popupWindow.setFocusable(true);
        // The anchor only provides the window to attach to. The popup is centred with no offset.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Return true from either method to close the popup after the tap.
     */
    public interface PopClickListener {
        public boolean popCancel();

        public boolean popConfirm();
    }
}
