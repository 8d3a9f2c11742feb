/*
 * Shows a full-screen launch screen, sets up the app once the config service replies, then routes
 * to the start screen. onCreate finishes a duplicate launcher instance. If no network is
 * available, it shows a dialog whose button kills the process; otherwise it starts ConfigService
 * with a ConfigResultReceiver. A result code of 0 runs startSomeService and then goon, which sets
 * the version label, starts the update service and jumps to the next screen. Any other code resets
 * the stored config version and shows a dialog that closes this screen.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.talnenix.sysoper.account.appModel.MemberIdentity;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.location.LocServiceMgr;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.scan.Constant;
import com.talnenix.kxtxmember.service.ConfigService;
import com.talnenix.kxtxmember.service.UpdateService;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v3.Main_V3_Intro_Page;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.BaseResponse;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class Splash extends BaseActivity {
    private static final String token = "00000000-0000-0000-0000-000000000000";
    private TextView version;


    /**
     * Same object as this; jump uses it as the context for the next screen's intent.
     */
    private Context mContext;
    private AccountMgr mgr;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    protected KxtxMemberApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        version = (TextView) findViewById(R.id.version);
        // This runs before anything else. A duplicate launcher instance is finished and goes no
        // further.
        this.hackRestartProblem();
        if (isFinishing()) {
            return;
        }

        mContext = Splash.this;
        // Created only after the duplicate check; the receiver callback later reads it through
        // startSomeService and jump.
        mgr = new AccountMgr(this);

        // The offline path returns before ConfigService starts, so the receiver never fires and no
        // routing happens; the dialog's button ends the whole process, not just this activity.
        if (!Splash.isNetworkAvailable(this)) {
            DialogUtil.inform(this, "网络连接失败，请连接网络后重新启动", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
            return;
        }

        // The Handler is created in onCreate on the main thread, so onReceiveResult runs there and
        // may touch views and start activities.
        ResultReceiver receiver = new ConfigResultReceiver(this, new Handler());
        ConfigService.start(this, receiver);
    }

    /**
     * Holds the activity weakly, so a result arriving after the activity is gone does nothing and
     * does not keep it in memory.
     */
    private static class ConfigResultReceiver extends ResultReceiver {
        private WeakReference<Splash> weakRef;

        public ConfigResultReceiver(Splash activity, Handler handler) {
            super(handler);
            this.weakRef = new WeakReference<Splash>(activity);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (weakRef.get() != null) {
                Splash act = weakRef.get();
                // startSomeService must run before goon, because goon ends with jump, which
                // finishes this activity.
                if (resultCode == 0) {
                    //执行主要方法
                    act.startSomeService();
                    act.goon();
                } else {
                    Config.resetVersion(act);
                    act.alertAndExit();
                }
            }
        }
    }

    /**
     * One interval value from Config is copied under four role keys, so every role polls at the
     * same interval. Push work starts with the "api_key" manifest meta-data, and location starts
     * only for a logged-in user.
     */
    private void startSomeService() {
        mgr.putString(UniqueKey.OWNER_INTERVAL, Config.getInstance(this).getInterval());
        mgr.putString(UniqueKey.CAR_OWNER_INTERVAL, Config.getInstance(this).getInterval());
        mgr.putString(UniqueKey.DRIVER_INTERVAL, Config.getInstance(this).getInterval());
        mgr.putString(UniqueKey.KXTX_MEMBER_INTERVAL, Config.getInstance(this).getInterval());//轮训时间

        //微信分享
        Constant.APP_ID = Config.getInstance(this).getWXAppId();
        //推送
        PushManager.startWork(getApplicationContext(),
                0,
                Utils.getMetaValue(this, "api_key"));
        if (mgr.isLogin()) {
            // 定位
            Start_LocService();
        }
    }

    /**
     * Unlike the offline dialog, this only finishes the activity and leaves the process running.
     */
    private void alertAndExit() {
        DialogUtil.inform(this, "初始化失败，请重新启动", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    private void Start_LocService() {
        LocServiceMgr locMgr = new LocServiceMgr(this);
        locMgr.startServiceByRole();
    }

    private void goon() {
        setVersion();
        startUpdateService();
        jump();
    }

    private void setVersion() {
        PackageManager packageManager = getPackageManager();
        try {
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                    0);
            // For example, versionName "2.1" with MODE "RLS" gives "V2.1"; any other mode M gives
            // "V2.1 M !DEBUG".
            String v = "V" + packInfo.versionName;
            if (!"RLS".equals(HttpConstant.MODE)) {
                v += " " + HttpConstant.MODE.toString();
                v += " !DEBUG";
            }
            version.setText(v);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void hackRestartProblem() {
        // Finish a duplicate launcher instance started on top of an existing task
        if (!isTaskRoot()) {
            // The null check on the action keeps an intent without an action from throwing in
            // equals.
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && intentAction != null
                    && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        // No active network (null info) counts as unavailable.
        return (info != null) ? info.isAvailable() : false;
    }

    private void jump() {
        Intent i = null;
        // Defaults to true, so an install with no stored flag opens the intro page.
        boolean first = mgr.getBool(UniqueKey.FIRST_RUN, true);
        if (first) {
            i = new Intent(mContext, Main_V3_Intro_Page.class);
        } else {
            // Compared against the ROLE enum names; the empty default or any unknown value falls
            // through to the member main screen.
            String lastRole = mgr.getString(UniqueKey.LAST_ROLE, "");
            if (lastRole.equals(ROLE.HUO_ZHU.name())) {
                i = new Intent(mContext, Main_V3_Fahuo.class);
            } else if (lastRole.equals(ROLE.DRIVER.name())) {
                i = new Intent(mContext, MainDriverActivity.class);
            } else if (lastRole.equals(ROLE.MEMBER.name())) {
                i = new Intent(mContext, Main_V3_KxtxMember.class);
            } else if (lastRole.equals(ROLE.CAR_OWNER.name())) {
                i = new Intent(mContext, Main_V3_CarOwner.class);
            } else {
                i = new Intent(mContext, Main_V3_KxtxMember.class);
            }
        }
        startActivity(i);
        // Finishing here keeps Back on the next screen from returning to the splash.
        this.finish();
    }

    private void startUpdateService() {
        UpdateService.start(this);
    }

    /**
     * Wraps a MemberIdentity response; getData hands back body as the response payload.
     */
    public static class ResponseExt extends BaseResponse {
        public MemberIdentity.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

}
