/*
 * Runs the login screen: a two-page ViewPager offers account-and-password login and
 * mobile-and-SMS-code login, with a sliding indicator under the tab labels. Both pages call login
 * with type 1 or 2, which validates the fields, adds the device model, the IP and any location fix
 * gathered since initPages, and posts the request through ApiCaller. On success saveInfo writes
 * the token, profile, organization data and role state into the AccountMgr preferences. The
 * callback then reads those values back to open phone binding or a role-specific home screen, or
 * to send a local LOGIN broadcast. The code-request countdown stores its remaining seconds and
 * tick time on every tick so initPages can resume it, and onDestroy cancels both timers. autoLogin
 * and onNewIntent reuse the same path for a login right after registration, and a refreshData mode
 * resends given credentials without touching the screen.
 */
package com.talnenix.kxtxmember.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.talnenix.account.api.oper.Login;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.location.LocServiceMgr;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.user.RegisterStep1Activity;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.BindPhoneNum;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.sysoper.account.businessModel.Identity;
import com.talnenix.sysoper.requestvo.SendVoiceNoteVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 登录界面
 */
@ContentView(R.layout.activity_login_new)
public class LoginActivity2 extends BaseActivity implements OnLocationGetListener {

    @Keep
    public static class LoginVO {
        public Login.Response loginResponseJOB;
    }

    /**
     * Response envelope type handed to the login call's AHandler. getData exposes body, and onOk
     * in login casts the object it receives to Login.Response, the type of this field.
     */
    public static class ResponseExt extends BaseResponse {
        public Login.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }


    /**
     * Kept from shrinking; wraps a list of string-to-string maps under the name lastPageVo, so
     * JSON with that key can map onto it by field name.
     */
    @Keep
    public static class LastPageVo {
        public List<HashMap<String, String>> lastPageVo;
    }

    /**
     * Intent extra checked in onNewIntent. Only the exact value FROM_REGISTER triggers an
     * automatic login with the MOBILE and PWD extras.
     */
    public static final String EXTRA_KEY_FROM = "extra_key_from";

    public static final String FROM_REGISTER = "注册完成";
    public static final String MOBILE = "MOBILE";
    public static final String PWD = "PWD";
    public static final String BACK_TO_CALLER = "BACK_TO_CALLER";

    /**
     * Asked for a location once in initPages, with this activity as the listener; the result
     * arrives later in onLocationGet.
     */
    private LocationHelper locationHelper = new LocationHelper();

    /**
     * Latitude, longitude and IP are sent with every login request. Lat and Lng stay empty strings
     * unless onLocationGet has reported success before the user submits, and are sent empty in
     * that case.
     */
    private String Lat = "";
    private String Lng = "";
    private String IP = "";

    @ViewInject(R.id.back_iv)
    private ImageView back;
    @ViewInject(R.id.btn_right)
    private Button btn_register;

    /**
     * Device description used as the request host name, built in initPages as MODEL^Android
     * RELEASE; for example, model X on release 9 gives X^Android 9.
     */
    private String format;
    private String model;
    private String release;

    /**
     * Account and password inputs on the first page. initOnePagerViewId finds them inside oneView,
     * so they stay null until initViewPager has run.
     */
    private EditText phoneUserName, phonePwd;
    private TextView btnPhoneLogin;// 登录
    @ViewInject(R.id.cursor)
    private ImageView cursor;
    private TextView tv_PhoneLogin;// 登录
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    private TextView forget_pwd;
    @ViewInject(R.id.tv_accountLgn)
    private TextView tv_accountLgn;
    @ViewInject(R.id.tv_verifitionLgn)
    private TextView tv_verifitionLgn;
    private TextView tv_voice;
    /**
     * Second-page views, located inside twoView by initSecondId. et_phoneUser supplies the mobile
     * for code login and for both the SMS and the voice code requests.
     */
    private EditText et_verifition;
    private EditTextWithClear et_phoneUser;
    private Button btn_sendVerifition;
    private CheckBox iv_password;
    private LinearLayout ll_tel;
    private EditText edtOrganizeCode;
    private EditText edtUserName;
    private EditText edtPwd;


    @ViewInject(R.id.vPager)
    private ViewPager vPager;
    /**
     * The two pre-inflated pages: index 0 is the account and password form, index 1 the mobile and
     * verification code form. The same view objects are used for the adapter's whole life.
     */
    private View oneView, twoView;
    private List<View> listViews;// Tab页面列表
    @ViewInject(R.id.v_accountLgn)
    private View v_accountLgn;
    private int vWidth;
    @ViewInject(R.id.tv1)
    private TextView tv1;
    @ViewInject(R.id.tv2)
    private TextView tv2;
    /**
     * X position of the tab indicator under the first tab. Every translationLine call recomputes
     * it from the screen width.
     */
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    /**
     * Read from the sendBroadcast intent extra. When true, the role-routing branches of a
     * successful login send the local LOGIN broadcast and finish instead of opening a home page,
     * and the redirect in onBackPressed is skipped.
     */
    private boolean sendBroadcast = false;

    @Override
    public void initPages() {

        sendBroadcast = getIntent().getBooleanExtra("sendBroadcast", false);
        // Starts the location request early so a fix may arrive before the user submits; login
        // never waits for it.
        locationHelper.request(this, this);

        IP = Utils.getHostIP();
        // Fills the @ViewInject fields. It must stay ahead of the lines below that use back,
        // btn_register, title_tv, the tab labels, v_accountLgn and vPager, which are all null
        // until injection.
        ViewUtils.inject(this);
        // 设备型号
        model = android.os.Build.MODEL;
        // 设备的系统版本
        release = "Android " + android.os.Build.VERSION.RELEASE;
        format = model + "^" + release;

        back.setOnClickListener(this);
        btn_register.setVisibility(View.VISIBLE);
        btn_register.setText("注册");

        title_tv.setText("登录");
        // Tapping a tab label selects page 0 or 1; the index given here is the page that label
        // stands for.
        tv_accountLgn.setOnClickListener(new MyOnClickListener(0));
        tv_verifitionLgn.setOnClickListener(new MyOnClickListener(1));
        // Code 3 places the indicator under the first tab with a 50 ms animation rather than the
        // 200 ms slide used for page changes.
        translationLine(3);

        // Must run before the countdown restore below, because startCounter's ticks write to
        // btn_sendVerifition, which initSecondId finds during this call.
        initViewPager();

        // 恢复上次未结束的验证码倒计时
        int Tick_left_login = mgr.getInt(UniqueKey.TICK_LEFT_LOGIN, -1);
        // A countdown survives the activity being recreated. Every tick of startCounter stores the
        // seconds left and the time of that tick, and both reads default to -1 when nothing was
        // stored.
        long tick_quitAt = mgr.getLong(UniqueKey.TICK_QUIT_AT_LOGIN, -1);
        long now = System.currentTimeMillis();
        if (Tick_left_login > 0 && tick_quitAt > 0) {
            // Seconds elapsed since the last stored tick. Example: 45 left with the last tick 20 s
            // ago gives delta 20 and resumes at 25; after 45 s or more nothing resumes. The near-0
            // value stored by the last tick of a finished countdown fails the check above.
            int delta = (int) ((now - tick_quitAt) / 1000);
            if (delta < Tick_left_login) {
                startCounter(Tick_left_login - delta);
            }
        }

    }

    /**
     * Refills remembered account names each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fillUserName();
    }

    /**
     * Prefills each login field from the value saveInfo stored after the last successful login of
     * that type, but only while the field is empty, so typed text is never replaced. The cursor is
     * then moved to the end.
     */
    private void fillUserName() {
        if (!TextUtils.isEmpty(mgr.getVal(UniqueKey.USERNAME_ACCOUT)) && TextUtils.isEmpty(phoneUserName.getText().toString())) {
            phoneUserName.setText(mgr.getVal(UniqueKey.USERNAME_ACCOUT));
            phoneUserName.setSelection(mgr.getVal(UniqueKey.USERNAME_ACCOUT).length());
        }

        if (!TextUtils.isEmpty(mgr.getVal(UniqueKey.MOBILE_ACCOUT)) && TextUtils.isEmpty(et_phoneUser.getText().toString())) {
            et_phoneUser.setText(mgr.getVal(UniqueKey.MOBILE_ACCOUT));
            et_phoneUser.setSelection(mgr.getVal(UniqueKey.MOBILE_ACCOUT).length());
        }
    }

    /**
     * 自动登陆
     *
     * @param mobile
     * @param pwd
     */
    public void autoLogin(String mobile, String pwd, boolean isRefreshData, Context c) {
        // For an interactive login the credentials are put into the password-page fields, because
        // login reads mobile and password from those fields and uses its mobile1 and pwd1
        // arguments only when isRefreshData is true.
        if (!isRefreshData) {
            phoneUserName.setText(mobile);
            phonePwd.setText(pwd);
        }
        // Nothing is sent if either value is empty. Otherwise this runs a password login flagged
        // as coming from registration, so routing after success uses the stored REGISTER_ROLE; the
        // empty code string is never checked for type 1.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd)) {
            login(true, isRefreshData, c, mobile, pwd, "", 1);
            return;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 is the one used when BindPhoneNum is started after login. On an OK
        // result, its Login_Mobile and Login_Pwd extras fill the password page.
        if (RESULT_OK == resultCode) {
            // 子页面正常返回，则接收手机号和密码,并填充登录界面的输入框
            if (200 == requestCode) {
                if (RESULT_OK == resultCode) {
                    phoneUserName.setText(data.getStringExtra("Login_Mobile"));
                    phonePwd.setText(data.getStringExtra("Login_Pwd"));
                }
            }
        }
    }

    /**
     * 移动页卡下方的指示线
     *
     * @param translationTo
     */
    @SuppressWarnings("deprecation")
    private void translationLine(int translationTo) {
        // Slides the indicator for translationTo. A value of 1 moves it under the second tab; 0
        // and any other value move it back to offset over 200 ms, and 3 does the same over 50 ms.
        // Each animation starts from the current translationX.
        vWidth = v_accountLgn.getWidth();
        float translationx = v_accountLgn.getTranslationX();
        Log.d("shanghai", "translation:" + translationx);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Centres a 130dp span inside half the screen. Example: 1080 px wide at density 3 gives
        // 130dp = 390 px, so (1079 / 2 - 390) / 2 = (539 - 390) / 2 = 74 in integer division.
        offset = ((screenW - 1) / 2 - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, dm) + 0.5)) / 2;
        Log.d("shanghai", "offset:" + offset);

        ObjectAnimator oa;
        if (translationTo == 1) {
            // The second-tab target is three margins plus the 130dp span plus one pixel; with the
            // numbers above that is 74 * 3 + 390 + 1 = 613 px.
            oa = ObjectAnimator.ofFloat(v_accountLgn, "translationX", translationx, offset * 3 + dm.density * 130 + 1);

            Log.d("shanghai", "offset1:" + ((offset * 2 + dm.density * 130) + 1));

            oa.setDuration(200);
        } else if (translationTo == 0) {
            oa = ObjectAnimator.ofFloat(v_accountLgn, "translationX", translationx, offset);
            Log.d("shanghai", "offset0:" + -(offset * 2 + dm.density * 130 + 1));

            oa.setDuration(200);
        } else if (translationTo == 3) {
            oa = ObjectAnimator.ofFloat(v_accountLgn, "translationX", translationx, offset);
            Log.d("shanghai", "offset3:" + offset);

            oa.setDuration(50);
        } else {
            oa = ObjectAnimator.ofFloat(v_accountLgn, "translationX", translationx, offset);
            Log.d("shanghai", "offset3:" + offset);

            oa.setDuration(200);
        }

        oa.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        oa.start();

    }

    private void initViewPager() {
        // Both pages are inflated without a parent, so the adapter can add and remove these exact
        // view objects itself.
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        oneView = mInflater.inflate(R.layout.layout_login, null);
        twoView = mInflater.inflate(R.layout.layout_login_verifition, null);
        listViews.add(oneView);
        listViews.add(twoView);

        vPager.setAdapter(new MyPagerAdapter(listViews));
        // Starts on the password page and colours its tab label to match before any swipe happens.
        vPager.setCurrentItem(0);
        changeState(0);
        vPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The page views exist as soon as they are inflated, so their children can be looked up
        // here even though the ViewPager has not laid them out yet.
        initOnePagerViewId();
        initSecondId();
    }

    private void initOnePagerViewId() {
        phoneUserName = (EditText) oneView.findViewById(R.id.phoneUserName);
        phonePwd = (EditText) oneView.findViewById(R.id.phonePwd);
        forget_pwd = (TextView) oneView.findViewById(R.id.forget_pwd);
        iv_password = (CheckBox) oneView.findViewById(R.id.iv_password);
        iv_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 未选中时显示密码，选中时隐藏
                if (!isChecked) {
                    phonePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    phonePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can reset the cursor, so it is put back at
                // the end. The trimmed length never exceeds the text length, so the index stays in
                // range.
                String psw = phonePwd.getText().toString().trim();
                if (psw.length() > 0) {
                    phonePwd.setSelection(psw.length());
                }
            }

        });
        btnPhoneLogin = (TextView) oneView.findViewById(R.id.btnPhoneLogin);
        // Stays disabled until both fields hold non-blank text; the watcher below keeps it in
        // sync.
        btnPhoneLogin.setEnabled(false);
        // One watcher shared by both fields re-checks both on any edit, so clearing either field
        // disables the button again. onTextChanged already sees the new text.
        for (EditText i : new EditText[]{phoneUserName, phonePwd}) {
            i.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (phoneUserName.getText().toString().trim().equals("") || phonePwd.getText().toString().trim().length() < 1) {
                        btnPhoneLogin.setEnabled(false);
                    } else {
                        btnPhoneLogin.setEnabled(true);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password-recovery screen with the same slide-in animation used for
                // registration.
                startActivity(new Intent(LoginActivity2.this, ForgetMimaActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        btnPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password login: login reads the credentials from the fields itself. code is
                // null, which type 1 validation never reads and which is set on the request as the
                // code.
                login(false, false, LoginActivity2.this, null, null, null, 1);
            }
        });
    }

    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        // A non-zero ecode leaves the previous coordinates, which are empty strings until the
        // first success.
        if (ecode == 0) {
            Lat = location.getLatitude() + "";
            Lng = location.getLongitude() + "";
        }
    }

    /**
     * 发送验证码---是否有效
     *
     * @param isShowDlg
     * @return
     */
    private boolean isSendBtnEnable(boolean isShowDlg) {
        // Returns false without a message for fewer than 11 characters, so typing does not pop a
        // dialog mid-entry. From 11 characters on, the text must pass
        // ClassPathResource.isMobileNO. A failing number shows the format dialog only when
        // isShowDlg is true, and the phone field's watcher passes true, so the dialog shows on
        // every edit while the number stays invalid.
        boolean res = false;
        String phone = et_phoneUser.getText().toString().trim();
        // 有效纠错Flag
        if (phone.length() < 11) {
            res = false;
        } else {
            if (ClassPathResource.isMobileNO(phone)) {
                res = true;
            } else {
                if (isShowDlg) {
                    DialogUtil.inform(this, "请输入正确格式的手机号");
                }
            }
        }
        return res;
    }

    private void initSecondId() {
        // The null check makes a repeated call skip the lookups, so listeners are not attached a
        // second time.
        if (et_verifition == null) {
            et_verifition = (EditText) twoView.findViewById(R.id.et_verifition);
            et_phoneUser = (EditTextWithClear) twoView.findViewById(R.id.et_phoneUser);
            btn_sendVerifition = (Button) twoView.findViewById(R.id.btn_sendVerifition);
            ll_tel = (LinearLayout) twoView.findViewById(R.id.ll_tel);
            tv_voice = (TextView) twoView.findViewById(R.id.tv_voice);
            tv_PhoneLogin = (TextView) twoView.findViewById(R.id.tv_PhoneLogin);
            et_phoneUser.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Enables the send-code button only for a valid mobile. This call may show the
                // format dialog.
                @Override
                public void afterTextChanged(Editable s) {
                    if (isSendBtnEnable(true)) {
                        btn_sendVerifition.setEnabled(true);
                    } else {
                        btn_sendVerifition.setEnabled(false);
                    }
                }
            });
            // The activity handles both clicks; the btn_sendVerifition and tv_voice cases in
            // onClickListener's switch hold that logic.
            tv_voice.setOnClickListener(this);
            btn_sendVerifition.setOnClickListener(this);
            // Code login stays disabled until both the mobile and the code field contain non-blank
            // text.
            tv_PhoneLogin.setEnabled(false);
            for (EditText i : new EditText[]{et_verifition, et_phoneUser}) {
                i.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        if (et_phoneUser.getText().toString().trim().equals("") || et_verifition.getText().toString().trim().length() < 1) {
                            tv_PhoneLogin.setEnabled(false);
                        } else {
                            tv_PhoneLogin.setEnabled(true);
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            tv_PhoneLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code login: the trimmed code is passed, and because type is 2, login reads
                    // the mobile from et_phoneUser.
                    login(false, false, LoginActivity2.this, null, null, et_verifition.getText().toString().trim(), 2);
                }
            });
        }
    }

    // 用于延迟操作
    private TextView mTextView;
    // 是否仍然需要等待
    private boolean wait_flg = false;
    /**
     * Seconds shown in the voice-wait dialog, as text. voiceCounter rewrites it on each tick and
     * dialogForVoice reads it; wait_flg and mTextView above serve the same dialog.
     */
    String sec = "60";// 倒计时的秒数

    /**
     * 收不到短信dialog
     */
    private void dialogForVoice() {
        // Builds one of two dialogs depending on wait_flg. During the 61 s voice wait it only
        // shows the remaining time with a close button; otherwise it offers a voice call through
        // voice_event.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v1 = LayoutInflater.from(this).inflate(R.layout.dlg_countdown, null);
        if (v1 != null) {
            mTextView = (TextView) v1.findViewById(R.id.txt_num);
        }
        builder.setView(v1);
        // Not cancelable, so it can only be closed through its buttons.
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        if (wait_flg) {
            // mTextView points at the newest dialog's text view, so the running voice timer
            // updates this dialog as it ticks.
            mTextView.setText("语音发送中，\n请" + sec + "秒后重试");
            builder.setNegativeButton("关闭", null);
        } else {
            mTextView.setText("收不到信息？是否尝试语音验证？");
            builder.setPositiveButton("确定", voice_event());
            builder.setNegativeButton("取消", null);
        }

        // Any exception from show is printed and swallowed instead of reaching the caller.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置跳转事件
     *
     * @return
     */
    private DialogInterface.OnClickListener voice_event() {
        // On confirm, the 61 s wait starts before the request is sent, so the wait applies whether
        // or not the voice call succeeds. The phone is read from et_phoneUser at click time.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                voiceCounter();
                // Sends the voice-note request with ResponseExt4 as the envelope type; success and
                // error only show a toast.
                SendVoiceNoteVo.Request request = new SendVoiceNoteVo.Request();
                request.setPhone(et_phoneUser.getText().toString().trim());
                //send voice request
                ApiCaller.call(LoginActivity2.this, "/sysoper/api/voice/sendVoiceNote", request, true, false,
                        new ApiCaller.AHandler(LoginActivity2.this, ResponseExt4.class, false, null, null) {
                            @Override
                            protected void onOk(Object body) {
                                super.onOk(body);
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
     * 等待语音间隔倒计时
     */
    private void voiceCounter() {
        // 61000 ms with 1 s ticks: the first tick gives (61000 - 1000) / 1000 = 60, so the dialog
        // counts down from 60 toward 0. wait_flg turns true at the first tick and false at finish.
        voiceTimer = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                wait_flg = true;
                sec = "" + (millisUntilFinished - 1000) / 1000;
                mTextView.setText("语音发送中，\n请" + sec + "秒后重试");
            }

            @Override
            public void onFinish() {
                wait_flg = false;
            }
        };

        voiceTimer.start();
    }

    private void requestCode(String mobile) {
        // Asks the server to send a login code to mobile. The button is disabled first so a second
        // tap cannot send another request while this one is in flight, and every failure callback
        // below re-enables it.
        SendVoiceNoteVo.Request2 request = new SendVoiceNoteVo.Request2();
        request.mobile = mobile;
        btn_sendVerifition.setEnabled(false);
        ApiCaller.call(this, "account/api/oper/sendLoginMessageCode", request, true, false,
                new ApiCaller.AHandler(this, ResponseExt3.class, false, null, null) {

                    @Override
                    protected void onOk(Object body) {
                        super.onOk(body);
                        // The cast matches ResponseExt3's body type. A status of false counts as
                        // failure even though the call itself returned OK.
                        SendVoiceNoteVo.Response response = (SendVoiceNoteVo.Response) body;
                        if (response.status) {
                            // If the response carries the code in data, it is filled in directly;
                            // otherwise the field is cleared. The mobile field stays locked until
                            // the countdown ends, so the code belongs to the number it was sent
                            // to.
                            et_verifition.setText(TextUtils.isEmpty(response.data) ? "" : response.data);
                            btn_sendVerifition.setEnabled(false);
                            toast("验证码发送成功");
                            et_phoneUser.setEnabled(false);
                            et_verifition.requestFocus();
                            startCounter(60);

                        } else {
                            btn_sendVerifition.setEnabled(true);
                            toast("验证码发送失败");
                        }

                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                        btn_sendVerifition.setEnabled(true);
                        toast("验证码发送失败");
                    }

                    // An exception while handling the response re-enables the button without a
                    // toast.
                    @Override
                    protected void onException(Exception e, String response) {
                        super.onException(e, response);
                        btn_sendVerifition.setEnabled(true);

                    }

                    // Transport failure re-enables the button; any message comes from the
                    // superclass.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        btn_sendVerifition.setEnabled(true);
                    }
                });
    }

    /**
     * Held so onDestroy can cancel them; each start replaces the previous reference.
     */
    private CountDownTimer codeTimer;
    private CountDownTimer voiceTimer;

    /**
     * The int parameter sec hides the String field of the same name. The timer runs (sec + 1) *
     * 1000 ms and each tick shows (remaining - 1000) / 1000, so startCounter(60) starts at 60S and
     * ends near 0S.
     */
    private void startCounter(int sec) {
        codeTimer = new CountDownTimer((sec + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int T = (int) ((millisUntilFinished - 1000) / 1000);
                btn_sendVerifition.setText(T + "S");
                btn_sendVerifition.setEnabled(false);

                // Stored with the tick time on every tick, so initPages can resume the countdown
                // after the activity is recreated.
                mgr.putInt(UniqueKey.TICK_LEFT_LOGIN, T);
                mgr.putLong(UniqueKey.TICK_QUIT_AT_LOGIN, System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                // Unlocks the mobile field that requestCode locked. The button is re-enabled with
                // the retry label only for a valid mobile; isSendBtnEnable(false) checks without
                // showing a dialog.
                et_phoneUser.setEnabled(true);
                if (isSendBtnEnable(false)) {
                    btn_sendVerifition.setText("重新获取");
                    btn_sendVerifition.setEnabled(true);
                } else {
                    btn_sendVerifition.setText("获取验证码");
                    btn_sendVerifition.setEnabled(false);
                }
            }
        };

        codeTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops both timers so their ticks no longer touch this activity's views or keep rewriting
        // the stored countdown. The last stored tick stays for the next initPages.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 手机+密码登录
     *
     * @param fromRegister
     * @param refreshData
     * @param c
     * @param mobile1
     * @param pwd1
     * @param type         1表示输入手机和密码 2表示验证码登陆
     */
    private void login(final boolean fromRegister, boolean refreshData, Context c, String mobile1, String pwd1, String code, int type) {
        // With refreshData true, all field reading and validation are skipped and mobile1 and pwd1
        // are sent. Otherwise the fields are read and mobile1 and pwd1 are ignored.
        String mobile = "";
        String pwd = "";
        if (!refreshData) {
            if (type == 1) {
                mobile = phoneUserName.getText().toString().trim();

            } else {
                mobile = et_phoneUser.getText().toString().trim();
            }
            // The password is taken from the password page for both types, so a code login also
            // sends whatever that field holds.
            pwd = phonePwd.getText().toString().trim();
            // 输入验证
            if (type == 1) {
                if (StringUtils.IsEmptyOrNullString(mobile)) {
                    DialogUtil.inform(this, "账号不能为空");
                    return;
                }
                if (StringUtils.IsEmptyOrNullString(pwd)) {
                    DialogUtil.inform(this, "密码不能为空");
                    return;
                }
            } else {
                // A code login checks only the code here. The mobile cannot be blank because
                // tv_PhoneLogin stays disabled while it is.
                if (StringUtils.IsEmptyOrNullString(code)) {
                    DialogUtil.inform(this, "验证码不能为空");
                    return;
                }
            }
            // Both bounds come from integer resources. Only the minimum is enforced; the maximum
            // appears only in the tip. A code login checks the code's length against the same
            // minimum.
            int min = getResources().getInteger(R.integer.pwd_min_old);
            int max = getResources().getInteger(R.integer.pwd_max);

            if (type == 1) {
                if (pwd.length() < min) {
                    String tip = "密码长度必须为" + min + "-" + max + "位";
                    DialogUtil.inform(this, tip);
                    return;
                }
            } else {
                if (code.length() < min) {
                    String tip = "验证码长度必须为" + min + "位";
                    DialogUtil.inform(this, tip);
                    return;
                }
            }

        }
        // Built for both modes; the code is set only for an interactive login.
        Login.Request req = new Login.Request();
        req.setDeviceNo("");
        req.setDeviceType("2");
        req.setHostName(format);
        if (refreshData) {
            // 登录
            req.setPwd(pwd1);
            req.setTel(mobile1);
        } else {
            // 登录
            req.setPwd(pwd);
            req.setCode(code);
            req.setTel(mobile);
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // 纬度、经度
        req.setLat(Lat);
        req.setLng(Lng);

        // TelephonyManager.getDeviceId needs the phone-state permission at the time it is called.
        req.setDeviceCode(tm.getDeviceId());
        req.setIp(IP);
        // Replaces the inherited mgr with one bound to c's application context. The handler below,
        // saveInfo and the later routing all read through this instance.
        mgr = new AccountMgr(c.getApplicationContext());
        // Read before the request, so routing after success uses the role recorded at
        // registration, if any.
        final String registerRole = mgr.getVal(UniqueKey.REGISTER_ROLE);
        // The handler's callbacks branch on refreshData. A background refresh only logs, while an
        // interactive login shows dialogs or navigates.
        ApiCaller.call(c, "account/api/oper/v2/login", req, !refreshData, true,
                new ApiCaller.AHandler(c, ResponseExt.class, false, null, null) {

                    @Override
                    protected void onOk(Object body) {
                        super.onOk(body);
                        Login.Response obj = (Login.Response) body;
                        // saveInfo must run first, because the routing below reads the
                        // APP_USER_ID, APP_MAXROLE and DRIVER_STATU values it has just written.
                        saveInfo(obj, refreshData, type);
                        // 推送注册
                        if (!TextUtils.isEmpty(mgr.getString("pushChannelId", ""))) {
                            // Push registration is repeated only when a push channel id is already
                            // stored.
                            Utils.registerPushInfo(mgr);
                        }
                        // The location service starts off the main thread; any exception it throws
                        // is printed and the login carries on.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new LocServiceMgr(c).startServiceByRole();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        }).start();
                        if (refreshData) {
                            // 后台刷新数据
                            Log.d("shanghai", "数据刷新成功");
                        } else {
                            // 跳转到不同角色的界面
                            Intent i = new Intent();
                            // 员工手机绑定：userType=2 或 phoneNumber 为空时进入绑定手机界面
                            if ("2".equals(obj.getData().getUserType())) {
                                // 子账户
                                i.putExtra("employeeId", obj.getUserRelation().getEmployeeId());
                                // Sub-account (userType 2): this branch goes to phone binding with
                                // the employee id, under request code 200, which onActivityResult
                                // handles; this screen is not finished. getUserRelation must be
                                // non-null here.
                                i.setClass(c, BindPhoneNum.class);
                                LoginActivity2.this.startActivityForResult(i, 200);

                            } else if (TextUtils.isEmpty(obj.getData().getPhoneNumber())) {
                                // 主账户,但手机号为空，跳转到手机绑定页
                                i.putExtra("employeeId", obj.getUserRelation() == null ? null : obj.getUserRelation().getEmployeeId());
                                // Main account without a phone number goes to binding with isGen
                                // set. The employee id is null when there is no user relation.
                                i.putExtra("isGen", true);
                                i.setClass(c, BindPhoneNum.class);
                                LoginActivity2.this.startActivityForResult(i, 200);

                            } else {

                                // 该用户第一次登录时进入会员首页
                                boolean isFirstLogin = mgr.getBool(mgr.getString(UniqueKey.APP_USER_ID, "") + UniqueKey.FIRST_LOGIN.toString(), true);
                                // The flag key is the stored user id followed by the FIRST_LOGIN
                                // key text, so each user on the device gets one first-login pass.
                                // The flag is cleared here and the member home opens, whatever
                                // fromRegister and sendBroadcast say.
                                if (isFirstLogin) {
                                    mgr.getEditor().putBoolean(mgr.getString(UniqueKey.APP_USER_ID, "") + UniqueKey.FIRST_LOGIN.toString(), false).commit();

                                    i.setClass(c, Main_V3_KxtxMember.class);
                                    LoginActivity2.this.startActivity(i);
                                    LoginActivity2.this.finish();
                                } else {//跳转到不同主界面（司机、车主、会员）
                                    // Coming from registration with a recorded role: routing
                                    // follows that role instead of the server's userType.
                                    if (fromRegister && !TextUtils.isEmpty(registerRole)) {
                                        //sendBroadcast
                                        if (sendBroadcast) {
                                            Intent it = new Intent("com.talnenix.kxtxmember.action.LOGIN");
                                            LocalBroadcastManager.getInstance(LoginActivity2.this).sendBroadcast(it);
                                            finish();
                                        } else {
                                            i.putExtra("fromRegister", true);
                                            // Driver role: status 10 opens the driver home. Any
                                            // other or missing status (default -10) opens
                                            // Main_V3_Fahuo with LAUNCH_AUTH_PAGE set.
                                            if (registerRole.equals(ROLE.DRIVER.toString())) {
                                                int driverState = mgr.getInt(UniqueKey.DRIVER_STATU, -10);
                                                if (10 == driverState)
                                                    i.setClass(c, MainDriverActivity.class);
                                                else {
                                                    i.setClass(c, Main_V3_Fahuo.class);
                                                    i.putExtra("LAUNCH_AUTH_PAGE", true);
                                                }
                                            } else if (registerRole.equals(ROLE.HUO_ZHU.toString())) {
                                                i.setClass(c, Main_V3_Fahuo.class);
                                            } else if (registerRole.equals(ROLE.CAR_OWNER.toString())) {
                                                i.setClass(c, Main_V3_CarOwner.class);
                                            } else if (registerRole.equals(ROLE.MEMBER.toString())) {
                                                i.setClass(c, Main_V3_KxtxMember.class);
                                            } else {
                                                // A role string outside the four ROLE values throws
                                                // AssertionError, which this handler does not catch.
                                                throw new java.lang.AssertionError("注册的身份异常");
                                            }
                                            LoginActivity2.this.startActivity(i);
                                            LoginActivity2.this.finish();
                                        }
                                    } else {
                                        // 非注册页登录：根据登陆类型 + 本地记录的最大角色类型 进行角色跳转
                                        String userType = obj.getData().getUserType();// 登录返回的用户类型 0：会员（即自然人）1：货主/司机/车主
                                        // userType 0 goes to the member home; 1 uses the
                                        // APP_MAXROLE that saveInfo wrote moments ago; any other
                                        // value throws.
                                        if (userType.equals("0")) {
                                            i.setClass(c, Main_V3_KxtxMember.class);
                                        } else if (userType.equals("1")) {
                                            // 获取本地记录的最大角色类型
                                            int appMaxRole = mgr.getInt(UniqueKey.APP_MAXROLE, -1);
                                            // -1 means no driver or status-10 car-owner identity
                                            // was counted, so routing falls back to Main_V3_Fahuo.
                                            if (-1 == appMaxRole) {
                                                // 获取不到角色类型，则默认到货主首页
                                                i.setClass(c, Main_V3_Fahuo.class);
                                            } else if (1 == appMaxRole) {
                                                // 司机
                                                int driverState = mgr.getInt(UniqueKey.DRIVER_STATU, -10);
                                                if (10 == driverState)
                                                    i.setClass(c, MainDriverActivity.class);
                                                else {
                                                    i.setClass(c, Main_V3_Fahuo.class);
                                                    i.putExtra("LAUNCH_AUTH_PAGE", true);
                                                }
                                            } else if (2 == appMaxRole || 3 == appMaxRole) {
                                                // 车主
                                                i.setClass(c, Main_V3_CarOwner.class);
                                            } else {
                                                // saveInfo stores getMaxRole's result, and
                                                // getMaxRole only yields -1, 1, 2 or 3, so a value
                                                // saveInfo itself wrote never reaches this branch.
                                                throw new java.lang.AssertionError("调试信息：账户类型肯定有问题");
                                            }
                                        } else {
                                            throw new java.lang.AssertionError("调试信息：登录类型肯定有问题");
                                        }

                                        // Here sendBroadcast replaces navigation: the chosen
                                        // intent is dropped, the LOGIN local broadcast is sent and
                                        // this screen finishes.
                                        if (sendBroadcast) {
                                            Intent it = new Intent("com.talnenix.kxtxmember.action.LOGIN");
                                            LocalBroadcastManager.getInstance(LoginActivity2.this).sendBroadcast(it);
                                            finish();
                                        } else {
                                            LoginActivity2.this.startActivity(i);
                                            LoginActivity2.this.finish();
                                        }
                                    }


                                }
                            }

                        }
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        // A background refresh only logs the failure; an interactive login shows
                        // the server's message.
                        if (refreshData) {
                            Log.d("shanghai", "刷新保存数据失败");
                        } else {
                            DialogUtil.inform(ctx, header.msg, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                        // An interactive failure shows a network dialog and then runs the
                        // superclass handling. A refresh skips the superclass entirely.
                        if (!refreshData) {
                            DialogUtil.inform(ctx, "网络请求失败", null);
                            super.onFailure(statusCode, headers, responseString, throwable);
                        } else {
                            Log.d("shanghai", "刷新保存数据失败");
                        }

                    }
                });
    }

    /**
     * 登录成功之后，保存登录信息
     *
     * @param obj
     */
    private void saveInfo(Login.Response obj, boolean refreshData, int type) {
        // 设置token
        mgr.putString(UniqueKey.TOKEN, obj.getToken());

        // The whole response is stored as JSON wrapped under loginResponseJOB, the same field name
        // that LoginVO declares.
        JSONObject loginResponseJOB = new JSONObject();
        loginResponseJOB.put("loginResponseJOB", obj);
        String loginResponseStr = loginResponseJOB.toJSONString();
        mgr.putString(UniqueKey.LOGIN_RESPONSE, loginResponseStr);
        mgr.getEditor().putString(UniqueKey.APP_CITY.toString(), obj.getData().address).commit();//所在城市
        mgr.getEditor().putString(UniqueKey.APP_MOBILE.toString(), obj.getData().getPhoneNumber()).commit();//登录用户手机号

        if (!refreshData) {
            // 认证：货主、司机、车主使用的手机号
            mgr.getEditor().putString(UniqueKey.APP_PHONENUM.toString(), (type == 2 ? et_phoneUser : phoneUserName).getText().toString().trim()).commit();
            // These two keys are what fillUserName reads to prefill each page next time.
            if (type == 1) {
                mgr.getEditor().putString(UniqueKey.USERNAME_ACCOUT.toString(), phoneUserName.getText().toString().trim()).commit();
            } else if (type == 2) {
                mgr.getEditor().putString(UniqueKey.MOBILE_ACCOUT.toString(), et_phoneUser.getText().toString().trim()).commit();
            }
        }
        mgr.getEditor().putString(UniqueKey.APP_USER_ID.toString(), obj.getData().getUserId()).commit();
        mgr.getEditor().putString(UniqueKey.APP_EMPLOYEE_ID.toString(), obj.getData().getEmployeeId()).commit();
        mgr.getEditor().putString(UniqueKey.USER_TYPE.toString(), obj.getData().getUserType()).commit();//注册的用户类型，是否自然人
        mgr.getEditor().putString(UniqueKey.APP_USER_NAME.toString(), obj.getData().getUserName()).commit();
        mgr.getEditor().putString(UniqueKey.APP_IMG_ID.toString(), obj.getData().getImgId()).commit();
        mgr.getEditor().putString(UniqueKey.APP_CITY.toString(), obj.getData().getAddress()).commit();//登录用户城市
        // Function rights are stored as a JSON string of getUserFunction.
        mgr.getEditor().putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(obj.getUserFunction())).commit();
        // HAS_PAY_PWD may be overwritten below by the user relation's value when that relation has
        // an org id, so the order of these writes matters.
        mgr.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(), obj.getData().isHasPayPwd()).commit();
        mgr.getEditor().putString(UniqueKey.TRANSFER_MARK.toString(), obj.getData().getTransferMark()).commit();

        // 将所返回的城市编号存入公共配置
        mgr.getEditor().putString(UniqueKey.BELONGCITYCODE.toString(), obj.getBelongCityCode()).commit();


        // Stays -1 for any user whose userType is not 1, and for a type-1 user without a counted
        // identity.
        int maxRole = -1;
        // 先清除角色状态信息，再进行重新存储
        Utils.clearRoleState(mgr);
        // Only a type-1 user's identities are read; for other users the role state stays as
        // Utils.clearRoleState left it.
        if (obj.getData().getUserType().equals("1")) {
            // 货主/司机/车主
            List<Identity> roles = obj.getData().getIdentity();
            maxRole = getMaxRole(maxRole, roles);

            // 将角色状态进行存储
            saveRoleState(roles);
        }

        mgr.getEditor().putInt(UniqueKey.APP_MAXROLE.toString(), maxRole).commit();// -1表示没有可用角色

        // The organization and station keys are written only when the response has a user
        // relation; otherwise this method leaves them untouched.
        if (obj.getUserRelation() != null) {
            mgr.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_ID.toString(), obj.getUserRelation().getEmployeeId()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_NAME.toString(), obj.getUserRelation().getEmployeeName()).commit();//当前登录人名称
            mgr.getEditor().putString(UniqueKey.ZTC_POINT_ID.toString(), obj.getUserRelation().getPointId()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_POINT_NAME.toString(), obj.getUserRelation().getPointName()).commit();
            mgr.getEditor().putString(UniqueKey.ORG_ID.toString(), obj.getUserRelation().getOrgId()).commit();
            mgr.getEditor().putString(UniqueKey.COMPANY_ID.toString(), obj.getUserRelation().companyId).commit();
            mgr.getEditor().putString(UniqueKey.HUB_ID.toString(), obj.getUserRelation().hubId).commit();
            mgr.getEditor().putInt(UniqueKey.ORG_TYPE.toString(), obj.getUserRelation().orgType).commit();
            // An org id makes the relation's pay-password flag replace the one written from
            // getData above.
            if (!TextUtils.isEmpty(obj.getUserRelation().getOrgId())) {
                mgr.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(), obj.getUserRelation().isHasPayPwd()).commit();
            }
            mgr.getEditor().putString(UniqueKey.ORG_NAME.toString(), obj.getUserRelation().getOrgName()).commit();
            mgr.getEditor().putString(UniqueKey.ORG_PARENT_ID.toString(), obj.getUserRelation().getOrgParentId()).commit();
            mgr.getEditor().putString(UniqueKey.ORG_PARENTNAME.toString(), obj.getUserRelation().getOrgParentName()).commit();

            //站点信息
            mgr.getEditor().putString(UniqueKey.ZTC_POINT_NAME.toString(), obj.getUserRelation().getPointName()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_USER_ID.toString(), obj.getUserRelation().getEmployeeId()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_USER_NAME.toString(), obj.getUserRelation().getUserName()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_CONSIGNER_CITY.toString(), obj.getUserRelation().getConsignerCity()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_HUB_ID.toString(), obj.getUserRelation().getOrgParentId()).commit();
            // 字段重复，信息一样
            mgr.getEditor().putString(UniqueKey.ZTC_OPER_NAME.toString(), obj.getUserRelation().getEmployeeName()).commit();

            // 定位的信息
            mgr.getEditor().putString(UniqueKey.LOCATION_ID.toString(), obj.getUserRelation().locationId).commit();
            mgr.getEditor().putString(UniqueKey.COMPANY_NAME.toString(), obj.getUserRelation().companyName).commit();

        }

        // ISMOREORG is true only when personCenterFlag is exactly "1"; a null or any other value
        // stores false.
        mgr.getEditor().putBoolean(UniqueKey.ISMOREORG.toString(), "1".equals(obj.personCenterFlag) ? true : false).commit();
        mgr.getEditor().putString(UniqueKey.CHANGEORG.toString(), obj.changeOrgFlag).commit();

        // The org list is wrapped in a JSON object under ORGLISTJSON before being stored as one
        // string.
        JSONObject obj1 = new JSONObject();
        obj1.put(UniqueKey.ORGLISTJSON.toString(), obj.getOrgsInfos());
        mgr.getEditor().putString(UniqueKey.ORGLIST.toString(), obj1.toJSONString()).commit();


    }

    /**
     * Returns the largest counted identity id, starting from the maxRole argument. A driver (1)
     * counts at any status, a car owner (2 or 3) only at status 10, and every other id is ignored.
     * Example: ids [2 at status 10, 1, 14] give 2, [3 at status 20, 1] give 1, and an empty list
     * returns the argument; roles must not be null.
     */
    public int getMaxRole(int maxRole, List<Identity> roles) {

        for (Identity role : roles) {
            // Integer.valueOf throws NumberFormatException for a non-numeric id, which propagates
            // out of saveInfo into the success callback.
            int r = Integer.valueOf(role.getVipIdentityId());
            // 一个用户可能有多种身份，记录下较大的角色来做为本地判断角色
            if (r > maxRole) {
                if (r == 1) {
                    // 司机
                    maxRole = r;
                } else if ((r == 2 || r == 3) && role.getStatus() == 10) {
                    // 车主
                    maxRole = r;
                } else {
                    continue;
                }
            }
        }

        return maxRole;
    }

    /**
     * Writes status and request id per identity id: 1 for driver, 2 or 3 for car owner, and 14, 33
     * and 16 for the join applications; other ids are skipped. When the list holds both 2 and 3,
     * the later entry's values are the ones kept.
     */
    public void saveRoleState(List<Identity> roles) {

        for (Identity role : roles) {
            final int r = Integer.valueOf(role.getVipIdentityId());
            // 角色状态进行存储
            if (r == 1) {
                // 司机
                mgr.putInt(UniqueKey.DRIVER_STATU, role.getStatus());
                // 司机的证件照片
                mgr.putString(UniqueKey.DRIVER_IMG, role.driversImg);
                mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_DRIVER, role.getVipQualificationsRequestId());
            } else if (r == 2 || r == 3) {
                // 车主
                mgr.putInt(UniqueKey.CAROWNER_STATU, role.getStatus());
                // 车主的车辆照片
                mgr.putString(UniqueKey.CAROWNER_CAR_IMG, role.getCarImg());
                mgr.putString(UniqueKey.CAROWNER_DRIVERING_IMG, role.getDrivingImg());
                mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_CAROWNER, role.getVipQualificationsRequestId());
            } else if (r == 14) {
                // 申请加盟站点，状态一旦记录为10，则不再更改
                final int temp = mgr.getInt(UniqueKey.JOINPOINT_STATU, -10);
                // For 14, 33 and 16, a stored status of 10 is never replaced here, so once such an
                // application reaches 10, later logins keep it unless the key is cleared.
                if (10 != temp) {
                    mgr.putInt(UniqueKey.JOINPOINT_STATU, role.getStatus());
                    mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINPOINT, role.getVipQualificationsRequestId());
                }
            } else if (r == 33) {
                final int temp = mgr.getInt(UniqueKey.JOINLINE_STATU, -10);
                if (10 != temp) {
                    mgr.putInt(UniqueKey.JOINLINE_STATU, role.getStatus());
                    mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINLINE, role.getVipQualificationsRequestId());
                }
            } else if (r == 16) {
                final int temp = mgr.getInt(UniqueKey.JOINSALE_STATU, -10);
                if (10 != temp) {
                    mgr.putInt(UniqueKey.JOINSALE_STATU, role.getStatus());
                    mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINSALE, role.getVipQualificationsRequestId());
                }
            } else {
                continue;
            }
        }
    }

    /**
     * Swaps the two label colours so the selected tab uses color0; index values other than 0 and 1
     * change nothing.
     */
    private void changeState(int index) {
        if (index == 0) {
            tv_accountLgn.setTextColor(getResources().getColor(R.color.color0));
            tv_verifitionLgn.setTextColor(getResources().getColor(R.color.color1));
        } else if (index == 1) {
            tv_accountLgn.setTextColor(getResources().getColor(R.color.color1));
            tv_verifitionLgn.setTextColor(getResources().getColor(R.color.color0));
        }
    }

    /**
     * Records key -> (value -> tip); a key already present keeps its first entry. Because
     * validates is a LinkedHashMap, checkParams sees the keys in insertion order.
     */
    private void addValidate(String key, String validate, String tip) {
        if (!validates.containsKey(key)) {
            HashMap<String, String> map = new HashMap<>();
            map.put(validate, tip);
            validates.put(key, map);
        }
    }

    /**
     * Returns the tip of the first entry whose value is empty or null, in the order code,
     * username, password, or an empty string when all three are filled. Example: an organize code
     * filled in with a blank user name returns the user-name tip.
     */
    private String checkParams() {
        String tip = "";
        // Cleared first because addValidate keeps existing keys, so values from a previous check
        // would otherwise stay in place of the new ones.
        validates.clear();
        addValidate("code", edtOrganizeCode.getText().toString().trim(), "组织代码不能为空");
        addValidate("username", edtUserName.getText().toString().trim(), "用户名不能为空");
        addValidate("password", edtPwd.getText().toString().trim(), "登录密码不能为空");
        boolean isbreak = false;
        for (String key : validates.keySet()) {
            HashMap<String, String> tempMap = validates.get(key);
            for (String k : tempMap.keySet()) {
                if (StringUtils.IsEmptyOrNullString(k)) {
                    tip = tempMap.get(k);
                    isbreak = true;
                    break;
                }
            }
            if (isbreak) {
                break;
            }
        }
        return tip;
    }

    /**
     * Insertion-ordered, so the first failing field decides the tip.
     */
    private LinkedHashMap<String, HashMap<String, String>> validates = new LinkedHashMap<>();

    @OnClick({R.id.btn_right, R.id.back_iv})
    @Override
    public void onClickListener(View view) {
        // The annotation binds only btn_right and back_iv; the send and voice cases serve the
        // listeners set in initSecondId.
        int id = view.getId();
        switch (id) {
            case R.id.btn_right: {
                // Register opens RegisterStep1Activity with the push-left transition.
                startActivity(new Intent(LoginActivity2.this, RegisterStep1Activity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            break;

            case R.id.back_iv: {
                onBackPressed();
            }
            break;
            case R.id.btn_sendVerifition: {
                // Sends the trimmed mobile; requestCode keeps the button disabled until the
                // request ends.
                requestCode(et_phoneUser.getText().toString().trim());
                break;
            }
            case R.id.tv_voice: {
                // The voice dialog opens only for a valid mobile; an invalid one shows the format
                // dialog instead.
                if (isSendBtnEnable(true)) {
                    dialogForVoice();
                }
                break;
            }

            default:
                break;
        }

    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // Swipes and tab taps both end here, so the indicator and the label colours follow the
            // visible page.
            translationLine(arg0);
            changeState(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Log.d("shanghai", "arg0:" + arg0 + "arg1:" + arg1 + "arg2:" + arg2);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // changeState is also called directly because setCurrentItem on the page already
            // selected does not report a page change.
            vPager.setCurrentItem(index);
            changeState(index);
        }
    }

    @Override
    public void onBackPressed() {

        // When mgr.isLogin() is false and sendBroadcast is false, back leads to the member home.
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of it in the task and removes the
        // activities above it.
        if (!mgr.isLogin() && !sendBroadcast) {
            Intent i = new Intent(LoginActivity2.this, Main_V3_KxtxMember.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 已存在的登录界面再次被启动时接收新的intent，注册完成后自动登录
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Used when this activity is launched again while it exists. Coming from registration, it
        // logs in with the passed mobile and password, which marks the login as fromRegister.
        String from = intent.getStringExtra(EXTRA_KEY_FROM);
        if (!TextUtils.isEmpty(from) && from.equals(FROM_REGISTER)) {
            String mbl = intent.getStringExtra(MOBILE);
            String pwd = intent.getStringExtra(PWD);
            autoLogin(mbl, pwd, false, LoginActivity2.this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the indicator back under the first tab with the short 50 ms animation.
        translationLine(3);
    }

    /**
     * Envelope for the code-send request; requestCode's onOk casts its body to
     * SendVoiceNoteVo.Response.
     */
    public static class ResponseExt3 extends BaseResponse {
        public SendVoiceNoteVo.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Envelope for the voice-note request, with the same body type as ResponseExt3.
     */
    public static class ResponseExt4 extends BaseResponse {
        public SendVoiceNoteVo.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * viewpage适配器
     */
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Holds both fixed pages; the count is the list size, which is 2 here.
         */
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        /**
         * Removes the page's view from the pager but keeps it in the list, so a later
         * instantiateItem adds the same view again with its text and listeners.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        /**
         * Each page's view is its own key object, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            arg0.addView(mListViews.get(arg1));
            return mListViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returns null because the adapter keeps no state of its own to save.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

}
