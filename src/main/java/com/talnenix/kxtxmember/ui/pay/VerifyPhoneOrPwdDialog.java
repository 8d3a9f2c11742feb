/*
 * Dialog that confirms a quick payment with either an SMS code or the payment password. It opens
 * in SMS mode, and the switch label toggles the mode and the visible views. Switching to password
 * mode is refused until the stored HAS_PAY_PWD flag is set; in that case the user is offered the
 * set-password screen instead. Request data comes from the overridable getMsgParams and
 * getQuickPayParams, and success is reported through paySuccessed. The views are looked up in
 * onCreate, so the dialog must be shown before setPhoneNumAndAmount is called. A successful SMS
 * request stores serialNumber and paymentOrderNo for subclasses to use.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.view.CounterButton;
import com.talnenix.wallet.appModel.RechargeMoney;

/**
 * 快捷支付的手机验证或密码验证对话框
 */
public class VerifyPhoneOrPwdDialog extends Dialog {
    /**
     * getQuickPayParams reads this to choose payType; only a tvSwitch click changes it.
     */
    private boolean inSmsMode = true;// true:短信模式　false:密码模式
    private TextView tvTitle;
    private TextView tvSwitch;
    private TextView tvMoney;
    private TextView tvPhone;
    private EditText etInput;
    private ImageView ivClear;
    private CounterButton btnSend;
    private Button btnCancel;
    private Button btnOk;
    private Context mContext;
    private AccountMgr mgr;
    /**
     * Set from the SMS response; protected so subclass request builders can include them.
     */
    protected String serialNumber;
    /**
     * Also set only after a successful SMS request, so it stays null until then.
     */
    protected String paymentOrderNo;

    public VerifyPhoneOrPwdDialog(Context context) {
        super(context, R.style.VerifyPhoneOrPwdDialog);
        mContext = context;
        // The application context is used so AccountMgr does not hold on to the dialog's context.
        mgr = new AccountMgr(context.getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_phone_or_pwd);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        etInput = (EditText) findViewById(R.id.et_input);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        btnSend = (CounterButton) findViewById(R.id.btn_send);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
        tvSwitch.setOnClickListener(new View.OnClickListener() {//验证方式转换
            @Override
            public void onClick(View v) {
                // The guard applies only when leaving SMS mode; switching back to SMS is always
                // allowed. When it blocks, the mode and the views stay unchanged.
                if (inSmsMode && !mgr.getBool(UniqueKey.HAS_PAY_PWD, false)) {
                    DialogUtil.inform(mContext, "请设置支付密码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mContext.startActivity(new Intent(mContext, SetPayPwd.class));
                        }
                    });
                } else {
                    // Flip the mode first, then restyle the views. The input is cleared so text
                    // typed in one mode is never submitted in the other.
                    inSmsMode = !inSmsMode;
                    if (inSmsMode) {//短信模式
                        tvTitle.setText("短信校验码支付");
                        tvSwitch.setText("密码支付");
                        tvPhone.setVisibility(View.VISIBLE);
                        etInput.setText("");
                        etInput.setHint("短信校验码");
                        btnSend.setVisibility(View.VISIBLE);
                    } else {//密码模式
                        tvTitle.setText("请输入支付密码");
                        tvSwitch.setText("短信支付");
                        tvPhone.setVisibility(View.GONE);
                        etInput.setText("");
                        etInput.setHint("请输入支付密码");
                        btnSend.setVisibility(View.GONE);
                    }
                }
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {//监听输入框变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                if (len > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the layout space, so the input does not
                    // shift as text appears.
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {//输入框清除按钮
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {//发送短信按钮
            @Override
            public void onClick(View v) {
                requestSms();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {//确定按钮
            @Override
            public void onClick(View v) {
                String input = etInput.getText().toString().trim();
                // Blank or whitespace-only input is ignored without feedback; the length is not
                // checked here.
                if (!input.isEmpty()) {
                    quickPay();
                }
            }
        });
    }

    /**
     * 只显示密码输入窗口
     */
    public void showPswPayDialogOnly() {
        if (!mgr.getBool(UniqueKey.HAS_PAY_PWD, false)) {
            DialogUtil.inform(mContext, "请设置支付密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mContext.startActivity(new Intent(mContext, SetPayPwd.class));
                }
            });
        } else {
            // show() runs first so onCreate has created tvSwitch. The guard above has confirmed a
            // password exists, so the simulated click switches to password mode, and hiding the
            // switch stops the user from going back to SMS.
            show();
            tvSwitch.performClick();
            tvSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * 设置手机号码和金额
     *
     * @param phone
     * @param amount
     */
    public void setPhoneNumAndAmount(String phone, String amount) {
        String rear = phone;
        // Same masking as elsewhere: 11 characters become the first 3, five asterisks and the last
        // 4.
        if (!TextUtils.isEmpty(rear) && rear.length() == 11) {
            rear = phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 4);
        }
        tvPhone.setText("预留手机号：" + rear);
        tvMoney.setText("￥" + amount);
    }

    /**
     * 请求发送短信验证码
     */
    private void requestSms() {
        // getMsgParams returns null in this class, so this method throws unless a subclass
        // supplies a request.
        RechargeMoney.Request request = getMsgParams();
        if (request == null) {
            throw new RuntimeException("请先设置参数");
        }
        ApiCaller.call(mContext, "v300/wallet/sendmsg/sendQuickPayMsg", request, true, false,
                new ApiCaller.AHandler(mContext, MsgResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        // The 60-second resend counter starts only after the server accepts the
                        // request.
                        btnSend.startCounter(60);
                        RechargeMoney.Response response = (RechargeMoney.Response) data;
                        serialNumber = response.serialNumber;
                        paymentOrderNo = response.getPaymentOrderNo();
                    }
                });
    }

    /**
     * 快捷支付
     */
    private void quickPay() {
        RechargeMoney.Request request = getQuickPayParams();
        if (request == null) {
            throw new RuntimeException("请先设置参数");
        }
        ApiCaller.call(mContext, "v300/wallet/quickpay/quickPay", request, true, false,
                new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                            }
                        }) {
                    @Override
                    protected void onOk(Object data) {
                        paySuccessed();
                    }
                });
    }

    protected RechargeMoney.Request getMsgParams()  {
        // A subclass must override this to provide the SMS request; the null here triggers the
        // exception in requestSms.
        return null;
    }

    protected RechargeMoney.Request getQuickPayParams()  {
        // Builds only payType and payCode, for example SMS mode with input " 123456 " gives
        // payType "2" and payCode "123456". Subclasses that extend this add the remaining payment
        // fields.
        RechargeMoney.Request request = new RechargeMoney.Request();
        if (inSmsMode) {
            request.setPayType("2");
        } else {
            request.setPayType("1");
        }
        request.setPayCode(etInput.getText().toString().trim());
        return request;
    }

    /**
     * An empty hook called after a successful quickPay; it does not dismiss the dialog itself.
     */
    protected void paySuccessed() { }


    /**
     * Lets AHandler parse the SMS response body as RechargeMoney.Response; getData hands it to
     * onOk in requestSms.
     */
    public static class MsgResponseExt extends BaseResponse {
        public RechargeMoney.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

}
