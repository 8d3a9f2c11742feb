/*
 * Shows a centred, full-screen popup with a title, a content view from the caller, a confirm
 * button and an optional cancel button. Each call to show inflates a new layout and creates a new
 * PopupWindow, so the field refers only to the latest one. Each button asks the PopClickListener
 * first and dismisses only when it returns true.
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

public class PopupWindow3 {
    Context context;
    PopClickListener popClickListener;
    PopupWindow popupWindow;

    public PopupWindow3(Context context, PopClickListener popClickListener) {
        this.context = context;
        this.popClickListener = popClickListener;
    }



    public void show(String title, View content, String cancel, String confirm, View anchor) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_intracity_huozhu_pop, null);
        TextView titleTV = (TextView) view.findViewById(R.id.dialog_layout_title);
        LinearLayout contentView = (LinearLayout) view.findViewById(R.id.dialog_layout_content);
        TextView cancelTV = (TextView) view.findViewById(R.id.dialog_layout_cancel);
        TextView confirmTV = (TextView) view.findViewById(R.id.dialog_layout_sure);
        View line = view.findViewById(R.id.dialog_layout_baixian);
        confirmTV.setText(confirm);
        titleTV.setText(title);
        // content is added as a child here. A view that still has a parent cannot be added, so a
        // new or detached view is needed on each show.
        contentView.addView(content);
        // A null or empty cancel label hides both the cancel button and its divider, which leaves
        // confirm on its own.
        if (TextUtils.isEmpty(cancel)) {
            cancelTV.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            cancelTV.setText(cancel);
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true closes the popup. false keeps it open with its content unchanged.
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
        // A focusable popup takes focus and key input from the window beneath it.
        popupWindow.setFocusable(true);
        // With CENTER gravity and zero offsets the position ignores where anchor sits; anchor only
        // supplies the window to attach to.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Each method returns whether the popup should close after its button was tapped.
     */
    public interface PopClickListener {
        public boolean popCancel();

        public boolean popConfirm();
    }
}
