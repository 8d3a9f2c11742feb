/*
 * Hosts the shipper's main screen: a bottom bar of four tabs (home, orders, map, personal info)
 * that swaps four fragments inside main_frame_layout. onCreate builds all four fragments but adds
 * only the starting one. Each tab listener calls switch_fun to highlight its tab, then
 * switchFragment to hide the page recorded in Last_func and show or add its own, and finally
 * stores its own index there. onNewIntent and the static startSelf helpers reuse these listeners
 * through performClick. onKeyDown turns a second back press within one second into a jump to the
 * home screen.
 */
package com.talnenix.kxtxmember.v3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.HuoZhuFragment;
import com.talnenix.kxtxmember.huozhu.MyOrder.MyOrder_V4;
import com.talnenix.kxtxmember.huozhu.NearbyAll;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.PrefMgrForever;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.DriverAuthV35;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.MyInfo_V35;
import com.talnenix.kxtxmember.v36.OrgListChoose;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class Main_V3_Fahuo extends BaseActivity {
    static CustomProgressDialog wait_dlg;
    float density;

    //主页面
    private HuoZhuFragment _Main_V3_Fahuo_Fragment;

    //找车
    private Fragment _CarInMap;

    //我的订单
    private MyOrder_V4 _myOrder_v4;

    //我的资料
    private MyInfo_V35 _MyInfo_V3;

    /**
     * Kept as a field so onKeyDown can tell whether the organization-choice dialog is on screen.
     */
    private Dialog showChooseDialog;

    /**
     * Root view inflated from main_page_v4; every tab control is looked up inside it.
     */
    private View v;


    //界面控件
    private ImageView img_map, img_home, img_my_center, img_myorder;
    private TextView tv_home, tv_myorder, tv_map, tv_mine;
    private LinearLayout linear_home,  linear_map,  linear_mine,linear_myorder;
    public List<String> _adv_imgURL = new ArrayList<>();

    /**
     * Used here only to record the shipper role as the last role.
     */
    private AccountMgr sp;
    /**
     * Index of the page now shown, numbered as in switch_fun: 0 home, 1 orders, 2 map, 3 personal
     * info. Each tab listener reads it to pick the fragment to hide, so it must match the visible
     * fragment.
     */
    private int Last_func = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Saved fragments are not restored; the pages below are always created and added anew.
        super.onCreate(null);
        sp = new AccountMgr(this);
        // Stores the enum's name, the string "HUO_ZHU", whereas onResume saves the same role's
        // ordinal.
        sp.putString(UniqueKey.LAST_ROLE, ROLE.HUO_ZHU.name());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = getLayoutInflater().inflate(R.layout.main_page_v4, null);
        setContentView(v);
        img_map = (ImageView) v.findViewById(R.id.img_map);
        img_home = (ImageView) v.findViewById(R.id.img_home);
        img_my_center = (ImageView) v.findViewById(R.id.img_my_center);
        img_myorder = (ImageView) v.findViewById(R.id.img_myorder);
        tv_home = (TextView) v.findViewById(R.id.tv_home);
        tv_myorder = (TextView) v.findViewById(R.id.tv_myorder);
        tv_map = (TextView) v.findViewById(R.id.tv_map);
        tv_mine = (TextView) v.findViewById(R.id.tv_mine);
        tv_map.setText("地图");
        img_map.setImageDrawable(getResources().getDrawable(
                R.drawable.ditu_yes_selected));
        linear_home = (LinearLayout) v.findViewById(R.id.linear_home);
        linear_map = (LinearLayout) v.findViewById(R.id.linear_map);
        linear_mine = (LinearLayout) v.findViewById(R.id.linear_mine);
        linear_myorder = (LinearLayout) v.findViewById(R.id.linear_myorder);

        // A value of 1 under this extra makes startup land on personal info instead of home.
        if (getIntent().hasExtra("FROMORGLISTCHOOSE")) {
            fromOrgListChoose = getIntent().getIntExtra("FROMORGLISTCHOOSE", 0);
        }

        //实例化所有的主页面
        _CarInMap = new NearbyAll();
        _MyInfo_V3 = new MyInfo_V35();
        _Main_V3_Fahuo_Fragment = new HuoZhuFragment();
        _myOrder_v4 = new MyOrder_V4();

       /* 初始化界面控件图标文字*/
        switch_fun(0);
        // Only the starting page is added, so Last_func must be set to that page's index for the
        // first tab switch to hide the right fragment.
        if (fromOrgListChoose == 1) {//修改常用公司返回标记
            switch_fun(3);
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame_layout, _MyInfo_V3).commit();

            Umeng_Util.umeng_analysis(Main_V3_Fahuo.this, "个人中心");
            Last_func = 3;
            // Cleared so the value read from the intent does not linger on this instance.
            fromOrgListChoose = 0;
        } else {

            getSupportFragmentManager().beginTransaction().add(R.id.main_frame_layout, _Main_V3_Fahuo_Fragment).commit();

            Umeng_Util.umeng_analysis(Main_V3_Fahuo.this, "货主首页");
            Last_func = 0;
        }

        //找车
        linear_map.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch_fun(2);
                Umeng_Util.umeng_analysis(Main_V3_Fahuo.this, "地图_附近网点");
                // The chain hides whichever page is showing; when the map already shows (Last_func
                // 2) no branch matches and no transaction runs. Direction follows the index:
                // moving to a higher index uses 0 (enter from right), a lower one uses 1, so
                // personal info (3) to map (2) slides the other way.
                if (Last_func == 0) {
                    switchFragment(_Main_V3_Fahuo_Fragment, _CarInMap, 0);
                } else if (Last_func == 1) {

                    switchFragment(_myOrder_v4, _CarInMap, 0);
                } else if (Last_func == 3) {
                    switchFragment(_MyInfo_V3, _CarInMap, 1);
                }
                Last_func = 2;

            }
        });

        //主页
        linear_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch_fun(0);
                // Home has index 0, so every move here goes to a lower index and uses direction 1;
                // tapping home while home shows only refreshes the highlight.
                if (Last_func == 1) {
                    switchFragment(_myOrder_v4, _Main_V3_Fahuo_Fragment, 1);

                } else if (Last_func == 2) {
                    switchFragment(_CarInMap, _Main_V3_Fahuo_Fragment, 1);

                } else if (Last_func == 3) {
                    switchFragment(_MyInfo_V3, _Main_V3_Fahuo_Fragment, 1);

                }
                Last_func = 0;

            }
        });

        //我的订单
        linear_myorder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When not logged in, the login screen is started on top, and the code below still
                // switches to the orders tab behind it.
                if (!mgr.isLogin()) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(Main_V3_Fahuo.this, LoginActivity2.class);
                    startActivity(loginIntent);
                }
                switch_fun(1);
                // For example, home (0) to orders (1) uses direction 0, while map (2) or personal
                // info (3) to orders uses 1.
                if (Last_func == 0) {
                    switchFragment(_Main_V3_Fahuo_Fragment, _myOrder_v4, 0);

                } else if (Last_func == 3) {
                    switchFragment(_MyInfo_V3, _myOrder_v4, 1);

                } else if (Last_func == 2) {
                    switchFragment(_CarInMap, _myOrder_v4, 1);

                }
                Last_func = 1;

            }
        });


        //我的信息
        linear_mine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Umeng_Util.umeng_analysis(Main_V3_Fahuo.this, "个人中心");
                switch_fun(3);
                // Personal info has the highest index, so every move into it uses direction 0.
                if (Last_func == 1) {
                    switchFragment(_myOrder_v4, _MyInfo_V3, 0);

                } else if (Last_func == 0) {
                    switchFragment(_Main_V3_Fahuo_Fragment, _MyInfo_V3, 0);

                } else if (Last_func == 2) {
                    switchFragment(_CarInMap, _MyInfo_V3, 0);

                }
                Last_func = 3;

            }
        });
        /**
         * 服务网点选择回传的处理
         */
        String changeOrg = mgr.getString(UniqueKey.CHANGEORG, "");
        // The organization dialog appears only when the stored CHANGEORG value is exactly "1"; a
        // missing value defaults to the empty string and is skipped.
        if (!StringUtils.IsEmptyOrNullString(changeOrg)) {
            if ("1".equals(changeOrg)) {
                showChooseOrgDialog();
            }
        }

        // Opens driver authentication on top of this screen when the starting intent asks for it;
        // the main page is still built underneath.
        boolean launchAuthPage = getIntent().getBooleanExtra(LAUNCH_AUTH_PAGE, false);
        if (launchAuthPage) {
            Intent driverIntent=new Intent(this, DriverAuthV35.class);
            driverIntent.putExtra("driver", 1);
            startActivity(driverIntent);

        }
    }

    /**
     * Shows a dialog whose button opens OrgListChoose with the organizations taken from the saved
     * login response.
     */
    private void showChooseOrgDialog() {
        showChooseDialog = new Dialog(this, R.style.Dialog_Transparent);
        // Local view for the dialog, separate from the activity's v field.
        View v = getLayoutInflater().inflate(R.layout.orgchoose, null);
        TextView tv_choose = (TextView) v.findViewById(R.id.btn_choose);
        showChooseDialog.setContentView(v);
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog.dismiss();
                Intent intent = new Intent();
                // The saved login response is parsed with fastjson into LoginVO to reach its
                // organization list, which is passed to OrgListChoose as an intent extra.
                String loginResponseStr1 = mgr.getString(UniqueKey.LOGIN_RESPONSE);
                LoginActivity2.LoginVO loginVo = JSONObject.parseObject(loginResponseStr1, LoginActivity2.LoginVO.class);
                ArrayList<OrgsInfo> orgsInfos = loginVo.loginResponseJOB.getOrgsInfos();
                intent.putExtra(OrgListChoose.ORGLISTCHOOSE, orgsInfos);
                intent.setClass(Main_V3_Fahuo.this, OrgListChoose.class);
                startActivity(intent);
            }
        });
        // Neither an outside touch nor the back key cancels the dialog, so its button is the only
        // way to dismiss it.
        showChooseDialog.setCanceledOnTouchOutside(false);
        showChooseDialog.setCancelable( false);
        showChooseDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the auth status refresh and the saved last
        // page (the shipper role's ordinal) happen each time.
        Utils.updateAuthStatu(this);
        LoginOrReplaceSaveDataUtil.saveLastPage(mgr, ROLE.HUO_ZHU.ordinal());
    }

    /***
     * @param i 0 主页,1 我的订单,2 找车,3 我的信息
     */
    private void switch_fun(int i) {
        // Sets the selected state of all four icons and four labels so only the tab for i is
        // highlighted; a value outside 0 to 3 changes nothing.
        switch (i) {

            case 0://主页

                img_home.setSelected(true);
                img_myorder.setSelected(false);
                img_map.setSelected(false);
                img_my_center.setSelected(false);

                tv_home.setSelected(true);
                tv_map.setSelected(false);
                tv_mine.setSelected(false);
                tv_myorder.setSelected(false);
                break;
            case 1://我的订单
                img_myorder.setSelected(true);
                img_home.setSelected(false);
                img_map.setSelected(false);
                img_my_center.setSelected(false);
                tv_myorder.setSelected(true);
                tv_home.setSelected(false);
                tv_map.setSelected(false);
                tv_mine.setSelected(false);
                break;
            case 2: // 找车
                img_home.setSelected(false);
                img_map.setSelected(true);
                img_myorder.setSelected(false);
                img_my_center.setSelected(false);

                tv_home.setSelected(false);
                tv_map.setSelected(true);
                tv_mine.setSelected(false);
                tv_myorder.setSelected(false);
                break;
            case 3://我的资料
                tv_home.setSelected(false);
                tv_map.setSelected(false);
                tv_mine.setSelected(true);

                img_myorder.setSelected(false);
                img_home.setSelected(false);
                img_map.setSelected(false);
                img_my_center.setSelected(true);

                tv_myorder.setSelected(false);
                // Records once, through PrefMgrForever, that the personal info tab has been
                // opened; later visits find the flag true and skip the write.
                if (!new PrefMgrForever(this).getBool(UniqueKey.ISCLICKED_MYINFO,false)) {
                    new PrefMgrForever(this).putBool(UniqueKey.ISCLICKED_MYINFO, true);
                }

                break;

        }


    }

    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    /**
     * Set from the FROMORGLISTCHOOSE extra in onCreate and read only there.
     */
    private int fromOrgListChoose;

    /**
     * Extras read in onNewIntent; ORDER_NO carries the order number set by
     * startSelfAndGotoOrderDetail and read by getOrderNo.
     */
    public static final String LAUNCH_MY_ORDER = "LAUNCH_MY_ORDER";
    public static final String LAUNCH_MY_ORDER_THEN_ORDER_DETAIL = "LAUNCH_MY_ORDER_THEN_ORDER_DETAIL";
    public static final String LAUNCH_MY_ORDER_THEN_ORDER_LIST = "LAUNCH_MY_ORDER_THEN_ORDER_LIST";
    public static final String LAUNCH_AUTH_PAGE = "LAUNCH_AUTH_PAGE";
    public static final String ORDER_NO = "ORDER_NO";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each of the three order flags leads to the same place: performClick runs the orders tab
        // listener, including its login check and fragment switch. An intent with none of these
        // extras returns to home.
        if (intent.getBooleanExtra(LAUNCH_MY_ORDER, false)) {
            linear_myorder.performClick();
        }else if (intent.getBooleanExtra(LAUNCH_MY_ORDER_THEN_ORDER_DETAIL, false)) {
            linear_myorder.performClick();
        } else if (intent.getBooleanExtra(LAUNCH_MY_ORDER_THEN_ORDER_LIST, false)) {
            linear_myorder.performClick();
        } else {
            linear_home.performClick();
        }
    }

    /**
     * direction 0 slides the new page in from the right and the old one out to the left; 1 does
     * the reverse.
     */
    public void switchFragment(Fragment from, Fragment to, int direction) {
        // When either fragment is null nothing happens, though the caller still updates Last_func
        // afterwards.
        if (from != null && to != null) {

            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(direction == 0 ? R.anim.enter_from_right : R.anim.enter_from_left,
                            direction == 0 ? R.anim.exit_to_left : R.anim.exit_to_right);
            // Each page is added only once, since adding an already added fragment again makes the
            // transaction fail; afterwards it is only hidden and shown, so its view and state
            // survive tab changes.
            if (!to.isAdded()) {
                // 先判断是否被add过
                transaction.hide(from).add(R.id.main_frame_layout, to).commit(); // 隐藏当前的fragment，换上新的
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("shanghai", "onkeydown");
        // 选择网点对话框显示时交给默认处理
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && (showChooseDialog != null && showChooseDialog.isShowing())) {
            return super.onKeyDown(keyCode, event);
        }

        // 返回键退出程序
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // A press at time t shows the toast and sets exitTime to t; a second press at t+800 ms
            // gives 800, not above 1000, and goes to the home screen, while one at t+1500 ms shows
            // the toast again.
            if ((System.currentTimeMillis() - exitTime) > 1000) {

                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                // The first press returns false, so the event is reported as not handled.
                return false;

            } else {


                // A home-screen intent moves the app to the background; this activity is not
                // finished here.
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_MAIN);

                intent.addCategory(Intent.CATEGORY_HOME);

                startActivity(intent);

            }
            return true;

        } else {

            return super.onKeyDown(keyCode, event);

        }
    }

    public static void startSelfAndGotoOrderDetail(final Context context, final String orderNo) {
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and delivers
        // this intent to its onNewIntent instead of creating a new one.
        Intent i = new Intent(context, Main_V3_Fahuo.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra(LAUNCH_MY_ORDER_THEN_ORDER_DETAIL, true);
        i.putExtra(ORDER_NO, orderNo);
        context.startActivity(i);
    }

    /**
     * Same launch flags as above, but only opens the orders tab, with no order number.
     */
    public static void startSelfAndGotoOrderList(final Context context) {
        Intent i = new Intent(context, Main_V3_Fahuo.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra(LAUNCH_MY_ORDER_THEN_ORDER_LIST, true);
        context.startActivity(i);
    }

    private String getOrderNo(final Intent i) {
        // Returns null when the intent has no ORDER_NO extra.
        return i.getStringExtra(ORDER_NO);
    }

    @Override
    protected boolean statisticsPage() {
        return false;
    }

}
