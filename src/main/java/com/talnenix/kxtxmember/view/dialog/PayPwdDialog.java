/*
 * Shows a password dialog that spans the screen width and wraps its content height, with both
 * description lines hidden. When the SecurityPasswordEditText reports completed input, the entered
 * string goes to the listener, if one is set, and the dialog dismisses itself either way.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.view.SecurityPasswordEditText;

/**
 * 交易密码弹框
 */
public class PayPwdDialog extends Dialog {
    private Listener listener;

    public PayPwdDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        // The window feature is requested before content is set, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setContentView(R.layout.comm_password_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only width and height change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView tvDescribe = (TextView) window.findViewById(R.id.tv_describe);
        TextView tvDescribeAmt = (TextView) window.findViewById(R.id.tv_describe_amt);
        SecurityPasswordEditText pwd = (SecurityPasswordEditText) window.findViewById(R.id.pwd);

        tvDescribe.setVisibility(View.GONE);
        tvDescribeAmt.setVisibility(View.GONE);

        pwd.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String v) {
                // The listener is read when input completes, so setListener may be called any time
                // before then. With no listener the input is dropped.
                if (listener != null) {
                    listener.onComplete(v);
                }
                dismiss();
            }
        });

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onComplete(String v);
    }
}
