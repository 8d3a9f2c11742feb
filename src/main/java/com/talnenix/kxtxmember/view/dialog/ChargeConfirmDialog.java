/*
 * Shows a dialog for entering a waybill number, with a title, a text field, a "next" action, an
 * optional "jump" action, a scan button and a close icon. Callers configure the text, hint, input
 * type and next action through the setters, then read the entry back with getWayBillNo. The scan
 * button fills the field from a scan result, and jump replays a click on the next action. The soft
 * keyboard is raised when the dialog shows and hidden again on dismiss.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.scan.CallBack;
import com.talnenix.kxtxmember.scan.ScanUtil;
import com.talnenix.kxtxmember.view.EditTextWithClear;

/**
 * 提供扫码功能
 */
public class ChargeConfirmDialog extends Dialog implements View.OnClickListener {
    private ImageView charge_confirm_dialog_scan;
    private ImageView charge_confirm_dialog_close_iv;
    private EditTextWithClear charge_confirm_dialog_et;
    private TextView charge_confirm_dialog_title_tv;
    private TextView charge_confirm_dialog_next_tv;
    private TextView charge_confirm_dialog_jump_tv;
    /**
     * Used for the keyboard service and for launching a scan, which casts it to Activity, so
     * scanning works only when the dialog was built with an Activity context.
     */
    private Context context;

    public ChargeConfirmDialog(Context context) {
        super(context);
        initView(context);
    }

    public ChargeConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected ChargeConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Every constructor funnels here, so views and listeners are wired the same way whichever
     * super constructor ran. Only scan and close get this class as listener here; jump gets it in
     * setJumpVisable, and next gets whatever setNextContext supplies.
     */
    private void initView(Context context) {
        this.context = context;
        View contentView = getLayoutInflater().inflate(R.layout.charge_confirm_dialog, null);
        charge_confirm_dialog_title_tv = contentView.findViewById(R.id.charge_confirm_dialog_title_tv);
        charge_confirm_dialog_next_tv = contentView.findViewById(R.id.charge_confirm_dialog_next_tv);
        charge_confirm_dialog_et = contentView.findViewById(R.id.charge_confirm_dialog_et);
        charge_confirm_dialog_jump_tv = contentView.findViewById(R.id.charge_confirm_dialog_jump_tv);
        charge_confirm_dialog_scan =  contentView.findViewById(R.id.charge_confirm_dialog_scan);
        charge_confirm_dialog_close_iv = contentView.findViewById(R.id.charge_confirm_dialog_close_iv);
        charge_confirm_dialog_scan.setOnClickListener(this);
        charge_confirm_dialog_close_iv.setOnClickListener(this);
        this.setContentView(contentView);
        // The keyboard request waits for the show callback, so the edit text belongs to a
        // displayed window when the request is made.
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(charge_confirm_dialog_et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public String getWayBillNo() {
        return charge_confirm_dialog_et.getEditableText().toString().toString();
    }

    public void setTitleContext(String title) {
        charge_confirm_dialog_title_tv.setText(title);
    }

    public void setNextContext(String Text, View.OnClickListener onClickListener) {
        charge_confirm_dialog_next_tv.setText(Text);
        if (onClickListener != null)
            charge_confirm_dialog_next_tv.setOnClickListener(onClickListener);
    }

    public void setJumpVisable(boolean b) {
        if (b) {
            charge_confirm_dialog_jump_tv.setVisibility(View.VISIBLE);
            charge_confirm_dialog_jump_tv.setOnClickListener(this);
        } else {
            // INVISIBLE keeps the jump view's space in the layout, so hiding it does not shift
            // neighbouring views.
            charge_confirm_dialog_jump_tv.setVisibility(View.INVISIBLE);
        }
    }

    public void hideScanBtn() {
        charge_confirm_dialog_scan.setVisibility(View.GONE);
    }

    public void setEditTextHint(String hint) {
        charge_confirm_dialog_et.setHint(hint);
    }

    public void setInputType(int InputType) {
        charge_confirm_dialog_et.setInputType(InputType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.charge_confirm_dialog_scan:
                // The callback receives an array of scan results and writes the element at index 1
                // into the field, replacing anything already typed.
                ScanUtil.startScanForResult((Activity) context, new CallBack() {
                    @Override
                    public void exec(Object[] objs) {
                        //这里需要的只是运单号，所以，这里是取了第二个结果
                        charge_confirm_dialog_et.setText(objs[1].toString());
                    }
                }, "提货结束请录入下家运单号", 1, "");
                break;
            case R.id.charge_confirm_dialog_close_iv:
                this.dismiss();
                break;
            case R.id.charge_confirm_dialog_jump_tv:
                // Jump has no action of its own: performClick runs the listener given to
                // setNextContext, and does nothing further if none was set.
                charge_confirm_dialog_next_tv.performClick();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss because the focused view's window token is
        // needed for the call; if nothing has focus, that step is skipped.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.dismiss();
    }
}
