/*
 * Resets the payment password with an SMS or voice verification code sent to a phone number.
 * btnSend checks the number, requests an SMS code and starts a countdown that disables the button.
 * The countdown saves the remaining seconds and a timestamp through mgr on each tick, so initPages
 * can resume it when the screen is reopened. The voice option opens a dialog that either offers to
 * send a voice code or, while voiceTimer runs, shows the seconds left. btnSure checks the fields
 * and sends the mobile number, code and new password to the reset endpoint, leaving the screen on
 * success; onDestroy cancels both timers.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 忘记密码
 */
@ContentView(R.layout.forget_pay_pwd)
public class ForgetPayPwd extends BaseActivity {

    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.phoneNum)
    private EditText phoneNum;//手机号
    @ViewInject(R.id.authNum)
    private TextView authNum;//认证码
    @ViewInject(R.id.newPassword)
    private EditText newPassword;//新密码
    @ViewInject(R.id.btnSure)
    private Button btnSure;
    @ViewInject(R.id.btnSend)
    private TextView btnSend;//发送认证码
    @ViewInject(R.id.txt_yuyin)
    private LinearLayout txt_yuyin;

    /**
     * This is the send button's original label, captured in initPages and restored when the
     * countdown finishes.
     */
    private String sendBtnText ;
    /**
     * Points at the text view of the most recently built voice dialog; voiceTimer rewrites it on
     * every tick.
     */
    private TextView mTextView;
    /**
     * Stays true while the voice countdown runs. It switches the dialog from offering a voice code
     * to showing the wait message.
     */
    private boolean wait_flg = false;
    /**
     * Holds the voice countdown's remaining seconds as text for the dialog message. It starts at
     * "60" and is updated on each tick.
     */
    String sec = "60";
    private CountDownTimer voiceTimer;
    private CountDownTimer counterTimer;

    @Override
    public void initPages() {
        title.setText("找回支付密码");
        back.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        txt_yuyin.setOnClickListener(this);
        phoneNum.setText(mgr.getVal(UniqueKey.APP_MOBILE,""));
        sendBtnText = btnSend.getText().toString();
        // 恢复上次退出时未结束的倒计时
        int tickLeft = mgr.getInt(UniqueKey.TICK_LEFT, -1);
        long tickQuitAt = mgr.getLong(UniqueKey.TICK_QUIT_AT, -1l);
        long now = System.currentTimeMillis();
        if (tickLeft > 0 && tickQuitAt > 0l) {
            // Integer division truncates, so 15999 ms counts as 15 seconds passed.
            int passed = (int) ((now - tickQuitAt) / 1000l);
            if (passed < tickLeft) {
                int newTickLeft = tickLeft - passed;
                startCounter(newTickLeft);
            }
        }
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()){
            case R.id.back://返回
                onBackPressed();
                break;
            case R.id.btnSend:
                String mobile = phoneNum.getText().toString().trim();
                if(!ClassPathResource.isMobileNO(mobile)){
                    DialogUtil.inform(this,"请输入正确的手机号码");
                } else {
                    // The countdown starts right away, without waiting for the code request's
                    // result.
                    requestCode(mobile);
                    startCounter(60);
                }
                break;
            case R.id.txt_yuyin://语音验证码
                String mobile_str = phoneNum.getText().toString().trim();
                // The voice path checks only that the number is non-empty, not the isMobileNO
                // format used for SMS.
                if (TextUtils.isEmpty(mobile_str)){
                    DialogUtil.inform(this,"请输入手机号码");
                    break;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View v1 = LayoutInflater.from(this).inflate(R.layout.dlg_countdown, null);
                // A fresh dialog view is inflated each time, and mTextView is repointed to it, so
                // a running voiceTimer updates whichever dialog opened last.
                if (v1 != null){
                    mTextView = (TextView) v1.findViewById(R.id.txt_num);
                }
                builder.setView(v1);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setIcon(android.R.drawable.ic_dialog_alert);

                if(!wait_flg){
                    mTextView.setText("收不到信息？是否尝试语音验证？");
                    builder.setPositiveButton("确定", voice_event());
                    builder.setNegativeButton("取消",null);
                } else{
                    mTextView.setText("语音发送中，\n请" + sec + "秒后重试");
                    builder.setNegativeButton("关闭",null);
                }


                // Exceptions from showing the dialog are printed and the click is otherwise
                // ignored.
                try {
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnSure://修改支付密码
                getPwd();
                break;
            default:
                break;
        }
    }

    private void voiceCounter(){
        // Runs for 61 seconds and subtracts one second in onTick, so the first tick, at about
        // 61000 ms left, shows 60 rather than 61.
        voiceTimer = new CountDownTimer(61 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // wait_flg is set on each tick rather than before start; onFinish clears it so the
                // dialog offers a voice code again.
                wait_flg = true;
                long temp = millisUntilFinished - 1 * 1000;
                sec = ""+(temp/1000);
                mTextView.setText("语音发送中，\n请" + sec + "秒后重试");
            }


            @Override
            public void onFinish() {
                wait_flg = false;
            }
        };
        voiceTimer.start();
    }


    private DialogInterface.OnClickListener voice_event(){
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                voiceCounter();
                String mobile = phoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)){
                    DialogUtil.inform(mContext,"请输入手机号");
                }else {
                    Password.Request req = new Password.Request();
                    req.setMobile(mobile);

                    ApiCaller.call(mContext, "wallet/api/account/insertVoiceValidateCode", req, true, false,
                            new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null,null) {
                                @Override
                                protected void onOk(Object data) {
                                    super.onOk(data);
                                }
                            });
                }
            }
        };
    }

    private void requestCode(String mobile) {
        Password.Request req = new Password.Request();
        req.setMobile(mobile);
        ApiCaller.call(mContext, "wallet/api/account/insertSMSValidateCode", req, true, false,
                new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null,null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                    }
                });

    }


    private void startCounter(int sec) {
        // Uses the same offset as voiceCounter. With sec 60 the timer runs 61000 ms and the first
        // tick computes (61000 − 1000) / 1000 = 60.
        counterTimer = new CountDownTimer((sec + 1) * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int newSec = (int) ((millisUntilFinished - 1 * 1000) / 1000);
                btnSend.setText(newSec + "S");
                btnSend.setEnabled(false);

                // Saving the latest remaining seconds with that tick's time gives initPages what
                // it needs to work out how much of the countdown is left after the screen is
                // reopened.
                mgr.putInt(UniqueKey.TICK_LEFT, newSec);
                mgr.putLong(UniqueKey.TICK_QUIT_AT, System.currentTimeMillis());
            }


            @Override
            public void onFinish() {
                btnSend.setText(sendBtnText);
                btnSend.setEnabled(true);
            }
        };
        counterTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops their callbacks from updating views and mgr after the
        // activity is destroyed.
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        if (counterTimer != null) {
            counterTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Checks the fields in order (mobile, code, non-empty password, length) and stops at the first
     * failure with a dialog; only then does it build and send the reset request.
     */
    private void getPwd() {
        String mobile = phoneNum.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            DialogUtil.inform(this,"请输入手机号");
            return;
        }
        String code = authNum.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            DialogUtil.inform(this,"请输入验证码");
            return;
        }
        String pwd = newPassword.getText().toString().trim();
        if(TextUtils.isEmpty(pwd)){
            DialogUtil.inform(this,"请输入新密码");
            return;
        }
        // Only entries shorter than 6 characters are rejected; longer ones pass this check.
        if(pwd.length() < 6){
            DialogUtil.inform(this,"密码长度必须为6位");
            return;
        }
        Password.Request req = new Password.Request();
        PayPasswordVo vo = new PayPasswordVo();
        // Unlike the question screens, this uses ZTC_USER_ID and falls back to APP_USER_ID only
        // when it is empty.
        vo.setUserId(mgr.getVal(UniqueKey.ZTC_USER_ID,"").equals("")?
                        mgr.getVal(UniqueKey.APP_USER_ID,""):mgr.getVal(UniqueKey.ZTC_USER_ID,"")
        );
        vo.setPayPassword(pwd);

        req.setPayPasswordVo(vo);
        req.setSms(code);
        req.setMobile(mobile);
        ApiCaller.call(mContext, "v300/wallet/password/resetPayPassword", req, true, false,
                new ApiCaller.AHandler(mContext, SimpleResponse.class, true, null,null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        // After a successful reset the screen closes through onBackPressed,
                        // returning to the previous page.
                        onBackPressed();
                    }
                });
    }


}
