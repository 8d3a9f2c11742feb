/*
 * Android sign-up screen that checks a phone number, sends an SMS or voice verification code and
 * submits the registration. When the send action is handled, isRegistered asks the server whether
 * the number exists; a known number gets a dialog offering login, otherwise requestCode sends the
 * code and startCounter(60) locks the send button. The countdown writes its remaining seconds and
 * a timestamp to PrefMgr on every tick, and onCreate reads them back to resume it. voiceCounter
 * shares wait_flg, sec and mTextView with onClick to drive the wait message. register validates
 * the form, submits it with a role taken from the radio buttons, then saves that role and opens
 * login.
 */
package com.talnenix.kxtxmember.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.talnenix.account.api.oper.VerifyRegister;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.account.api.oper.RegisterUser;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.PrefMgr;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.sysoper.requestvo.SendVoiceNoteVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cz.msebera.android.httpclient.Header;

/**
 * 注册页
 *
 * @提交数据：
 * 1 账号类型
 * 2 城市（可不填）
 * 3 姓名
 * 4 手机号
 * 5 头像
 * 6 密码
 * 7 验证码
 */
@ContentView(R.layout.register1)
public class Register extends RootActivity implements
        OnLocationGetListener, View.OnClickListener {
    private SharedPreferences sp;
    /**
     * Avatar index returned under request code 100; stays 0 until such a result arrives.
     */
    private int head = 0;
    @ViewInject(R.id.send)
    private Button send;
    @ViewInject(R.id.ok)
    private Button ok;
    @ViewInject(R.id.code)
    private EditText vCode;
    @ViewInject(R.id.nickname)
    private EditText vNickname;
    @ViewInject(R.id.mobile)
    private EditText vMobile;
    @ViewInject(R.id.city)
    private TextView city;// 城市
    @ViewInject(R.id.pwd)
    private EditText vPwd;
    @ViewInject(R.id.recommend)
    private EditText recommend;// 推荐人
    @ViewInject(R.id.checkbox)
    private CheckBox checkbox;// 是否同意注册条款
    @ViewInject(R.id.head)
    private ImageView vHead;
    @ViewInject(R.id.txt_yuyin)
    private TextView txt_yuyin;
    @ViewInject(R.id.tiaokuan)
    private TextView tiaokuan;
    @ViewInject(R.id.loc_icon)
    private ImageView loc;
    @ViewInject(R.id.radio_role)
    private RadioGroup radio_role;
    @ViewInject(R.id.radio0)
    private RadioButton radio0;
    @ViewInject(R.id.radio1)
    private RadioButton radio1;
    @ViewInject(R.id.radio2)
    private RadioButton radio2;
    /**
     * Account store that saveRole writes the chosen role into.
     */
    private AccountMgr mgr;
    /**
     * Holds the persisted countdown state (TICK_LEFT, TICK_QUIT_AT) that startCounter writes and
     * onCreate reads.
     */
    private PrefMgr pref;
    /**
     * Original send-button label, captured in onCreate before any countdown overwrites it with
     * text such as "42S", and restored in onFinish.
     */
    private String sendBtnText;
    /**
     * Set from the ChooseCity result under request code 200.
     */
    private String addressId;
    /**
     * True while the voice-call countdown runs; onClick then shows the wait message instead of
     * offering another voice call.
     */
    private boolean wait_flg = false;
    /**
     * Text view of the most recently inflated dialog; voiceCounter rewrites it on every tick, so
     * an open dialog shows the remaining seconds.
     */
    private TextView mTextView;// 弹框文本对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        mgr = new AccountMgr(this);
        // Must come after inject, because send is only bound to its view by ViewUtils.inject.
        sendBtnText = send.getText().toString();
        sp = getSharedPreferences("phoneData", MODE_PRIVATE);
        txt_yuyin.setOnClickListener(this);// 初始化语音验证
        tiaokuan.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(Register.this, LicenseActivity.class));
            }});
        pref = new PrefMgr(this);
        // Resumes a countdown left from an earlier visit. Both values default to -1, so a first
        // visit skips this. Example: 40 seconds saved as left and the screen reopened 15 s later
        // gives passed = 15 and startCounter(25); reopening after 40 s or more leaves the button
        // enabled.
        int tickLeft = pref.getInt(UniqueKey.TICK_LEFT, -1);
        long tickQuitAt = pref.getLong(UniqueKey.TICK_QUIT_AT, -1);
        long now = System.currentTimeMillis();
        if (tickLeft > 0 && tickQuitAt > 0) {
            int passed = (int) ((now - tickQuitAt) / 1000);
            if (passed < tickLeft) {
                startCounter(tickLeft - passed);
            }
        }
        // locationHelper comes from a field initializer, so it already exists here; the result
        // arrives in onLocationGet.
        locationHelper.request(this, this);
    }

    private void back() {
        onBackPressed();
        overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
    }

    @Override
    @OnClick({R.id.txt_yuyin, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_yuyin:
                // Voice verification needs a number first. The dialog offers a voice call only
                // while no voice countdown runs; otherwise it shows the seconds left, held in sec.
                String mobile_str = vMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile_str)) {
                    DialogUtil.inform(this, "请输入手机号码");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View v1 = LayoutInflater.from(this).inflate(R.layout.dlg_countdown, null);
                if (v1 != null) {
                    mTextView = (TextView) v1.findViewById(R.id.txt_num);
                }
                builder.setView(v1);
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
                // An exception from show is printed instead of ending the screen.
                try {
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back:
                back();
                break;
            case R.id.loc_icon:
                locationHelper.request(this, this);
                break;
            case R.id.city:
                Intent i = new Intent(this, ChooseCity.class);
                i.putExtra("HIDE_AREA", true);
                startActivityForResult(i, 200);
                break;
            case R.id.ok:
                register();
                break;
            case R.id.send:
                // Format is checked before emptiness; either failure shows a dialog and sends
                // nothing.
                String mobile = vMobile.getText().toString().trim();
                if (!ClassPathResource.isMobileNO(mobile)) {
                    DialogUtil.inform(this, "请输入正确格式的手机号");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    DialogUtil.inform(this, "手机号码为空");
                    return;
                }
                //判断手机号是否注册过
                isRegistered(mobile);
                break;
            case R.id.tiaokuan:
                startActivity(new Intent(this, LicenseActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether the number is registered, reading the mobile field again for the
     * request. A state of 1 leads to showAltDlg; any other state leads to requestCode and a
     * 60-second countdown. onErr only delegates, so on error neither a code nor a countdown
     * starts.
     */
    private void isRegistered(final String moblie) {
        VerifyRegister.Request request = new VerifyRegister.Request();
        request.setMobile(vMobile.getText().toString().trim());
        ApiCaller.call(this, "account/api/oper/verifyRegister", request, true, false,
                new ApiCaller.AHandler(this, ResponseExt2.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        VerifyRegister.Response body = (VerifyRegister.Response) data;
                        if (body.getState() == 1) {//已经注册过弹框提示
                            showAltDlg();
                        } else {
                            requestCode(moblie);
                            startCounter(60);
                        }
                    }

                    @Override
                    protected void onErr(ResponseHeader rh) {
                        super.onErr(rh);
                    }
                });
    }

    /**
     * Non-cancellable dialog titled with the number. "前去登录" opens login through gotoLogin with the
     * typed mobile and password, and "继续注册" only closes the dialog.
     */
    private void showAltDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(vMobile.getText().toString().trim());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("此手机号已经注册成为会员\n请登录或更换手机号");
        builder.setPositiveButton("前去登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoLogin();
            }
        });
        builder.setNegativeButton("继续注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the city field from a location fix; a nonzero code leaves the field as it was.
     */
    @Override
    public void onLocationGet(int code, AMapLocation location) {
        if (code == 0) {
            String c = location.getProvince();
            c = location.getCity();
            // A name ending in 市 loses that last character, e.g. "X市" becomes "X".
            if (c.endsWith("市")) {
                StringBuilder b = new StringBuilder(c);
                b.replace(c.lastIndexOf("市"),
                        c.lastIndexOf("市") + 1, "");
                c = b.toString();
            }
            city.setText(c);
        }
    }

    /**
     * Validates in this order: name, mobile (empty, then format), code, password (empty, then
     * length), terms checkbox. The first failure shows a dialog and stops; otherwise it builds the
     * request, and on success it saves the role and opens login.
     */
    private void register() {

        String nickname = vNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            DialogUtil.inform(this, "请输入姓名");
            return;
        }

        String mobile = vMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            DialogUtil.inform(this, "请输入手机号码");
            return;
        }
        if (!ClassPathResource.isMobileNO(mobile)) {
            DialogUtil.inform(this, "请输入正确格式的手机号码");
            return;
        }

        String code = vCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            DialogUtil.inform(this, "请输入验证码");
            return;
        }

        String pwd = vPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            DialogUtil.inform(this, "请设置密码");
            return;
        }

        // Both bounds come from integer resources and both appear in the message.
        final int min = getResources().getInteger(R.integer.pwd_min_new);
        int max = getResources().getInteger(R.integer.pwd_max);
        if (pwd.length() < min) {
            String msg = "密码长度必须为" + min + "-" + max + "位";
            DialogUtil.inform(this, msg);
            return;
        }

        if (!checkbox.isChecked()) {
            DialogUtil.inform(this, "请阅读并同意服务条款");
            return;
        }

        RegisterUser.Request request = new RegisterUser.Request();
        // Account type "0" and avatar id "1" are fixed values, independent of head; city may be
        // empty because it is optional.
        request.type = "0";
        request.city = city.getText().toString().trim();
        request.username = nickname;
        request.tel = vMobile.getText().toString().trim();
        request.imgid = "1";
        request.pwd = pwd;
        request.yzm = code;
        // Role mapping: radio0 gives regType "3" and CAR_OWNER, radio1 gives "1" and HUO_ZHU,
        // radio2 gives "1" and MEMBER. With none checked, regType stays unset and the saved role
        // is GUEST.
        ROLE role = ROLE.GUEST;
        if (radio0.isChecked()) {
            request.regType = "3";
            role = ROLE.CAR_OWNER;
        } else if (radio1.isChecked()) {
            request.regType = "1";
            role = ROLE.HUO_ZHU;
        } else if (radio2.isChecked()) {
            request.regType = "1";
            role = ROLE.MEMBER;
        }
        // Copied to a final local so the anonymous handler can read it.
        final String roleName = role.name();
        ApiCaller.call(this, "account/api/oper/registerUser", request, true, false,
                new ApiCaller.AHandler(this, ResponseExt.class, true, null, null) {
                    @Override
                    protected void onOk(Object body) {
                        // On success the role name is stored, login opens prefilled and this
                        // screen closes; the other overrides only delegate to the base handler.
                        super.onOk(body);
                        saveRole(roleName);
                        gotoLogin();
                        finish();
                    }

                    @Override
                    protected void onErr(ResponseHeader rh) {
                        super.onErr(rh);
                    }

                    @Override
                    protected void onException(Exception e, String response) {
                        super.onException(e, response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, bytes, throwable);
                    }
                });
    }

    /**
     * Parses a raw JSON reply into ResRegister. Success shows the server message and opens login
     * on confirm. A failure message containing 已存在 goes back on confirm, and any other failure
     * just shows the message. Parse errors, or a null msg, are caught and printed.
     */
    private void handleResult(String result) {
        try {
            ResRegister r = JSON.parseObject(result, ResRegister.class);
            if (r.ok()) {
                DialogUtil.inform(Register.this, r.msg, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoLogin();
                    }
                });
            } else {
                if (r.msg.contains("已存在")) {
                    DialogUtil.inform(this, r.msg, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });

                } else {
                    DialogUtil.inform(this, r.msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens LoginActivity2 with the typed mobile, the password and a source marker. With
     * FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity2 is already in the task, the activities above it
     * are closed.
     */
    private void gotoLogin() {
        Intent i = new Intent();
        String mobile = vMobile.getText().toString().trim();
        String pwd = vPwd.getText().toString().trim();
        i.putExtra("MOBILE", mobile);
        i.putExtra("PWD", pwd);
        i.putExtra("extra_key_from", "注册完成");
        i.setClass(this, LoginActivity2.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Builds the listener for the confirm button. It requests a voice call to the typed number;
     * success shows a toast and starts the 60-second voiceCounter that blocks repeat requests, and
     * an error shows a failure toast.
     */
    private DialogInterface.OnClickListener voice_event() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendVoiceNoteVo.Request request = new SendVoiceNoteVo.Request();
                request.setPhone(vMobile.getText().toString().trim());
                ApiCaller.call(Register.this, "/sysoper/api/voice/sendVoiceNote", request, true, false,
                        new ApiCaller.AHandler(Register.this, ResponseExt4.class, false, null, null) {
                            @Override
                            protected void onOk(Object body) {
                                super.onOk(body);
                                toast("请您等待验证电话");
                                voiceCounter();
                            }

                            @Override
                            protected void onErr(ResponseHeader rh) {
                                super.onErr(rh);
                                toast("语音发送失败");
                            }
                        });
            }
        };
    }

    private void toast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the SMS code to the number in the field. Send stays disabled while the request runs,
     * and each outcome (success, error, exception or transport failure) re-enables it; a running
     * countdown disables it again on its next tick.
     */
    private void requestCode(String moblie) {
        SendVoiceNoteVo.Request request = new SendVoiceNoteVo.Request();
        request.phone = vMobile.getText().toString().trim();
        send.setEnabled(false);//设置成不可点击
        ApiCaller.call(this, "sysoper/api/voice/sendMessageNote", request, true, false,
                new ApiCaller.AHandler(this, ResponseExt3.class, false, null, null) {

                    @Override
                    protected void onOk(Object body) {
                        super.onOk(body);
                        send.setEnabled(true);
                        toast("验证码发送成功");
                    }

                    @Override
                    protected void onErr(ResponseHeader rh) {
                        super.onErr(rh);
                        send.setEnabled(true);
                        toast("验证码发送失败");
                    }

                    @Override
                    protected void onException(Exception e, String response) {
                        super.onException(e, response);
                        send.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(statusCode, headers, bytes, throwable);
                        send.setEnabled(true);
                    }

                });
    }

    /**
     * Seconds left on the voice countdown, as text, shown in the wait dialog; starts at "60" and
     * voiceCounter updates it.
     */
    String sec = "60";

    private CountDownTimer codeTimer;
    private CountDownTimer voiceTimer;

    /**
     * The sec parameter hides the field of the same name. The timer runs sec+1 seconds and each
     * tick shows left = (millisUntilFinished-1000)/1000, so startCounter(60) first shows "60S" and
     * counts down from there. Each tick also saves left and the current time, so onCreate can
     * resume the count after the screen is left.
     */
    private void startCounter(int sec) {
        codeTimer = new CountDownTimer((sec + 1) * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int left = (int) ((millisUntilFinished - 1000) / 1000);

                send.setText(left + "S");
                send.setEnabled(false);
                pref.putInt(UniqueKey.TICK_LEFT, left);
                pref.putLong(UniqueKey.TICK_QUIT_AT, System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                // Restores the label captured in onCreate and re-enables the button.
                send.setText(sendBtnText);
                send.setEnabled(true);
            }
        }.start();
    }

    /**
     * 61-second timer using the same minus-one-second arithmetic as startCounter. wait_flg is set
     * on each tick and cleared only in onFinish, while sec and the last dialog's text follow the
     * remaining seconds. Unlike the code counter, nothing is persisted.
     */
    private void voiceCounter() {
        voiceTimer = new CountDownTimer(60 * 1000 + 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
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
     * Code 100 returns an avatar index and code 200 a city from ChooseCity; other codes and non-OK
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (100 == requestCode && RESULT_OK == resultCode) {
            head = data.getIntExtra("HEAD_INDEX", -1);
            setHead(head);
        } else if (200 == requestCode && RESULT_OK == resultCode) {
            String provinceCity = data.getStringExtra("CITY_NAME");
            addressId = data.getStringExtra("ADDRESS_ID");
            // Example: "A B" gives "B" and "A" gives "A"; an empty string splits into no parts and
            // leaves s empty.
            String[] arr = TextUtils.split(provinceCity, " ");
            String s = "";
            // 只有一段时直接用，否则取第二段（城市）
            if (arr.length == 1) {
                s = arr[0];
            } else if (arr.length > 1) {
                s = arr[1];
            }
            city.setText(s);
        }
    }

    /**
     * Looks up a drawable named "head" plus the index, e.g. index 3 gives head3.
     */
    private void setHead(int head) {
        int resID = getResources().getIdentifier("head" + head, "drawable",
                getPackageName());

        vHead.setImageResource(resID);
    }

    /**
     * Created with the activity, so both onCreate and onDestroy can use it.
     */
    private LocationHelper locationHelper = new LocationHelper();

    /**
     * Stops location updates and cancels both timers, so their ticks no longer touch this screen's
     * views or preferences after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        locationHelper.stop();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        super.onDestroy();
    }

    @Keep
    private static class ResRegister extends Res {
        public String userid;
    }

    /**
     * 发送验证码
     */
    public static class Captcha {

        /**
         * Request body carrying the phone number for a code request.
         */
        public static class Request {
            public String tel;
        }

        /**
         * Reply carrying the code.
         */
        public static class Response {
            public String code;
        }
    }

    /**
     * 注册请求响应映射类
     */
    public static class InsertUser {

        /**
         * Same fields that register fills in RegisterUser.Request; regType carries the role code.
         */
        public static class Request {
            public String type;

            public String city;

            public String username;

            public String tel;

            public String imgid;

            public String pwd;

            public String yzm;

            public String regType;
        }

        /**
         * Reply with a message, a message code and a success flag.
         */
        public static class Response {
            public String msg;

            public String msgcode;

            public boolean success;
        }
    }

    /**
     * Wrapper class given to the verifyRegister handler; getData hands over body, which
     * isRegistered's onOk casts to VerifyRegister.Response.
     */
    public static class ResponseExt2 extends BaseResponse {

        public VerifyRegister.Response body;

        @Override
        public Object getData() {
            return body;
        }

    }

    /**
     * Wrapper for the SMS-code reply; getData returns its body.
     */
    public static class ResponseExt3 extends BaseResponse {

        public SendVoiceNoteVo.Response body;

        @Override
        public Object getData() {
            return body;
        }

    }

    /**
     * Wrapper for the registerUser reply; getData returns its body.
     */
    public static class ResponseExt extends BaseResponse {

        public RegisterUser.Response body;

        @Override
        public Object getData() {
            return body;
        }

    }

    /**
     * Wrapper for the voice-call reply, with the same shape as ResponseExt3.
     */
    public static class ResponseExt4 extends BaseResponse {

        public SendVoiceNoteVo.Response body;

        @Override
        public Object getData() {
            return body;
        }

    }

    /**
     * Stores the chosen role's enum name under REGISTER_ROLE in AccountMgr.
     */
    private void saveRole(String roleName) {
        mgr.putString(UniqueKey.REGISTER_ROLE, roleName);
    }
}
