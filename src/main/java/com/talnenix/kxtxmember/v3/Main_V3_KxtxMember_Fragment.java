/*
 * Builds the member home page: an auto-advancing ad carousel, one page of up to eight function
 * buttons read from a list stored in shared preferences, two large action tiles, a role-switch
 * dialog and a ticker line that shows randomly built text. onCreateView inflates the layout, wires
 * the click handlers, starts the ticker timer and builds the ads. onResume rebuilds the function
 * page and role labels from a fresh AccountMgr. Two Timer tasks run off the UI thread and post
 * messages with what 2 (next ad page) and 3 (ticker) to a main-thread Handler, which makes the
 * view changes. onDestroy sets isStop and cancels the timers, so queued ticker work stops touching
 * views.
 */
package com.talnenix.kxtxmember.v3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.BasePictureBean;
import com.talnenix.kxtxmember.bean.Func_Buttons;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.BossReportActivity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.BandKxAccount;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.loan.LoanActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseFragment;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.JoinMenber_V35;
import com.talnenix.sysoper.appModel.BaseData;
import com.talnenix.sysoper.appModel.OrganizeManage;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Home fragment for the member role; every UI change made from timer work goes through handler,
 * because TimerTask.run executes on the Timer's own thread.
 */
public class Main_V3_KxtxMember_Fragment extends BaseFragment {
    static CustomProgressDialog wait_dlg;
    private View v;
    private View view;
    private ViewPager vpager = null;
    private ViewPager vpager_function = null;
    private RadioGroup _radioGroup = null;
    /**
     * Built-in ad image URLs, filled by ini_ad from Pic_V3_Urls and used only when adList is
     * empty.
     */
    public List<String> _adv_imgURL;			//首页广告URL
    /**
     * Index of the next carousel page; task writes it on the Timer thread and handler case 2 reads
     * it on the main thread.
     */
    private int _galleryImgIndex = 0;//首页相册当前显示的图片IDX
    /**
     * JSON array of {func_name, id} entries; init_SP builds it on first run or after a version
     * upgrade, and Func_Pages reparses it from preferences.
     */
    private JSONArray localFuncs;
    /**
     * Replaced with a fresh AccountMgr in every onResume; click handlers and refreshRole read it,
     * so they depend on onResume having run first.
     */
    protected AccountMgr mgr;
    /**
     * Passed to Main_V3_Fahuo_Buttons.getItem for every button and set as the tag of each filled
     * cell.
     */
    private String KEY = "KXTX_MEMBR";
    /**
     * Function buttons sorted by id; onResume swaps in an empty list before init_Func_Pages
     * refills it, so entries do not pile up across resumes.
     */
    private List<Func_Buttons> Func_Buttons_List = new ArrayList<>();
    /**
     * Stays 0 in this class; onCreateView and onPause write it to the FUNC_PAGE preference.
     */
    private int page =0;
    /**
     * Display density used to turn dp into pixels, for example 20 dp at density 2.0 gives 40 px.
     */
    private float density;
    private LinearLayout ll_scan;
    private LinearLayout linear_main_left;
    private LinearLayout linear_main_right;
    private TextView tv_main_left;
    private TextView tv_main_right;
    private ImageView img_main_left;
    private ImageView img_main_right;
    private Timer timer_text;
    /**
     * Main-thread Handler used only to delay the ticker's slide-in by 400 ms after the slide-out
     * starts.
     */
    private Handler Dialog_handler = new Handler();
    private Runnable Dialog_runnable;
    /**
     * Next ticker text; text_task writes it on the Timer thread and the delayed runnable in
     * handler reads it.
     */
    private String _Random_msg;
    private TextView txt_msg;
    private Dialog dialog_intro;
    private ImageView img_role;
    private TextView tv_role;
    /**
     * AccountMgr created in onCreateView, initPages and onPause; used for preference reads and
     * writes and for the loan tile's membership checks.
     */
    private AccountMgr sp;
    protected int[] location;
    private ImageView scan;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // sp must be set before init_SP, Func_Pages and the tile handlers read preferences through
        // it.
        sp = new AccountMgr(getActivity());
        SharedPreferences.Editor e = sp.getEditor();
        // Stores the current function page, which is always 0 here, under FUNC_PAGE; commit writes
        // synchronously.
        e.putInt(UniqueKey.FUNC_PAGE.toString(), page);
        e.commit();
        DisplayMetrics metric = new DisplayMetrics();
        // Density must be known before refreshRole and setAds size views in dp.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;  // 屏幕密度
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container; this view is what the fragment returns.
        v = getActivity().getLayoutInflater().inflate(R.layout.main_page_carowner_v2, null);
        scan = (ImageView) v.findViewById(R.id.img_scan);//扫一扫
        ll_scan = (LinearLayout) v.findViewById(R.id.ll_scan); //扫一扫
        img_main_left = (ImageView) v.findViewById(R.id.img_main_left);
        img_main_right = (ImageView) v.findViewById(R.id.img_main_right);//我要借款
        tv_main_left = (TextView) v.findViewById(R.id.tv_main_left);
        tv_main_right = (TextView) v.findViewById(R.id.tv_main_right);
        tv_role = (TextView) v.findViewById(R.id.tv_role);
        // Default tile labels; onResume sets the left tile again from the login and membership
        // state.
        img_main_left.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.jmkx_lan));
        tv_main_left.setText("加入卡行");
        img_main_right.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.wyjk));
        tv_main_right.setText("我要借款");

        /*使用内置扫描二维码功能*/
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderQuery.class);
                intent.putExtra("flag", "打开二维码");
                startActivity(intent);
            }
        });
        LinearLayout btn_top_jiehuo = (LinearLayout) v.findViewById(R.id.btn_top_jiehuo);//角色切换
        btn_top_jiehuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Logged-out users go to login; logged-in users get the role-switch dialog.
                if (!mgr.isLogin()) { //未登陆
                    login();
                } else {
                    Show_Switch_Role();//角色切换
                }
            }
        });
        linear_main_left = (LinearLayout) v.findViewById(R.id.linear_main_left);//卡行管理
        linear_main_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Checks run in order (login, membership, the Config bossReport switch, a
                // non-empty ORG_ID), and only when all pass is the server asked for the user's
                // organisation rights.
                if (!mgr.isLogin()) { //未登陆
                    login();
                } else if (!mgr.isKxMember()) {
                    startActivity(new Intent(getActivity(), JoinMenber_V35.class));//加入卡行
                } else if (!Config.getInstance(getActivity()).bossReport()) {
                    ToastUtil.show(getActivity(), Config.getInstance(getActivity()).bossReportMsg());
                } else if (StringUtils.IsEmptyOrNullString(mgr.getVal(UniqueKey.ORG_ID, ""))) {
                    ToastUtil.show(getActivity(), "暂无权限");
                } else {
                    // Start time for the log in onOk; elapsed seconds use integer division, so
                    // 2500 ms logs 2.
                    final long now = System.currentTimeMillis();//手机时间、用于与接口调用时间做比对
                    String api = "BossReport/getOrganizeManager";
                    OrganizeManage.Request request = new OrganizeManage.Request();
                    request.setOrgId(mgr.getVal(UniqueKey.ORG_ID, ""));
                    request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
                    // memberId is filled with the same APP_USER_ID value as userId.
                    request.setMemberId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
                    request.setEmployeeId(mgr.getVal(UniqueKey.APP_EMPLOYEE_ID, ""));
                    ApiCaller.call(getActivity(), api, request, true, true, new ApiCaller.AHandler(getActivity(), Main_V3_Fahuo_Buttons.ResponseExt1.class, true, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            Log.d("getPermissionTime", "" + (System.currentTimeMillis() - now) / 1000L);
                            BaseData baseData = ((OrganizeManage.Response) data).getData();
                            // An empty or null org list is refused; identities 3 and 4 are refused
                            // too, 1 or 2 open BossReportActivity with the BaseData as an extra,
                            // and any other identity does nothing.
                            if (baseData.getOrgs() == null || baseData.getOrgs().size() == 0) {
                                ToastUtil.show(getActivity(), "暂无权限");
                            } else if (4 == baseData.getIdentity()) {
                                ToastUtil.show(getActivity(), "暂无权限");
                            } else if (3 == baseData.getIdentity()) {
                                ToastUtil.show(getActivity(), "暂无权限");
                            } else if (1 == baseData.getIdentity() || 2 == baseData.getIdentity()) {
                                Intent i = new Intent(getActivity(), BossReportActivity.class);
                                i.putExtra("BASE_DATA", baseData);
                                getActivity().startActivity(i);
                            }
                        }
                    });
                }

            }
        });
        linear_main_right = (LinearLayout) v.findViewById(R.id.linear_main_right);//我要借款
        linear_main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!mgr.isLogin()) { //未登陆
                    login();
                    return;
                }
                // Login is checked through mgr but membership through sp; a user who is neither a
                // member nor passed goes to the join page, anyone else to the loan page.
                if (!sp.isKxMember() && !sp.isMemberPassed()) {
                    getActivity().startActivity(new Intent(getActivity(), JoinMenber_V35.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoanActivity.class));
                }
            }
        });
        // Target of the ticker animation driven by text_task and handler case 3.
        txt_msg = (TextView) v.findViewById(R.id.txt_msg);//提示文本
        if (timer_text == null) {
            timer_text = new Timer();
            // text_task first fires 5 s after creation and then every 8 s on the Timer thread. It
            // is a single field instance, and a TimerTask can be scheduled only once, so it is
            // scheduled only on the first view of this fragment instance.
            timer_text.schedule(text_task, 5000, 8000);
        }
        // When NEED_CHECK_ROLE_MEMBER is set, a logged-out user is sent to login and a logged-in
        // user without right "F2005" is sent to BandKxAccount; this check runs on every view
        // creation.
        if (sp.getBool(UniqueKey.NEED_CHECK_ROLE_MEMBER, false)) {
            if (!sp.isLogin()) {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
            } else if (!sp.hasRight("F2005")) {
                getActivity().startActivity(new Intent(getActivity(), BandKxAccount.class));
            }
        }
        img_role = (ImageView) v.findViewById(R.id.img_role);
        // adList is loaded only once Config reports member ads as loaded; this must happen before
        // initPages, because setAds falls back to built-in images when adList is empty.
        if (Config.getInstance(getActivity()).isMemberADLoaded())//首页会员广告配置加载完毕
            getConfigAD();
        initPages();//初始化广告图
        return v;
    }

    /*角色切换文字图片*/
    private void refreshRole() {
        // Logged-in users get the member icon at 20×17 dp and logged-out users a square 17×17 dp
        // login icon; at density 3 these are 60×51 and 51×51 px.
        if (mgr.isLogin()) {
            img_role.setLayoutParams(new LinearLayout.LayoutParams((int) (20 * density), (int) (17 * density)));
            img_role.setImageResource(R.drawable.cy_bai);
            tv_role.setText("成员");
        } else {
            img_role.setLayoutParams(new LinearLayout.LayoutParams((int) (17 * density), (int) (17 * density)));
            img_role.setImageResource(R.drawable.login_white_icon);
            tv_role.setText("登录/注册");
        }
    }

    private void login() {
        getActivity().startActivity(new Intent(getActivity(), LoginActivity2.class));
    }

    /**
     * Builds a new dialog on each call, with the member entry shown as current by its drawable and
     * orange text. Each other role button calls StringUtils.checkIsAuthed with a role key and
     * target activity, then dismisses. Tapping the member entry or the background only dismisses.
     */
    private void Show_Switch_Role() {
        dialog_intro = new Dialog(getActivity(), R.style.Dialog_Transparent_2);
        View v = getActivity().getLayoutInflater().inflate(R.layout.switch_role, null);
        LinearLayout but_role_driver = (LinearLayout) v.findViewById(R.id.but_role_driver);//司机
        LinearLayout but_role_owner = (LinearLayout) v.findViewById(R.id.but_role_owner);//货主
        LinearLayout but_role_member = (LinearLayout) v.findViewById(R.id.but_role_member);//成员
        LinearLayout but_role_car_owner = (LinearLayout) v.findViewById(R.id.but_role_car_owner);//车老板
        LinearLayout view_switch = (LinearLayout) v.findViewById(R.id.view_switch);//角色切换界面
        TextView txt_role_member = (TextView) v.findViewById(R.id.txt_role_member);//成员文本
        ImageView img_role_member = (ImageView) v.findViewById(R.id.img_role_member); //成员图标
        // The cast assumes cy_cheng resolves to a BitmapDrawable.
        BitmapDrawable btn_grey = (BitmapDrawable) getResources().getDrawable(R.drawable.cy_cheng);
        Bitmap btn_bmp = btn_grey.getBitmap();
        img_role_member.setImageBitmap(btn_bmp);
        txt_role_member.setText(Html.fromHtml("<font color='#ff8400'>成员</font>"));
        dialog_intro.setContentView(v);
        view_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_intro.dismiss();
            }
        });
        /* 司机 */
        but_role_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.checkIsAuthed(getActivity(), mgr, "driver", MainDriverActivity.class);
                dialog_intro.dismiss();

            }
        });
        /*货主*/
        but_role_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.checkIsAuthed(getActivity(), mgr, "huozhu", Main_V3_Fahuo.class);
                dialog_intro.dismiss();
            }
        });
        /*成员*/
        but_role_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_intro.dismiss();
            }
        });
        /*车老板*/
        but_role_car_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils.checkIsAuthed(getActivity(), mgr, "carOwner", Main_V3_CarOwner.class);
                dialog_intro.dismiss();
            }
        });
        dialog_intro.show();
    }

//角色切换的授权跳转(结束)

    private ArrayList<Config.ItemAD> adList = new ArrayList<>();

    /**
     * Replaces adList with the member ad list held by Config; setAds reads it next.
     */
    private void getConfigAD() {
        adList = Config.getInstance(getActivity()).getMemberAD();
    }

    @Override
    public void onResume() {
        // A new AccountMgr each resume picks up login or membership changes made in other screens.
        mgr = new AccountMgr(getActivity());
        linear_main_left.setEnabled(true);
        Func_Buttons_List = new ArrayList<>();
        // init_SP must run before init_Func_Pages, because Func_Pages reads the button list that
        // init_SP may have just written.
        init_SP();
        init_Func_Pages();
        refreshRole();
        // The left tile shows the boss-report entry only to logged-in members; everyone else sees
        // the join entry.
        if (mgr.isLogin()) {
            if (mgr.isKxMember()) {
                img_main_left.setImageResource(R.drawable.lbsjb_lan);
                tv_main_left.setText("老板手机报");
            } else {
                img_main_left.setImageResource(R.drawable.jmkx_lan);
                tv_main_left.setText("加入卡行");
            }
        } else {
            img_main_left.setImageResource(R.drawable.jmkx_lan);
            tv_main_left.setText("加入卡行");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Saves the function page again on pause, through a new AccountMgr.
        sp = new AccountMgr(getActivity());
        SharedPreferences.Editor e = sp.getEditor();
        e.putInt(UniqueKey.FUNC_PAGE.toString(), page);
        e.commit();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // isStop is set first so ticker messages and delayed runnables that are already queued
        // skip their view work.
        isStop = true;
        text_task.cancel();
        timer_text.cancel();
        // timer is created in setAds only, so it is null-checked; timer_text was created in
        // onCreateView.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化首页功能列表参数
     */
    private void init_SP() {
        // Any exception is swallowed, leaving the stored list as it was.
        try {
            String s = sp.getString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "");
            int version = sp.getInt(UniqueKey.VERSION_CODE, 0);
            int currentVersion = Utils.getVerCode(getActivity());
            // The default list is rebuilt when nothing is stored or the stored VERSION_CODE is
            // lower than the installed one, so an upgrade resets the stored layout to these
            // defaults.
            if (TextUtils.isEmpty(s) || version < currentVersion) {
                List<String> l = new ArrayList<>();
                l.add("kxtx_xccj");
                l.add("kxtx_zcpz");
                l.add("kxtx_qsgl");
                l.add("ddsl");
                l.add("jyqr");
                l.add("kxtx_wdsc");
                l.add("plus");
                localFuncs = new JSONArray();
                for (int i = 0; i < l.size(); i++) {
                    JSONObject jo = new JSONObject();
                    jo.put("func_name", l.get(i));
                    // id is the list position, except "bbx" gets 6 and "plus" gets 7; for these
                    // seven defaults, ids run 0 to 5 and then plus gets 7.
                    int j = i;
                    if (l.get(i).equals("bbx"))
                        j = 6;
                    else if (l.get(i).equals("plus"))
                        j = 7;
                    jo.put("id", j);
                    localFuncs.put(i, jo);
                }
                // The list and the current version code are committed together, so the rebuild
                // happens once per version.
                SharedPreferences.Editor e = sp.getEditor();
                e.putString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER.toString(), localFuncs.toString());
                e.putInt(UniqueKey.VERSION_CODE.toString(), currentVersion);
                e.commit();
            }
        } catch (Exception e) {

        }
    }

    public void init_Func_Pages() {
        // A new adapter is set each time, replacing the pages built on the previous resume.
        vpager_function = (ViewPager) v.findViewById(R.id.vpager_function);
        vpager_function.setAdapter(new MyViewPagerAdapter(getActivity(), Func_Pages()));
    }

    private void Set_func_data() {
        try {
            // Each entry is parsed from its string form by fastjson. "lbsjb" is kept only for
            // non-members, "zzjy" is always dropped and every other name is kept. The list is then
            // sorted by id. Any exception is printed and the list keeps whatever was added before
            // it.
            if (localFuncs.length() > 0) {
                for (int i = 0; i < localFuncs.length(); i++) {
                    String s = localFuncs.getString(i);
                    Func_Buttons r = JSON.parseObject(s, Func_Buttons.class);


                    if (null != r) {
                        if (r.func_name.equals("lbsjb") && !sp.isKxMember()) {

                            Func_Buttons_List.add(r);
                        } else if (!r.func_name.equals("lbsjb") && !r.func_name.equals("zzjy")) {
                            Func_Buttons_List.add(r);
                        }
                    }
                }

                Local_Comparator l = new Local_Comparator();
                Collections.sort(Func_Buttons_List, l);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the eight cells of one page; page 1 covers list indices 0 to 7, page 2 would cover 8
     * to 15, and i % 8 picks the cell. Cells past the end of the list are cleared and lose their
     * click listener. Each call also appends eight more image views to imageViews. An exception
     * stops filling, and the remaining cells keep their inflated defaults.
     */
    public void Func_Page_ini(View x, int page) {
        try {
            LinearLayout func_0 = (LinearLayout) x.findViewById(R.id.func_0);
            LinearLayout func_1 = (LinearLayout) x.findViewById(R.id.func_1);
            LinearLayout func_2 = (LinearLayout) x.findViewById(R.id.func_2);
            LinearLayout func_3 = (LinearLayout) x.findViewById(R.id.func_3);
            LinearLayout func_4 = (LinearLayout) x.findViewById(R.id.func_4);
            LinearLayout func_5 = (LinearLayout) x.findViewById(R.id.func_5);
            LinearLayout func_6 = (LinearLayout) x.findViewById(R.id.func_6);
            LinearLayout func_7 = (LinearLayout) x.findViewById(R.id.func_7);
            ImageView img_func_0 = (ImageView) x.findViewById(R.id.img_func_0);
            ImageView img_func_1 = (ImageView) x.findViewById(R.id.img_func_1);
            ImageView img_func_2 = (ImageView) x.findViewById(R.id.img_func_2);
            ImageView img_func_3 = (ImageView) x.findViewById(R.id.img_func_3);
            ImageView img_func_4 = (ImageView) x.findViewById(R.id.img_func_4);
            ImageView img_func_5 = (ImageView) x.findViewById(R.id.img_func_5);
            ImageView img_func_6 = (ImageView) x.findViewById(R.id.img_func_6);
            ImageView img_func_7 = (ImageView) x.findViewById(R.id.img_func_7);
            TextView txt_func_0 = (TextView) x.findViewById(R.id.txt_func_0);
            TextView txt_func_1 = (TextView) x.findViewById(R.id.txt_func_1);
            TextView txt_func_2 = (TextView) x.findViewById(R.id.txt_func_2);
            TextView txt_func_3 = (TextView) x.findViewById(R.id.txt_func_3);
            TextView txt_func_4 = (TextView) x.findViewById(R.id.txt_func_4);
            TextView txt_func_5 = (TextView) x.findViewById(R.id.txt_func_5);
            TextView txt_func_6 = (TextView) x.findViewById(R.id.txt_func_6);
            TextView txt_func_7 = (TextView) x.findViewById(R.id.txt_func_7);
            imageViews.add(img_func_0);
            imageViews.add(img_func_1);
            imageViews.add(img_func_2);
            imageViews.add(img_func_3);
            imageViews.add(img_func_4);
            imageViews.add(img_func_5);
            imageViews.add(img_func_6);
            imageViews.add(img_func_7);
            // With 5 buttons on page 1, i runs 0 to 7: cells 0 to 4 are filled and cells 5 to 7
            // are cleared.
            for (int i = (page - 1) * 8; i < page * 8; i++) {
                if (i < Func_Buttons_List.size()) {
                    Func_Buttons r = Func_Buttons_List.get(i);
                    switch (i % 8) {

                        case 0:
                            // getItem is called three times per cell with the same arguments, for
                            // the image, the name and the click listener.
                            img_func_0.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_0.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_0.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_0.setTag(KEY);
                            break;
                        case 1:
                            img_func_1.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_1.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_1.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_1.setTag(KEY);
                            break;
                        case 2:
                            img_func_2.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_2.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_2.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_2.setTag(KEY);
                            break;
                        case 3:
                            img_func_3.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_3.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_3.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_3.setTag(KEY);
                            break;
                        case 4:
                            img_func_4.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_4.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_4.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_4.setTag(KEY);
                            break;
                        case 5:
                            img_func_5.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_5.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_5.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_5.setTag(KEY);
                            break;
                        case 6:
                            img_func_6.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_6.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_6.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_6.setTag(KEY);
                            break;
                        case 7:
                            img_func_7.setImageBitmap(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).img);
                            txt_func_7.setText(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).name);
                            func_7.setOnClickListener(Main_V3_Fahuo_Buttons.getItem(getActivity(), r.func_name, KEY).event);
                            func_7.setTag(KEY);
                            break;
                    }
                } else {
                    switch (i % 8) {
                        case 0:
                            img_func_0.setImageBitmap(null);
                            txt_func_0.setText("");
                            func_0.setOnClickListener(null);
                            break;
                        case 1:
                            img_func_1.setImageBitmap(null);
                            txt_func_1.setText("");
                            func_1.setOnClickListener(null);
                            break;
                        case 2:
                            img_func_2.setImageBitmap(null);
                            txt_func_2.setText("");
                            func_2.setOnClickListener(null);
                            break;
                        case 3:
                            img_func_3.setImageBitmap(null);
                            txt_func_3.setText("");
                            func_3.setOnClickListener(null);
                            break;
                        case 4:
                            img_func_4.setImageBitmap(null);
                            txt_func_4.setText("");
                            func_4.setOnClickListener(null);
                            break;
                        case 5:
                            img_func_5.setImageBitmap(null);
                            txt_func_5.setText("");
                            func_5.setOnClickListener(null);
                            break;
                        case 6:
                            img_func_6.setImageBitmap(null);
                            txt_func_6.setText("");
                            func_6.setOnClickListener(null);
                            break;
                        case 7:
                            img_func_7.setImageBitmap(null);
                            txt_func_7.setText("");
                            func_7.setOnClickListener(null);
                            break;
                    }
                }
            }


        } catch (Exception e) {

        }
    }

    /**
     * Inflates a single sub-page, so at most one function page exists. Returns a one-page list
     * when the stored string is non-empty, an empty list when it is empty, and null if any step
     * throws.
     */
    public List<View> Func_Pages() {
        List<View> list = null;

        try {
            View main_func_sub_page_v4 = getActivity().getLayoutInflater().inflate(R.layout.main_func_sub_page_v4, null);
            String s = sp.getString(UniqueKey.FUNC_BUTTONS_KXTX_MEMBER, "");
            list = new ArrayList<View>();

            if (!s.equals("")) {

                // localFuncs is reparsed from preferences here, so Set_func_data sees what init_SP
                // saved.
                localFuncs = new JSONArray(s);

                this.Set_func_data();
                Func_Page_ini(main_func_sub_page_v4, 1);

                list.add(main_func_sub_page_v4);
            }
        } catch (Exception e) {
            list = null;
        }


        return list;
    }

    /**
     * Orders buttons by ascending id; it returns 1 when the first id is larger and -1 otherwise,
     * including for equal ids.
     */
    private class Local_Comparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Func_Buttons r1 = (Func_Buttons) o1;
            Func_Buttons r2 = (Func_Buttons) o2;
            return (r1.id > r2.id) ? 1 : -1;

        }
    }

    static class Res extends com.talnenix.kxtxmember.bean.Res {
        public String activeNum;
        public String quoteNum;
    }

    static class AppResult {
        public boolean success;// 结果
        public String msgcode = "";// 结果代码
        public String msg = "";// 结果信息
        public String paymentOrderNo = "";// 结果订单流水号
    }

    /**
     * 初始化控件和默认数据
     */
    public void initPages() {
        // Switches the analytics library to debug mode, then binds the carousel views and builds
        // the ads.
        MobclickAgent.setDebugMode(true);
        // Replaces the sp created in onCreateView with a new AccountMgr.
        sp = new AccountMgr(getActivity());
        _radioGroup = (RadioGroup) v.findViewById(R.id.home_advs_gallery_mark);//设置小点
        vpager = (ViewPager) v.findViewById(R.id.vpager);
        setAds();
    }

    private Timer timer = null;
    private boolean isStop = false;
    private List<View> pages = new ArrayList<>();

    /**
     * Builds one image page per URL, in the same order, for the built-in ads.
     */
    private List<View> genPages(List<String> urls) {
        List<View> list = new ArrayList<>();
        for (String url : urls) {
            list.add(genOnePage(url));
        }
        return list;
    }

    /**
     * The placeholder background shows until Picasso loads the image; the tag holds the URL. These
     * pages have no click action.
     */
    private View genOnePage(String url) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setTag(url);
        iv.setBackgroundResource(R.drawable.adv_default_2);
        Picasso.with(getActivity()).load(url).into(iv);
        return iv;
    }

    /**
     * Returns the fixed suffix "_ad4", which genOnePage inserts into configured ad URLs.
     */
    private String newAdFileNames() {
        String n = "_ad" + 4;//加个后缀(广告图片更新)
        return n;
    }

    /**
     * Page for a configured ad; tapping opens the web container with the title hidden, only when
     * jumpUrl is non-empty.
     */
    private View genOnePage(final Config.ItemAD item) {
        ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setTag(item.url);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.jumpUrl)) {
                    Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
                    intent.putExtra("title_show", false);
                    intent.putExtra("plugin_url", item.jumpUrl);
                    startActivity(intent);
                }
            }
        });
        iv.setBackgroundResource(R.drawable.adv_default_2);//默认广告图片
        String img_url = item.url;
        //加个后缀(广告图片更新)
        if (item.url.contains(".jpg")) {
            img_url = img_url.replace(".jpg", newAdFileNames()) + ".png";
        } else if (item.url.contains(".png")) {
            img_url = img_url.replace(".png", newAdFileNames()) + ".png";
        }
        Picasso.with(getActivity()).load(img_url).into(iv);
        return iv;
    }

    /**
     * Rebuilds the built-in URL list each call from the bean list in Pic_V3_Urls.
     */
    private void ini_ad() {
        _adv_imgURL = new ArrayList<>();
        List<BasePictureBean> b_list = Pic_V3_Urls.ini_adv_jiehuo_pic_data();
        for (int i = 0; i < b_list.size(); i++) {
            _adv_imgURL.add(b_list.get(i).url);
        }
    }

    private void setAds() {
        pages = new ArrayList<>();
        // Configured ads take priority; the built-in images are used only when adList is empty.
        if (adList.size() > 0) {
            for (final Config.ItemAD item : adList
                    ) {
                pages.add(genOnePage(item));
            }
        } else {
            ini_ad();//内置广告
            pages = genPages(_adv_imgURL);
        }
        vpager.setAdapter(new MyViewPagerAdapter(getActivity(), pages));
        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Dots get ids equal to their page index and there is one per page, so
                // getChildAt(arg0) is the dot for the selected page.
                _radioGroup.check(_radioGroup.getChildAt(arg0).getId());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


        // 设置小点图
        _radioGroup.removeAllViews();
        // Each dot is 30×20 dp with a 10 dp right margin; at density 2 that is 60×40 px with a 20
        // px margin.
        android.widget.RadioGroup.LayoutParams params_rb = new android.widget.RadioGroup.LayoutParams((int) (30 * density), (int) (20 * density));
        int margin = (int) (10 * density);
        params_rb.setMargins(0, 0, margin, 0);
        for (int i = 0; i < pages.size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(i);
            rb.setButtonDrawable(R.drawable.gallery_btn_selector_v2);
            // Dots only show position and do not respond to taps.
            rb.setClickable(false);
            _radioGroup.addView(rb, params_rb);
        }
        _radioGroup.check(_radioGroup.getChildAt(0).getId());//选中第一个
        // The carousel timer is created once per fragment; its first tick comes after 6 s and then
        // every 6 s.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 6 * 1000, 6 * 1000);
        }
    }

    /**
     * 设置首页相册任务
     */
    private TimerTask task = new TimerTask() {
        // Runs on the Timer thread; it computes the next page and leaves the page change to
        // handler case 2.
        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            _galleryImgIndex = vpager.getCurrentItem();//当前位置
            _galleryImgIndex++;
            // Wraps to the first page, for example with 3 pages current item 2 gives 3 % 3 = 0.
            _galleryImgIndex %= pages.size();
            handler.sendMessage(message);

        }
    };

    /**
     * Image views collected by Func_Page_ini, eight per call.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    /**
     * 播报消息
     */

    private int location02[] = new int[2];
    /**
     * Builds a ticker line of the form "会员" + three-digit prefix + "****" + four digits + "抢单成功!",
     * stores it in _Random_msg, then posts what 3.
     */
    private TimerTask text_task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 3;
            Random random = new Random();
            // nextInt(9999) gives 0 to 9998, and the "0000" pattern pads it to four digits, for
            // example 42 becomes "0042".
            int _int = random.nextInt(9999);
            DecimalFormat df = new DecimalFormat("0000");
            String _Random = df.format(_int);
            // nextInt(12) gives 0 to 11, which selects one of the three-digit prefixes below.
            int rand = random.nextInt(12);
            String s5 = "";
            switch (rand) {
                case 0:
                    s5 = "130";
                    break;
                case 1:
                    s5 = "131";
                    break;
                case 2:
                    s5 = "133";
                    break;
                case 3:
                    s5 = "136";
                    break;
                case 4:
                    s5 = "137";
                    break;
                case 5:
                    s5 = "138";
                    break;
                case 6:
                    s5 = "139";
                    break;
                case 7:
                    s5 = "180";
                    break;
                case 8:
                    s5 = "189";
                    break;
                case 9:
                    s5 = "135";
                    break;
                case 10:
                    s5 = "150";
                    break;
                case 11:
                    s5 = "188";
                    break;
                case 12:
                    s5 = "181";
                    break;
            }
            _Random_msg = "会员" + s5 + "****" + _Random + "抢单成功!";
            handler.sendMessage(message);
        }
    };

    /**
     * Returns true to BaseFragment's statisticsPage hook.
     */
    @Override
    protected boolean statisticsPage() {
        return true;
    }

    /**
     * Pager adapter over a fixed list of prebuilt views: instantiateItem adds the stored view
     * itself and destroyItem removes it, so each view object is reused. isViewFromObject compares
     * by identity.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> viewList = new ArrayList<>();
        private Context context;

        MyViewPagerAdapter(Context context, List<View> vlist) {
            this.context = context;
            viewList = vlist;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = viewList.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * fragment; both timer tasks post here, so view changes happen on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Moves the carousel to the index that task computed on the Timer thread.
                    vpager.setCurrentItem(_galleryImgIndex);
                    break;
                case 3:
                    if (!isStop) {
                        // Slides the old text out, then after 400 ms sets the new text and slides
                        // it in; isStop is checked both before and inside the delayed runnable, so
                        // nothing runs after onDestroy.
                        final Animation anim_out = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
                        txt_msg.startAnimation(anim_out);
                        Dialog_runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!isStop) {
                                    txt_msg.setText(_Random_msg);
                                    Animation anim_in = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                                    txt_msg.startAnimation(anim_in);
                                }
                            }
                        };
                        Dialog_handler.postDelayed(Dialog_runnable, 400);
                    }
                    break;
            }
        }

    };

    public class MyHandler extends Handler {

        public int index = 0;

    }

}
