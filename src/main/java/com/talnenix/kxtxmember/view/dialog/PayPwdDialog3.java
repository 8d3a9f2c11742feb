/*
 * A variant of the PassGuardEdit password dialog with a close icon instead of a cancel button,
 * plus an optional fee panel. Amounts and relation are only stored by their setters. show() reads
 * them, displays the panel only when relation is 2, formats the three amounts, and then attaches
 * the confirm handler. That handler enforces the 6-character minimum and passes the lowercase MD5
 * to the listener. Configure everything before show(), because values set afterwards are not drawn
 * until show() runs again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.talnenix.kxtxmember.R;

import java.text.DecimalFormat;

/**
 *
 *
 * 交易密码弹框
 */
public class PayPwdDialog3 extends Dialog {
    private Listener listener;
    private TextView tvTitle;
    private PassGuardEdit etPwd;
    private ImageView img_close;
    private Button btnRight;
    private LinearLayout linear_fee;
    private TextView tv_tranfer_amt;
    private TextView tv_tranfer_fee;
    private TextView tv_total_amt;
    private double totalAmount;
    private double transferAmount;
    private double transferFee;

    /**
     * The default of 0 keeps the fee panel hidden. Only the value 2 shows it.
     */
    private int relation = 0;

    private boolean showSubtitle = false;

    public PayPwdDialog3(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        View view = getLayoutInflater().inflate(R.layout.pay_pwd_dialog_2, null);
        // Unlike its siblings, this constructor sets the content only through the window and does
        // not call setContentView again.
        window.setContentView(view);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        tv_tranfer_amt = (TextView) view.findViewById(R.id.tv_tranfer_amt);
        tv_tranfer_fee = (TextView) view.findViewById(R.id.tv_transfer_fee);
        tv_total_amt = (TextView) view.findViewById(R.id.tv_total_amt);

        linear_fee = (LinearLayout) view.findViewById(R.id.linear_fee);

        img_close = (ImageView) view.findViewById(R.id.img_close);
        // The close icon only dismisses. The listener is not called.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        etPwd = (PassGuardEdit) view.findViewById(R.id.et_pwd);
        PassGuardEdit.setLicense("b0VycFdhbmlMSDAycm3tExtoy0K2xG9zMOGTyJwhOOIRTcltaGg9LfZjrcsLDFNWIVzIMr5PXkx3mUUWPCPwjVJpNylnGAwRXdv8dWQZDSr4JQQbFVpyjWOYZslgjJlQIGvfIBjFR6EGGJKqI8KLxgEHbAVbOHCEkPaNyCGFSRZ4TnzBI0dYM36exSb0uRg9ABEaByphJRrwKIyCLTZkPHBMOn9tOoZhh4HTQVypbSDkTmFeYlU8aHAwMkIsib0fkSV8HvoqmWSmx3OvNIF8KkWuv01tc8x1qQ8ozVF4hRKrArAdUe5lHhGoeJp6tpJoKLI5PlSazMvth1RmeWwzMUqklSpaxQOroc2eSgH5");
        etPwd.setMaxLength(20);
        etPwd.setWatchOutside(true);
        PassGuardEdit.setNO_OFF(true);
        etPwd.needScrollView(true);
        etPwd.initPassGuardKeyBoard();
        btnRight = (Button) view.findViewById(R.id.btn_right);

        // Enabled by the watcher below once the field is non-empty.
        btnRight.setEnabled(false);
        etPwd.setScrollView(view);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    btnRight.setEnabled(false);
                } else {
                    btnRight.setEnabled(true);
                }
            }
        });
    }

    public PayPwdDialog3 _setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }


    public PayPwdDialog3 setRelation(int relation){
        this.relation = relation;
        return this;

    }
    /**
     * The total is shown as given and is not computed from the transfer amount and fee.
     */
    public PayPwdDialog3 setTotalAmount(double totalAmount) {

        this.totalAmount = totalAmount;
        return this;
    }
    public PayPwdDialog3 setTransferAmount(double transferAmount) {

        this.transferAmount = transferAmount;
        return this;
    }

    public PayPwdDialog3 setTransferFee(double transferFee) {

        this.transferFee = transferFee;

        return this;
    }
    /**
     * Only records the flag. The title argument is not put into any view, and show() does not read
     * showSubtitle.
     */
    public PayPwdDialog3 setSubtitle(CharSequence title) {
        showSubtitle = true;
        return this;
    }

    public PayPwdDialog3 switchBtnColor() {
        btnRight.setTextColor(getContext().getResources().getColor(R.color.color0));
        return this;
    }

    @Override
    public void show() {


        // Visibility is set on every show(), so changing relation between two shows toggles the
        // panel.
        linear_fee.setVisibility(relation==2?View.VISIBLE:View.GONE);


        if (relation == 2) {
            // "#0.00" always prints two decimals and at least one integer digit. For example,
            // 1234.5 becomes "1234.50" and 0.456 becomes "0.46".
            DecimalFormat df   = new DecimalFormat("#0.00");
            tv_tranfer_amt.setText(df.format(transferAmount));
            tv_tranfer_fee.setText(df.format(transferFee));
            tv_total_amt.setText(df.format(totalAmount));
        }

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the other dialogs: fewer than 6 trimmed characters shows a toast
                // and keeps the dialog open.
                if (etPwd.getText().toString().trim().length() < 6) {
                    Toast.makeText(getContext(), "密码长度不能小于6位", Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null) {
                        listener.onOk(etPwd.getMD5().toLowerCase());
                    }
                    dismiss();
                }
            }
        });
        super.show();
    }

    public PayPwdDialog3 setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {
        void onOk(String pwd);
    }

    static {
        // Loads the PassGuard native library when the class is first initialised, ahead of the
        // constructor's PassGuardEdit calls.
        System.loadLibrary("PassGuard");
    }
}
