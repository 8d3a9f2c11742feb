/*
 * Application class that installs MultiDex before startup. On creation it records itself as the
 * singleton, starts LeakCanary and the sound helper, restores the saved HTTP mode, and sets up
 * analytics and the Mob SDK. It also holds short-lived values, the WeChat pay caller, an order
 * number and a back mode, that one screen sets for a later one to read. Each getAndRe… method
 * returns its value and restores the default, so the value is read once.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.talnenix.kxtxmember.bean.HttpType;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.constant.WX_PAY_CALLER;
import com.talnenix.kxtxmember.huozhu.GpPayActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.SoundUtils;
import com.talnenix.order.vo.UsedAddress;
import com.mob.MobSDK;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;

public class KxtxMemberApplication extends Application {

    public boolean m_bKeyRight = true;
    /**
     * Null until onCreate runs.
     */
    private static KxtxMemberApplication mInstance = null;
    public RefWatcher refWatcher;

    /**
     * 出发地点
     */
    public static UsedAddress startAddress = null;

    /**
     * 到达地点
     */
    public static UsedAddress endAddress = null;

    /**
     * 微信支付入口
     */
    private WX_PAY_CALLER wxPayCaller = WX_PAY_CALLER.DEFAULT;

    /**
     * 微信支付回调时需要查询的订单
     */
    private String orderNo = "";

    private GpPayActivity.BACK_MODE backMode=null;

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
     * during startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //mulitdex
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();

        mInstance = this;
        refWatcher = LeakCanary.install(this);
        SoundUtils.getInstance().init(this);
        readMode();
        MobclickAgent.openActivityDurationTrack(false);//U-meng
        //Mob sdk初始化
        MobSDK.init(this);

    }
    /**
     * Works only when the app's Application is this class, because the cast fails otherwise.
     */
    public static RefWatcher getRefWatcher(Context context) {
        KxtxMemberApplication application = (KxtxMemberApplication) context.getApplicationContext();
        return application.refWatcher;
    }
    public static KxtxMemberApplication getInstance() {
        return mInstance;
    }

    /**
     * 选择模式
     *
     * @param httpType
     */
    public void writeMode(HttpType httpType) {
        // Sets the mode for the current run and saves it, so readMode restores it on the next
        // launch.
        HttpConstant.MODE = httpType.toString();
        AccountMgr accountMgr = new AccountMgr(getApplicationContext());
        accountMgr.putString(UniqueKey.MODE, httpType.toString());
    }

    /**
     * 用于读取模式
     */
    private void readMode() {
        AccountMgr accountMgr = new AccountMgr(getApplicationContext());
        String mode = null;
        // A null read means no mode was saved, so HttpConstant.MODE keeps its default.
        if ((mode = accountMgr.getString(UniqueKey.MODE)) != null) {
            HttpConstant.MODE = mode;
        }
    }

    public void setWxPayCaller(WX_PAY_CALLER wx_Pay_Caller) {
        this.wxPayCaller = wx_Pay_Caller;
    }

    /**
     * Read-once: a second call without a new set returns DEFAULT; the order number and back mode
     * below reset to "" and null the same way.
     */
    public WX_PAY_CALLER getAndResetWxPayCaller() {
        WX_PAY_CALLER waa = this.wxPayCaller;
        this.wxPayCaller = WX_PAY_CALLER.DEFAULT;
        return waa;
    }

    public void setOrderNo(String on) {
        this.orderNo = on;
    }

    public String getAndRestOrderNo() {
        String on = this.orderNo;
        this.orderNo = "";
        return on;
    }

    public void setBackMode(GpPayActivity.BACK_MODE bm) {
        this.backMode = bm;
    }
    public GpPayActivity.BACK_MODE getAndRestBackMode() {
        GpPayActivity.BACK_MODE bm = this.backMode;
        this.backMode = null;
        return bm;
    }
    /**
     * onTerminate,程序终止的时候执行
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        SoundUtils.getInstance().release();
    }
}
