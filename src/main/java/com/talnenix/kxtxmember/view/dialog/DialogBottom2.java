/*
 * Shows a full-width dialog pinned to the bottom of the screen, with an OK and a cancel button. OK
 * notifies the optional listener and then dismisses; cancel only dismisses. setBtnOkText relabels
 * the OK button.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

public class DialogBottom2 extends Dialog {
    private TextView tvOk;
    /**
     * Typed by the nested OnClickListener interface declared below, not by the Dialog listener
     * interface of the same simple name.
     */
    private OnClickListener listener;

    public DialogBottom2(Context context) {
        super(context, R.style.DatePickerDialog);
        View view = getLayoutInflater().inflate(R.layout.dlg_item2, null);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOk();
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);

        // The window attributes are changed after setContentView, widening the window to full
        // width and anchoring it to the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setListener(OnClickListener l) {
        this.listener = l;
    }

    public void setBtnOkText(String text) {
        tvOk.setText(text);
    }

    public interface OnClickListener {
        void onOk();
    }
}
