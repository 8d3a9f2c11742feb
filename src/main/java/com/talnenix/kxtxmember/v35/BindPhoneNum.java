/*
 * Screen that binds a mobile number to the account whose id arrives in the employeeId extra. The
 * user enters a number and asks for an SMS code, or for a voice call through the yuyin link, and
 * then submits. Submitting validates the inputs and asks the server whether the number is
 * registered. It then shows a confirmation dialog that may collect a new password before the bind
 * request goes out. Two CountDownTimers share state with the UI: sendCounter locks the send button
 * and records its progress in AccountMgr, and the voice timer drives wait_flg and sec for the
 * voice dialog. A successful bind returns the number and password to the caller.
 */
package com.talnenix.kxtxmember.v35;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.account.api.oper.BindPhone;
import com.talnenix.account.api.oper.VerifyRegister;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.Register;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.sysoper.requestvo.SendVoiceNoteVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import cz.msebera.android.httpclient.Header;

/**
 * description: 绑定手机号码
 */

@ContentView(R.layout.bind_phone_v35)
public class BindPhoneNum extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.back_iv)
    private ImageView back;
    @ViewInject(R.id.title_tv)
    private TextView title;

    @ViewInject(R.id.phoneNum)
    private EditText phoneNum;

    @ViewInject(R.id.btnSend)
    private Button send;

    @ViewInject(R.id.yuyin)
    private TextView yuyin;

    @ViewInject(R.id.input_code)
    private EditText inputCode;

    @ViewInject(R.id.submit)
    private TextView submit;

    @ViewInject(R.id.btn_right)
    private Button right;
    /**
     * Original label of the send button, captured in onCreate so the countdown can restore it when
     * it finishes.
     */
    private String sendBtnText;
    /**
     * True while the voice-call countdown runs; the yuyin dialog then shows the wait message
     * instead of offering another voice call.
     */
    private boolean wait_flg = false;
    AccountMgr mgr;
    /**
     * Seconds left on the voice countdown, as text, updated on each tick and shown in the yuyin
     * dialog; holds "60" before any voice call.
     */
    String sec = "60";
    /**
     * Account to bind, from the employeeId intent extra; sent as userId in the bind request.
     */
    private String employeeId = "";
    /**
     * Password field of the confirmation dialog, reassigned each time showAltDlg builds a new
     * dialog.
     */
    private EditText txt_pwd;
    /**
     * Password sent with the bind request and returned to the caller; stays empty unless the
     * dialog collected one.
     */
    private String new_pwd = "";
    /**
     * Registration state from the verifyRegister response, 0 until that call succeeds; the value 1
     * changes both the dialog text and the bind path.
     */
    private int state;
    /**
     * From the isGen intent extra, false when absent; when true the password field is hidden and a
     * number with state 1 is refused.
     */
    private boolean isGen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        right.setVisibility(View.VISIBLE);
        right.setText("注册");
        title.setText("绑定手机号");
        mgr = new AccountMgr(BindPhoneNum.this);
        sendBtnText = send.getText().toString();
        submit.setOnClickListener(this);
        send.setOnClickListener(this);
        yuyin.setOnClickListener(this);
        right.setOnClickListener(this);
        back.setOnClickListener(this);
        employeeId = getIntent().getStringExtra("employeeId");
        isGen = getIntent().getBooleanExtra("isGen",false);
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only enables the button: it turns on once the text reaches 11 characters,
                // and nothing here turns it off again if the text gets shorter.
                if (s.toString().length() == 11) {
                    send.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(this, Register.class);
                startActivity(intent);
                break;
            case R.id.btnSend:
                String mobile = phoneNum.getText().toString().trim();
                if (!ClassPathResource.isMobileNO(mobile)) {
                    DialogUtil.inform(BindPhoneNum.this, "请输入正确的手机号码");
                } else {
                    // The countdown starts at once, before the server answers, and requestCode
                    // restarts it from 60 on success.
                    requestCode(mobile);
                    startCounter(60);
                }
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.yuyin:
                // 提示语音验证或等待倒计时
                String mobile_str = phoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(mobile_str)) {
                    DialogUtil.inform(BindPhoneNum.this, "请输入手机号码");
                } else {
                    // The dialog text depends on the voice countdown: it either offers a voice
                    // call or reports the seconds left. mTextView is replaced with the new
                    // dialog's view, so the voice timer updates whichever dialog was opened last.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View dialogView = null;
                    dialogView = LayoutInflater.from(this).inflate(
                            R.layout.dlg_countdown, null);
                    if (dialogView != null) {
                        mTextView = (TextView) dialogView
                                .findViewById(R.id.txt_num);
                    }
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    builder.setTitle("提示");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    if (!wait_flg) {
                        mTextView.setText("收不到信息？是否尝试语音验证？");
                        builder.setPositiveButton("确定", voice_event());
                        builder.setNegativeButton("取消", null);
                    } else {
                        mTextView.setText("语音发送中，\n请" + sec + "秒后重试");
                        builder.setNegativeButton("关闭", null);
                    }

                    try {
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Confirmation dialog shown after the registration check. With state 1 it hides the password
     * field and says the member number will be upgraded. Otherwise it asks for a new password
     * unless isGen is set.
     */
    private void showAltDlg() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_pwd_input, null);
        TextView txt_mobile = (TextView) dialogView.findViewById(R.id.txt_mobile);
        TextView txt_dlg_mg = (TextView) dialogView.findViewById(R.id.txt_dlg_mg);
        txt_pwd = (EditText) dialogView.findViewById(R.id.txt_pwd);
        if (state == 1) {
            txt_pwd.setVisibility(View.GONE);
            txt_dlg_mg.setText("此手机号已经注册成会员,现在升级为成员，请使用手机号登录");
        } else {
            if (isGen) {
                txt_pwd.setVisibility(View.GONE);
            }else {
                txt_pwd.setVisibility(View.VISIBLE);
            }
            txt_dlg_mg.setText("绑定的手机号可作为登录帐号");
        }
        txt_mobile.setText(phoneNum.getText().toString().trim());
        builder.setView(dialogView);
        builder.setCancelable(false);
        // Placeholder listener so the positive button exists; the real handler is attached after
        // show().
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Setting the handler on the button itself after show() keeps the dialog open when
        // validation fails, because AlertDialog would otherwise dismiss on any positive click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 or isGen needs no password, so the bind runs at once with new_pwd left
                // as it is.
                if (state == 1 || isGen) {
                    Bangding();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    if (TextUtils.isEmpty(txt_pwd.getText().toString().trim()) && txt_pwd.getVisibility() == View.VISIBLE) {
                        toast("请输入新密码");
                    } else {
                        // Bounds come from integer resources and only a password shorter than min
                        // is rejected here. For example, with min 6 a five-character entry shows
                        // the toast and the dialog stays open.
                        int min = getResources().getInteger(R.integer.pwd_min_new);
                        int max = getResources().getInteger(R.integer.pwd_max);
                        String msg = "密码长度必须" + min + "-" + max + "位";
                        if (txt_pwd.getText().toString().length() < min) {
                            toast(msg);
                        } else {
                            new_pwd = txt_pwd.getText().toString();
                            Bangding();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Asks the server whether the number is registered and stores the returned state. A registered
     * number (state 1) is refused when isGen is set; every other result opens the confirmation
     * dialog.
     */
    private void isRegistered(String moblie) {
        VerifyRegister.Request request = new VerifyRegister.Request();
        request.setMobile(moblie);
        ApiCaller.call(this, "account/api/oper/verifyRegister", request, true, false, new ApiCaller.AHandler<Register.ResponseExt2>(this, Register.ResponseExt2.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                VerifyRegister.Response body = (VerifyRegister.Response) data;
                BindPhoneNum.this.state = body.getState();
                if (state == 1 && isGen) {
                    showToastInCenter("该手机号已被占用，请更换手机号");
                } else {
                    showAltDlg();
                }
            }
        });
    }

    /**
     * Sends the bind request with the current number, code, account id and new_pwd. On success the
     * number and password go back as RESULT_OK extras and the screen closes. On a server error
     * both the number and code fields are cleared.
     */
    private void Bangding() {
        BindPhone.Request request = new BindPhone.Request();
        request.passwd = new_pwd;
        request.tel = phoneNum.getText().toString().trim();
        request.userId = employeeId;
        request.yzm = inputCode.getText().toString().trim();

        ApiCaller.call(this, "/account/api/oper/bindPhone", request, true, false, new ApiCaller.AHandler<BindPhoneNum.ResponseExt2>(this, ResponseExt2.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                Intent intent = new Intent();
                intent.putExtra("Login_Mobile", phoneNum.getText().toString().trim());
                intent.putExtra("Login_Pwd", new_pwd);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }

            @Override
            protected void onErr(ResponseHeader h) {
                super.onErr(h);
                clearText();
            }
        });
    }
    private void clearText(){
        inputCode.setText("");
        phoneNum.setText("");
    }

    /**
     * Checks in order that the number is present, well formed and has a code, with a toast for the
     * first failure; only then does the registration check start.
     */
    private void submit() {
        String mobile = phoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号码");
        } else if (!ClassPathResource.isMobileNO(mobile)) {
            toast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(inputCode.getText().toString().trim())) {
            toast("请输入验证码");
        } else {
            isRegistered(mobile);
        }
    }

    /**
     * Runs 61 seconds with one-second ticks so the first tick shows 60: at about 61000 ms left,
     * (61000 - 1000) / 1000 = 60. It writes to mTextView, the text view of the last yuyin dialog
     * opened.
     */
    private void voiceCounter() {
        new CountDownTimer((60 + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick and cleared only in onFinish.
                wait_flg = true;
                sec = (millisUntilFinished - 1000) / 1000 + "";
                mTextView.setText("语音发送中，\n请" + sec + "秒后重试");
            }

            @Override
            public void onFinish() {
                wait_flg = false;
            }

        }.start();
    }

    /**
     * Positive action of the yuyin dialog. The countdown starts before the request, so wait_flg is
     * set even when the voice call fails.
     */
    private DialogInterface.OnClickListener voice_event() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                voiceCounter();
                SendVoiceNoteVo.Request request = new SendVoiceNoteVo.Request();
                request.setPhone(phoneNum.getText().toString().trim());
                ApiCaller.call(BindPhoneNum.this, "/sysoper/api/voice/sendVoiceNote", request, true, false, new ApiCaller.AHandler<Register.ResponseExt4>(BindPhoneNum.this, Register.ResponseExt4.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        toast("请您等待验证电话");
                    }

                    @Override
                    protected void onErr(ResponseHeader h) {
                        super.onErr(h);
                        toast("语音发送失败");

                    }
                });
            }

        };
    }

    /**
     * Requests an SMS code. The send button is disabled during the request and re-enabled by every
     * outcome; while sendCounter runs, its next tick disables the button again, so it stays locked
     * until the countdown ends.
     */
    private void requestCode(String mobile) {
        SendVoiceNoteVo.Request request = new SendVoiceNoteVo.Request();
        request.phone = mobile;
        send.setEnabled(false);
        ApiCaller.call(this, "sysoper/api/voice/sendMessageNote", request, true, false, new ApiCaller.AHandler<Register.ResponseExt3>(this, Register.ResponseExt3.class, false, null, null) {
            @Override
            protected void onOk(Object body) {
                super.onOk(body);
                send.setEnabled(true);
                startCounter(60);
                toast("验证码发送成功");
            }

            @Override
            protected void onErr(ResponseHeader h) {
                super.onErr(h);
                send.setEnabled(true);
                toast("验证码发送失败");
            }

            @Override
            protected void onException(Exception e, String response) {
                super.onException(e, response);
                send.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                send.setEnabled(true);
            }
        });
    }

    /**
     * Replaces any running countdown with one lasting sec + 1 seconds. Each tick shows the whole
     * seconds left on the send button, starting at sec, and saves that count with the current time
     * in AccountMgr under TICK_LEFT and TICK_QUIT_AT.
     */
    private void startCounter(int sec) {

        if (sendCounter != null) {
            sendCounter.cancel();
        }
        sendCounter = new CountDownTimer((sec + 1) * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                int left = (int) ((millisUntilFinished - 1000) / 1000);
                send.setText("" + left);
                send.setEnabled(false);
                mgr.putInt(UniqueKey.TICK_LEFT, left);
                mgr.putLong(UniqueKey.TICK_QUIT_AT, System.currentTimeMillis());
            }

            public void onFinish() {
                send.setText(sendBtnText);
                send.setEnabled(true);
            }
        }.start();
    }

    private CountDownTimer sendCounter;

    /**
     * Cancels the send countdown so its ticks stop touching the button once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (sendCounter != null) {
            sendCounter.cancel();
            sendCounter = null;
        }
        super.onDestroy();
    }

    private TextView mTextView;

    /**
     * Response type for the bind call; getData returns the body field, a BindPhone.Response.
     */
    public static class ResponseExt2 extends BaseResponse {
        @Override
        public Object getData() {
            return body;
        }

        public BindPhone.Response body;
    }
}
