/*
 * Hosts the member home screen: four bottom tabs (home, documents, map and personal center) share
 * one frame layout, and each tab's page is a fragment that is hidden or shown rather than
 * replaced. Last_func holds the index of the page on screen (0 home, 1 documents, 2 map, 3
 * personal center). Each tab click first calls switch_fun to mark the tab selected, then calls
 * switchFragment from the page Last_func names to the new page, and only then updates Last_func.
 * onResume shows the documents tab only for logged-in users whose shop info allows it. A blocking
 * dialog can send the user to pick an organization, and the back key needs two presses to leave.
 */
package com.talnenix.kxtxmember.v3;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.chengyuan.MyDocument_V4;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.PrefMgrForever;
import com.talnenix.kxtxmember.openplatformsecond.GetShopStatus;
import com.talnenix.kxtxmember.openplatformsecond.MineFragment;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.MyInfo_V35;
import com.talnenix.kxtxmember.v35h.MapMember_Host;
import com.talnenix.kxtxmember.v36.OrgListChoose;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;

import java.util.ArrayList;
import java.util.List;

public class Main_V3_KxtxMember extends BaseActivity {
    public List<String> _adv_imgURL = new ArrayList<String>();
    static CustomProgressDialog wait_dlg;
    float density;
    private View v;
    private ImageView img_map, img_home, img_my_center, img_my_order;
    private TextView tv_home, tv_map, tv_mine, tv_my_order;
    private LinearLayout linear_home, linear_map, linear_mine, func_myorder_page;
    private AccountMgr sp;
    private MapMember_Host _CarInMap;
    private Fragment _MyInfo_V3;
    private Fragment _Main_V3_KxtxMember_Fragment;
    private Fragment myOrder;
    /**
     * Set to 1 by the FROMORGLISTCHOOSE extra, which makes the screen open on the personal center
     * instead of home.
     */
    private int fromOrgListChoose;
    /**
     * Must always name the fragment that is actually visible, because every click handler uses it
     * to pick the fragment to hide.
     */
    private int Last_func = 0;
    /**
     * Starts at 0, so the first back press is always more than 1000 ms later and shows the exit
     * hint.
     */
    private long exitTime = 0;
    /**
     * Stays null until showChooseOrgDialog runs; onKeyDown checks it before handling back.
     */
    private Dialog showChooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored; the pages below are always created and added anew.
        super.onCreate(null);
        // Records the member role as the last role used each time this screen is created.
        sp=new AccountMgr(this);
        sp.putString(UniqueKey.LAST_ROLE, ROLE.MEMBER.name());
        // Must run before setContentView, or the window feature can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        v = getLayoutInflater().inflate(R.layout.main_page_v4, null);
        setContentView(v);

        img_map = (ImageView) v.findViewById(R.id.img_map);
        img_home = (ImageView) v.findViewById(R.id.img_home);
        img_my_center = (ImageView) v.findViewById(R.id.img_my_center);
        img_my_order = (ImageView) v.findViewById(R.id.img_myorder);
        tv_home = (TextView) v.findViewById(R.id.tv_home);
        tv_map = (TextView) v.findViewById(R.id.tv_map);
        tv_mine = (TextView) v.findViewById(R.id.tv_mine);
        tv_my_order = (TextView) v.findViewById(R.id.tv_myorder);
        linear_home = (LinearLayout) v.findViewById(R.id.linear_home);
        linear_map = (LinearLayout) v.findViewById(R.id.linear_map);
        linear_mine = (LinearLayout) v.findViewById(R.id.linear_mine);
        func_myorder_page = (LinearLayout) v.findViewById(R.id.func_myorder_page);
        tv_my_order.setText("单据");

        // Hidden until onResume learns from the shop info whether the user may see documents.
        func_myorder_page.setVisibility(View.GONE);

        if (getIntent().hasExtra("FROMORGLISTCHOOSE")) {
            fromOrgListChoose = getIntent().getIntExtra("FROMORGLISTCHOOSE", 0);
        }
        _CarInMap = new MapMember_Host();
        // Org type 41 selects the special home and personal-center pages; any other type selects
        // the standard ones.
        _MyInfo_V3 = getKXTXMemberSpec() ? new MyInfo_V35() :new MineFragment();
        _Main_V3_KxtxMember_Fragment =  getKXTXMemberSpec() ? new Main_V3_Spec_KxtxMember_Fragment():new Main_V3_KxtxMember_Fragment();
        myOrder = new MyDocument_V4();
        // Home is selected first; when arriving from the org list, switch_fun(3) then moves the
        // selection to the personal center.
        switch_fun(0);
        if (fromOrgListChoose == 1) {
            switch_fun(3);
            // Only the starting page is added here; switchFragment adds each other page the first
            // time its tab is tapped.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_frame_layout,
                            _MyInfo_V3).commit();
            Umeng_Util.umeng_analysis(this, "个人中心");
            Last_func = 3;
            fromOrgListChoose = 0;
        } else {

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_frame_layout,
                            _Main_V3_KxtxMember_Fragment).commit();
            Umeng_Util.umeng_analysis(this, "成员首页");
            Last_func = 0;
        }

        linear_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_fun(2);
                Umeng_Util.umeng_analysis(Main_V3_KxtxMember.this, "成员地图");
                // No branch matches when the map is already showing (Last_func 2), so tapping the
                // current tab only refreshes the selection. The third argument picks the slide
                // direction.
                if (Last_func == 0) {
                    switchFragment(_Main_V3_KxtxMember_Fragment, _CarInMap, 0);
                } else if (Last_func == 1) {
                    switchFragment(myOrder, _CarInMap, 0);
                } else if (Last_func == 3) {
                    switchFragment(_MyInfo_V3,_CarInMap, 1);
                }
                Last_func = 2;
            }
        });
        linear_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Umeng_Util.umeng_analysis(Main_V3_KxtxMember.this, "成员首页");
                switch_fun(0);
                // When home is already showing, no branch runs and no transaction is made.
                if (Last_func == 1) {
                    switchFragment(myOrder, _Main_V3_KxtxMember_Fragment, 1);
                } else if (Last_func == 2) {
                    switchFragment(_CarInMap, _Main_V3_KxtxMember_Fragment, 1);
                } else if (Last_func == 3) {
                    switchFragment(_MyInfo_V3, _Main_V3_KxtxMember_Fragment, 1);
                }
                Last_func = 0;
            }
        });
        linear_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Umeng_Util.umeng_analysis(Main_V3_KxtxMember.this, "个人中心");
                // A separate AccountMgr is made here only to check login before logging the share
                // event.
                AccountMgr mgr = new AccountMgr(Main_V3_KxtxMember.this);
                if (mgr.isLogin()) {
                    Umeng_Util.umengAnalysisHasnotMap(Main_V3_KxtxMember.this, "share_chengyuan_1");
                }
                switch_fun(3);
                // The hidden page is the one Last_func names; leaving home or the map passes 0, so
                // the personal center slides in from the right.
                if (Last_func == 2) {
                    switchFragment(_CarInMap, _MyInfo_V3, 0);
                } else if (Last_func == 0) {
                    switchFragment(_Main_V3_KxtxMember_Fragment, _MyInfo_V3, 0);
                } else if (Last_func == 1) {
                    switchFragment(myOrder, _MyInfo_V3, 0);
                }
                Last_func = 3;
            }
        });
        func_myorder_page.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Umeng_Util.umeng_analysis(Main_V3_KxtxMember.this, "我的单据");
                switch_fun(1);
                // Leaving home slides the documents page in from the right; leaving the map or the
                // personal center slides it in from the left.
                if (Last_func == 0) {
                    switchFragment(_Main_V3_KxtxMember_Fragment, myOrder, 0);
                } else if (Last_func == 2) {
                    switchFragment(_CarInMap, myOrder, 1);
                } else if (Last_func == 3) {
                    switchFragment(_MyInfo_V3, myOrder, 1);
                }
                Last_func = 1;
            }
        });
        // The dialog opens only when CHANGEORG holds exactly "1"; an empty or missing value, or
        // any other text, skips it.
        String isOuterOrg = mgr.getString(UniqueKey.CHANGEORG, "");
        if (!StringUtils.IsEmptyOrNullString(isOuterOrg)) {
            if ("1".equals(isOuterOrg)) {
                showChooseOrgDialog();
            }
        }
    }

    private boolean getKXTXMemberSpec(){
        // An unset org type reads as the default 0, so it counts as the standard member type.
        return mgr.getInt(UniqueKey.ORG_TYPE,0)==41;
    }

    private void showChooseOrgDialog(){
        // Because back and outside touches cannot cancel this dialog, its button is the only way
        // to leave it.
        showChooseDialog = new Dialog(this, R.style.Dialog_Transparent);
        View v = getLayoutInflater().inflate(R.layout.orgchoose, null);
        TextView tv_choose = (TextView) v.findViewById(R.id.btn_choose);
        showChooseDialog.setContentView(v);
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog.dismiss();
                Intent intent = new Intent();
                // Reads the org list from the stored login response JSON and passes it to
                // OrgListChoose under its ORGLISTCHOOSE key.
                String loginResponseStr1=mgr.getString(UniqueKey.LOGIN_RESPONSE);
                LoginActivity2.LoginVO loginVo=JSONObject.parseObject(loginResponseStr1, LoginActivity2.LoginVO.class);
                ArrayList<OrgsInfo> orgsInfos=loginVo.loginResponseJOB.getOrgsInfos();
                intent.putExtra(OrgListChoose.ORGLISTCHOOSE,orgsInfos);
                intent.setClass(Main_V3_KxtxMember.this, OrgListChoose.class);
                startActivity(intent);
            }
        });
        showChooseDialog.setCanceledOnTouchOutside(false);
        showChooseDialog.setCancelable(false);
        showChooseDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so auth status and the saved last page are
        // refreshed each time.
        Utils.updateAuthStatu(this);
        LoginOrReplaceSaveDataUtil.saveLastPage(mgr, ROLE.MEMBER.ordinal());
        if (sp.isLogin()) {
            GetShopStatus.getShopInfo(this, sp, false, new GetShopStatus.Callback() {
                @Override
                public void onSuccess(GetShopStatus.ShopInfo shopInfo) {
                    // The tab is hidden when no shop info comes back or feeType is "0". For
                    // example, feeType "1" shows it.
                    if (shopInfo == null || "0".equals(shopInfo.feeType)) {
                        func_myorder_page.setVisibility(View.GONE);
                    } else {
                        func_myorder_page.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            // Logged-out users never see the documents tab.
            func_myorder_page.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean statisticsPage() {
        return false;
    }

    /**
     * Only the values 0 to 3 are handled; any other value leaves every tab's selection as it was.
     */
    private void switch_fun(int func) {
        switch (func) {
            case 0:// 首页
                img_home.setSelected(true);
                img_map.setSelected(false);
                img_my_center.setSelected(false);
                img_my_order.setSelected(false);
                tv_home.setSelected(true);
                tv_map.setSelected(false);
                tv_mine.setSelected(false);
                tv_my_order.setSelected(false);
                break;
            case 1://单据
                img_home.setSelected(false);
                img_map.setSelected(false);
                img_my_center.setSelected(false);
                img_my_order.setSelected(true);
                tv_home.setSelected(false);
                tv_map.setSelected(false);
                tv_mine.setSelected(false);
                tv_my_order.setSelected(true);
                break;
            case 2: // 地图
                img_home.setSelected(false);
                img_map.setSelected(true);
                img_my_center.setSelected(false);
                img_my_order.setSelected(false);
                tv_home.setSelected(false);
                tv_map.setSelected(true);
                tv_mine.setSelected(false);
                tv_my_order.setSelected(false);
                break;
            case 3: // 我的
                tv_home.setSelected(false);
                tv_map.setSelected(false);
                tv_mine.setSelected(true);
                tv_my_order.setSelected(false);
                img_home.setSelected(false);
                img_map.setSelected(false);
                img_my_center.setSelected(true);
                img_my_order.setSelected(false);
                // Stores a lasting flag on the first visit to the personal center; checking it
                // first skips the write on later visits.
                if (!(new PrefMgrForever(this).getBool(UniqueKey.ISCLICKED_MYINFO, false))) {
                    new PrefMgrForever(this).putBool(UniqueKey.ISCLICKED_MYINFO, true);
                }
                break;
        }
    }

    /**
     * If either fragment is null, nothing changes. A lastFunc of 0 slides the new page in from the
     * right and the old one out to the left; any other value reverses this. The old page is only
     * hidden, never removed, so every page keeps its state between tab switches.
     */
    public void switchFragment(Fragment from, Fragment to, int lastFunc) {
        if (from == null || to == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(lastFunc == 0 ? R.anim.enter_from_right : R.anim.enter_from_left, lastFunc == 0 ? R.anim.exit_to_left : R.anim.exit_to_right);
        // A fragment is added only once; adding it again would put a second copy in the frame.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.main_frame_layout, to)
                    .commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the org dialog is open, back returns here without reaching super.onKeyDown, so
            // the activity's default back handling is skipped.
            if(showChooseDialog!=null&&showChooseDialog.isShowing()){
                return false;
            }
            // A press more than 1000 ms after the last hint shows the hint again and restarts the
            // window. For example, presses at t and t+600 ms go to the home screen, while a press
            // at t+1500 ms only shows the hint.
            if (System.currentTimeMillis() - exitTime > 1000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                // 第二次按返回键时回到桌面
                Intent intent = new Intent();
                // Sends the user to the launcher without finishing this activity, so it stays in
                // the back stack.
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                this.startActivity(intent);
                return true;
            }
        }
        // Keys other than back, and back events that are not ACTION_DOWN, use the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
