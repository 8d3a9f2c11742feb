/*
 * Lets a user reset a forgotten password by phone number: it checks that the number is registered,
 * sends an SMS code (or, on request, a voice code), then submits the number, the code and the new
 * password. Text watchers on the input fields re-run the same checks on every edit, so the send
 * and confirm buttons are enabled only when their inputs pass. The SMS countdown writes its
 * remaining seconds and the current time to preferences on every tick, and initPages reads them
 * back so the countdown survives leaving and reopening the screen. The voice path shares wait_flg,
 * sec and mTextView between the countdown timer and the prompt dialog.
 */
package com.talnenix.kxtxmember.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.account.api.oper.UpdatePwd;
import com.talnenix.account.api.oper.VerifyRegister;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.sysoper.requestvo.SendVoiceNoteVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import cz.msebera.android.httpclient.Header;

@ContentView(R.layout.activity_forgetmima1)
public class ForgetMimaActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title;
    @ViewInject(R.id.back_iv)
    private ImageView back;
    @ViewInject(R.id.phoneNum)
    private EditTextWithClear phoneNum;
    @ViewInject(R.id.authNum)
    private EditTextWithClear authNum;
    @ViewInject(R.id.btnSend)
    private Button btnSend;
    @ViewInject(R.id.btnSure)
    private Button btnSure;
    @ViewInject(R.id.newPassword)
    private EditTextWithClear newPassword;
    @ViewInject(R.id.cb_password)
    private CheckBox cbPassword;
    @ViewInject(R.id.confirm_newPassword)
    private EditTextWithClear confirmNewPwd;
    @ViewInject(R.id.confirm_cb_password)
    private CheckBox confirmCbPwd;
    private String sendBtnText;
    @ViewInject(R.id.txt_yuyin)
    private TextView txt_yuyin; //语音按钮
    /**
     * Points at the text view of the most recently built voice dialog; voiceCounter writes into it
     * on every tick, so a dialog must have been built before that timer starts.
     */
    private TextView mTextView;   //对话框内容文本
    /**
     * True from the first voice countdown tick until the countdown finishes; isRegistered reads it
     * to choose between offering a voice call and showing the wait message.
     */
    private boolean wait_flg=false;//语音发送中标识
    /**
     * Remaining voice wait in seconds, as text; rewritten on every voiceCounter tick.
     */
    String sec="60";    //语言发送验证码时限
    private CountDownTimer voiceTimer;
    private CountDownTimer smsTimer;

    @Override
    public void initPages() {
        title.setText("忘记密码");
        int pwdMin = getResources().getInteger(R.integer.pwd_min_new);
        int pwdMax = getResources().getInteger(R.integer.pwd_max);
        back.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        txt_yuyin.setOnClickListener(this);
        sendBtnText = btnSend.getText().toString();
        // 是否需要倒记时, 还需记几秒
        int tickLeft = mgr.getInt(UniqueKey.TICK_LEFT_FORGET, -1);
        // 上次退出的时刻
        long tickQuitAt = mgr.getLong(UniqueKey.TICK_QUIT_AT_FORGET, -1);
        // 当前时刻
        long now = System.currentTimeMillis();
        // 倒计时未结束则继续
        if (tickLeft > 0 && tickQuitAt > 0) {
            // Resumes only the seconds not yet used up: if 45 s were left and the screen was
            // closed 20 s ago, passed is 20 and the counter restarts at 25. If 45 s or more have
            // passed, no counter runs and the button keeps its layout state.
            int passed = (int) ((now - tickQuitAt) / 1000);
            if (passed < tickLeft) {
                startCounter(tickLeft - passed);
            }
        }
        // This watcher and those on the password fields below only re-check the confirm button;
        // none of them validate on their own.
        authNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setNextBtnStatus();
            }
        });
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Passes true, so each edit that leaves 11 or more characters that are not a valid
                // mobile number pops up the format dialog again.
                if (isSendBtnEnable(true)) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
                setNextBtnStatus();

            }
        });
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setNextBtnStatus();

            }
        });
        cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The box reads as "hide": unchecked shows plain text, checked masks the field.
                if (!isChecked) {
                    //未选中，显示密码
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //选中，隐藏密码
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //切换后将EditText光标置于末尾
                String psw = newPassword.getText().toString().trim();
                if (psw.length() > 0) {
                    newPassword.setSelection(psw.length());
                }
            }
        });
        confirmNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setNextBtnStatus();

            }
        });
        confirmCbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    //未选中，显示密码
                    confirmNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //选中，隐藏密码
                    confirmNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //切换后将EditText光标置于末尾
                String confirmPwd = confirmNewPwd.getText().toString().trim();
                if (confirmPwd.length() > 0) {
                    confirmNewPwd.setSelection(confirmPwd.length());
                }
            }
        });
    }

    /**
     * Returns true only when the trimmed number has at least 11 characters and passes
     * ClassPathResource.isMobileNO; shorter input returns false without any dialog, so nothing is
     * shown while the user is still typing.
     */
    private boolean isSendBtnEnable(boolean isShowDlg) {
        String phone = phoneNum.getText().toString().trim();
        boolean isOk = false;
        if (phone.length() >= 11) {
            if (!ClassPathResource.isMobileNO(phone)) {
                if (isShowDlg) {
                    DialogUtil.inform(this, "请输入正确格式的手机号");
                }
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Enables confirm only when the phone check passes (silently), the code is exactly 6
     * characters, the trimmed password has at least 8 characters and the trimmed confirmation
     * equals it. Example: password "abcd1234" with confirmation "abcd1234 " still matches, because
     * both are trimmed.
     */
    private void setNextBtnStatus() {
        String code = authNum.getText().toString().trim();
        String psw = newPassword.getText().toString().trim();
        String conNewPwd = confirmNewPwd.getText().toString().trim();
        if (isSendBtnEnable(false) && code.length() == 6 && psw.length() >= 8
                && conNewPwd.equals(psw)) {
            btnSure.setEnabled(true);
        } else {
            btnSure.setEnabled(false);
        }
    }

    /**
     * Both the SMS and voice paths go through this registration check first; only a registered
     * number leads on to the SMS request or to the voice prompt.
     */
    private void isRegistered(final String mobile,final boolean isVoice) {
        VerifyRegister.Request request = new VerifyRegister.Request();
        request.setMobile(phoneNum.getText().toString().trim());
        ApiCaller.call(this, "account/api/oper/verifyRegister", request, true, false,
                new ApiCaller.AHandler(this, ResponseExt2.class, false, null, null) {
                    @Override
                    protected void onOk(Object res) {
                        super.onOk(res);
                        VerifyRegister.Response body = (VerifyRegister.Response) res;
                        // A state of 0 in the verifyRegister response is treated as an
                        // unregistered number, and the flow stops with a toast.
                        if (body.getState() == 0) {
                            toast("该手机号尚未注册");
                        } else {
                            if(isVoice){
                                AlertDialog.Builder builder = new AlertDialog.Builder(ForgetMimaActivity.this);
                                View v1 = LayoutInflater.from(ForgetMimaActivity.this).inflate(R.layout.dlg_countdown,null);
                                if(v1!=null){
                                    mTextView = (TextView) v1.findViewById(R.id.txt_num);
                                }
                                builder.setView(v1);
                                builder.setCancelable(false);
                                builder.setTitle("提示");
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                if(!wait_flg){
                                    //等待标识为 false才显示内容，以防语音验证码发出 后退出对话框，验证码重新发送时，倒计时提示重复弹出框
                                    mTextView.setText("收不到信息？是否尝试语音验证？");
                                    // Confirming runs voice_event, which starts the voice
                                    // countdown and requests the call.
                                    builder.setPositiveButton("确定", voice_event());
                                    builder.setNegativeButton("取消", null);
                                }else{
                                    mTextView.setText("语音发送中，\n请"+sec+"秒后重试");
                                    builder.setNegativeButton("关闭", null);
                                }
                                // Any exception thrown while showing the dialog is printed and
                                // swallowed, so the click does nothing visible instead of
                                // crashing.
                                try {
                                    builder.show();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                requestCode(mobile);
                            }
                        }
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                    }
                });
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                String mobile = phoneNum.getText().toString().trim();
                // No format check here: the phone watcher enables this button only for a number
                // that passes isSendBtnEnable.
                isRegistered(mobile, false);
                break;
            case R.id.txt_yuyin:
                // The voice link is never disabled, so the number is validated here, with the
                // dialog shown on failure.
                if (isSendBtnEnable(true)) {
                    mobile = phoneNum.getText().toString().trim();
                    isRegistered(mobile, true);
                }
                break;
            case R.id.btnSure:
                modifyPwd();
                break;
            case R.id.back_iv:
                onBackPressed();
            default:
                break;
        }
    }
    private void voiceCounter(){
        // 61000 ms with 1000 ms steps gives a first tick at about 61000 ms left, which shows 60
        // seconds, then counts down by one each second.
        voiceTimer = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long l) {
                wait_flg=true;
                // Subtracts one second before dividing, so l = 61000 gives "60" and l = 30500
                // gives "29".
                sec=""+(l-1000)/1000;
                mTextView.setText("语音发送中，\n请"+sec+"秒后重试");
            }

            @Override
            public void onFinish() {
                wait_flg=false;
            }
        }.start();
    }
    private DialogInterface.OnClickListener voice_event(){
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Starting the countdown here sets wait_flg on its first tick, so reopening the
                // dialog shows the remaining wait instead of offering another call.
                voiceCounter();
                SendVoiceNoteVo.Request request=new SendVoiceNoteVo.Request();
                request.setPhone(phoneNum.getText().toString().trim());
                ApiCaller.call(ForgetMimaActivity.this, "/sysoper/api/voice/sendVoiceNote", request, true, false,
                        new ApiCaller.AHandler(ForgetMimaActivity.this, Register.ResponseExt4.class, false, null, null){
                            @Override
                            protected void onOk(Object res) {
                                super.onOk(res);
                                toast("请您等待验证电话");
                            }

                            @Override
                            protected void onErr(ResponseHeader header) {
                                super.onErr(header);
                                toast("语音发送失败");
                            }
                        });
            }
        };
    }


    /**
     * Response wrapper for verifyRegister; getData hands the typed body to onOk, which casts it to
     * VerifyRegister.Response.
     */
    public static class ResponseExt2 extends BaseResponse {
        public VerifyRegister.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    private void requestCode(String mobile) {
        SendVoiceNoteVo.Request request = new SendVoiceNoteVo.Request();
        request.phone = mobile;
        // Disabled before the request so repeated taps cannot send several codes while one request
        // is in flight.
        btnSend.setEnabled(false);
        ApiCaller.call(this,
                "sysoper/api/voice/sendMessageNote",
                request,
                true,
                false,
                new ApiCaller.AHandler(this, ResponseExt3.class, false, null, null) {
                    @Override
                    protected void onOk(Object res) {
                        super.onOk(res);
                        btnSend.setEnabled(false);
                        toast("验证码发送成功");
                        // The number stays locked until the countdown ends, so the code the user
                        // receives belongs to the number that will be submitted.
                        phoneNum.setEnabled(false);
                        authNum.requestFocus();
                        startCounter(60);
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                        // Each failure path (server error, exception, HTTP failure) re-enables the
                        // button so the user can retry at once, with no countdown.
                        btnSend.setEnabled(true);
                        toast("验证码发送失败");
                    }

                    @Override
                    protected void onException(Exception e,
                                               String response) {
                        super.onException(e, response);
                        btnSend.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        btnSend.setEnabled(true);
                    }
                });
    }

    /**
     * Response wrapper for the SMS request; its body is a plain string.
     */
    public static class ResponseExt3 extends BaseResponse {
        public String body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * The timer runs one second longer than sec, so startCounter(60) first shows "60S" and counts
     * down from there.
     */
    private void startCounter(int sec) {
        smsTimer = new CountDownTimer((sec + 1) * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Same rounding as the voice timer: l = 61000 gives 60, and l = 1500 gives 0.
                int counterLeft = (int) ((l - 1000) / 1000);
                btnSend.setText(counterLeft + "S");
                btnSend.setEnabled(false);
                // 记倒数
                mgr.putInt(UniqueKey.TICK_LEFT_FORGET, counterLeft);
                // 记录当前时间
                mgr.putLong(UniqueKey.TICK_QUIT_AT_FORGET,
                        System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                // Unlocks the number field and offers a new request only if the current number is
                // still valid; otherwise the button resets to its initial text and stays disabled.
                phoneNum.setEnabled(true);
                if (isSendBtnEnable(false)) {
                    btnSend.setText("重新获取");
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setText("获取验证码");
                    btnSend.setEnabled(false);
                }
            }
        }.start();
    }

    /**
     * Validates in order (phone, code, new password, minimum length) and stops at the first
     * failure with a dialog; the confirmation field is checked only by setNextBtnStatus.
     */
    private void modifyPwd() {
        String applicantPhone = phoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(applicantPhone)) {
            DialogUtil.inform(this, "请输入手机号");
            return;
        }
        String code = authNum.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            DialogUtil.inform(this, "请输入验证码");
            return;
        }
        String psw = newPassword.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            DialogUtil.inform(this, "请输入新密码");
            return;
        }
        int pwdMin = getResources().getInteger(R.integer.pwd_min_new);
        int pwdMax = getResources().getInteger(R.integer.pwd_max);
        // Only the lower bound is enforced here; pwdMax appears only in the message, e.g.
        // "密码长度必须为8-16位" if the resources held 8 and 16.
        if (psw.length() < pwdMin) {
            String msg = "密码长度必须为" + pwdMin + "-" + pwdMax + "位";
            DialogUtil.inform(this, msg);
            return;
        }
        UpdatePwd.Request request = new UpdatePwd.Request();
        request.pwd = psw;
        request.tel = applicantPhone;
        request.yzm = code;
        // The handler receives a dialog listener that goes back to the previous screen when its
        // button is clicked.
        ApiCaller.call(this,
                "account/api/oper/updatePwd",
                request,
                true,
                false,
                new ApiCaller.AHandler(this, ResponseExt.class, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }, null) {
                });
    }

    /**
     * Cancels both timers so their ticks stop updating views and writing preferences after the
     * activity is gone; the countdown values already saved stay for the next initPages.
     */
    @Override
    protected void onDestroy() {
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Response wrapper for updatePwd, exposing the typed body through getData.
     */
    public static class ResponseExt extends BaseResponse {
        public UpdatePwd.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
