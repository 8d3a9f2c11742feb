/*
 * A password dialog built on the PassGuardEdit secure keyboard. It holds at most 20 characters and
 * shows a title, an optional subtitle, a cancel button and a confirm button. The confirm button
 * stays disabled while the field is empty. Its click handler, attached in show(), rejects input
 * shorter than 6 characters after trimming, and otherwise passes the field's lowercase MD5 to the
 * listener and dismisses. The setters return this, so callers can chain them before show(). The
 * static block loads the PassGuard native library when the class is initialised, before any
 * constructor runs.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.talnenix.kxtxmember.R;

/**
 *
 * 交易密码弹框
 */
public class PayPwdDialog2 extends Dialog {
    private Listener listener;

    private TextView tvTitle;
    private TextView tvSubtitle;
    private PassGuardEdit etPwd;
    private Button btnLeft;
    private Button btnRight;

    /**
     * Read only in show(), so calling setSubtitle after show() changes the text but not its
     * visibility until the next show().
     */
    private boolean showSubtitle = false;

    public PayPwdDialog2(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        View view = getLayoutInflater().inflate(R.layout.pay_pwd_dialog, null);
        window.setContentView(view);
        WindowManager.LayoutParams lp;
        lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Back press and outside touches may close the dialog. No listener call happens then.
        setCancelable(true);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) view.findViewById(R.id.tv_subtilte);
        etPwd = (PassGuardEdit) view.findViewById(R.id.et_pwd);
        PassGuardEdit.setLicense("b0VycFdhbmlMSDAycm3tExtoy0K2xG9zMOGTyJwhOOIRTcltaGg9LfZjrcsLDFNWIVzIMr5PXkx3mUUWPCPwjVJpNylnGAwRXdv8dWQZDSr4JQQbFVpyjWOYZslgjJlQIGvfIBjFR6EGGJKqI8KLxgEHbAVbOHCEkPaNyCGFSRZ4TnzBI0dYM36exSb0uRg9ABEaByphJRrwKIyCLTZkPHBMOn9tOoZhh4HTQVypbSDkTmFeYlU8aHAwMkIsib0fkSV8HvoqmWSmx3OvNIF8KkWuv01tc8x1qQ8ozVF4hRKrArAdUe5lHhGoeJp6tpJoKLI5PlSazMvth1RmeWwzMUqklSpaxQOroc2eSgH5");
        etPwd.setMaxLength(20);
        etPwd.setWatchOutside(true);
        PassGuardEdit.setNO_OFF(true);
        etPwd.needScrollView(true);
        etPwd.initPassGuardKeyBoard();
        etPwd.setScrollView(view);
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnRight = (Button) view.findViewById(R.id.btn_right);

        // Starts disabled and is re-enabled by the watcher below as soon as the field holds any
        // text.
        btnRight.setEnabled(false);

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only tests for empty. The 6-character minimum is enforced on click in
                // show().
                if (s.toString().isEmpty()) {
                    btnRight.setEnabled(false);
                } else {
                    btnRight.setEnabled(true);
                }
            }
        });


        setContentView(view);
    }

    /**
     * Named with a leading underscore, so it does not override Dialog.setTitle. It sets the text
     * of the layout's tv_title.
     */
    public PayPwdDialog2 _setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public PayPwdDialog2 setSubtitle(CharSequence title) {
        showSubtitle = true;
        tvSubtitle.setText(title);
        return this;
    }

    public PayPwdDialog2 switchBtnColor() {
        btnLeft.setTextColor(getContext().getResources().getColor(R.color.color2));
        btnRight.setTextColor(getContext().getResources().getColor(R.color.color0));
        return this;
    }

    @Override
    public void show() {
        // The subtitle is hidden unless setSubtitle was called at some point, since showSubtitle
        // is never reset to false.
        if (showSubtitle) {
            tvSubtitle.setVisibility(View.VISIBLE);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }
        // The listeners are attached on every show(), each time replacing the previous ones on the
        // same buttons.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length comes from the trimmed text. For example, "12345" shows the toast and
                // leaves the dialog open, while "123456" goes on to the listener.
                if (etPwd.getText().toString().trim().length() < 6) {
                    Toast.makeText(getContext(), "密码长度不能小于6位", Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null) {
                        // The listener receives a hash string in lower case, never the raw text.
                        listener.onOk(etPwd.getMD5().toLowerCase());
                    }
                    dismiss();
                }
            }
        });
        super.show();
    }

    public PayPwdDialog2 setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {
        void onOk(String pwd);
    }

    static {
        // Runs once per class load, before the PassGuardEdit calls in the constructor.
        System.loadLibrary("PassGuard");
    }
}
