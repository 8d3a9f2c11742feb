/*
 * Driver home screen that switches among four layout-declared fragments (task, history, pick-up,
 * personal centre) from a bottom radio group by hiding all four and showing one in a fresh
 * transaction. initPages picks the first tab from an intent extra, may force an
 * organisation-choice dialog or driver authentication, and records the driver role. The
 * personal-centre tab queries the vehicle bound to the stored phone number. It shows an on/off
 * duty toggle only for eligible vehicles; the toggle flips its icon at once, and the icon is
 * reverted if the set-status call fails. The shared imageView and isWorking fields tie these steps
 * together, so checkVehicleState must run after imageView is assigned. The title-bar button opens
 * a role-switch dialog, and the back key needs two presses within one second to go to the home
 * screen.
 */
package com.talnenix.kxtxmember.driver;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.ROLE;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.DriverAuthV35;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CarDetail;
import com.talnenix.kxtxmember.v36.OrgListChoose;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;
import com.talnenix.vehicle.appModel.QueryVehicleVphone;
import com.talnenix.vehicle.appModel.VehicleSetWorkStatus;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 主界面 ：代表司机身份
 *
 */
@ContentView(R.layout.main_driver_activity)
public class MainDriverActivity extends BaseActivity {

    @ViewInject(R.id.rbOne)
    private RadioButton rbOne;
    @ViewInject(R.id.rbTwo)
    private RadioButton rbTwo;
    @ViewInject(R.id.rbThree)
    private RadioButton rbThree;
    @ViewInject(R.id.rbFour)
    private RadioButton rbFour;
    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.btn_right)
    private Button btn_right;
    @ViewInject(R.id.linear_car_detail)
    private LinearLayout linear_car_detail;
    @ViewInject(R.id.tv_car_detail)
    private TextView tv_car_detail;

    private Dialog dialog_intro;
    @ViewInject(R.id.title_bar)
    private RelativeLayout title_bar;

    @ViewInject(R.id.bottomRg)
    private RadioGroup bottomRg;
    /**
     * Index order matches the tabs: 0 task, 1 history, 2 pick-up, 3 personal centre, for rbOne to
     * rbFour.
     */
    private Fragment[] mFragments;

    private FragmentManager fragmentManager;
    private Fragment frag_history;
    /**
     * Rebuilt on every tab change, because a committed transaction cannot be committed again.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Read from the FROMORGLISTCHOOSE extra; any nonzero value opens on the personal-centre tab,
     * and it is reset to 0 after use.
     */
    private int fromOrgListChoose;
    /**
     * Kept as a field so onKeyDown can tell whether the organisation dialog is showing.
     */
    private Dialog showChooseDialog;

    @Override
    public void initPages() {
        btn_right.setVisibility(View.VISIBLE);
        title.setText("");
        btn_right.setOnClickListener(this);

        if (getIntent().hasExtra("FROMORGLISTCHOOSE")) {
            fromOrgListChoose = getIntent().getIntExtra("FROMORGLISTCHOOSE", 0);
        }

        Drawable switch_img = getResources().getDrawable(
                R.drawable.sj_cheng);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without this the icon would have empty bounds.
        switch_img.setBounds(0, 0, switch_img.getMinimumWidth(),
                switch_img.getMinimumHeight());
        btn_right.setCompoundDrawables(null, switch_img, null, null);
        btn_right.setText("司机");

        mFragments = new Fragment[4];

        fragmentManager = getSupportFragmentManager();
        // 1.定义首个fragment
        mFragments[0] = fragmentManager.findFragmentById(R.id.fragment_task);
        frag_history = fragmentManager.findFragmentById(R.id.fragment_history);
        mFragments[1] = frag_history;
        mFragments[2] = fragmentManager.findFragmentById(R.id.fragment_pick);
        mFragments[3] = fragmentManager.findFragmentById(R.id.fragment_zone);

        // 2.开启事务
        fragmentTransaction = fragmentManager.beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .hide(mFragments[3]);

        // rbFour is checked here before setFragmentIndicator registers its listener, so no
        // tab-change callback fires. The fragment switch, title change and vehicle check are
        // therefore repeated by hand.
        if (fromOrgListChoose == 0) {
            fragmentTransaction.show(mFragments[0]).commit();
        } else {
            title_bar.setVisibility(View.GONE);
            rbOne.setChecked(false);
            rbFour.setChecked(true);
            title.setText("个人中心");
            fragmentTransaction.show(mFragments[3]).commit();
            // The duty toggle stays hidden until checkVehicleState finds an eligible vehicle and
            // calls driverWorking.
            imageView = (ImageView) mFragments[3].getView().findViewById(R.id.driver_working);
            imageView.setVisibility(View.GONE);
            checkVehicleState();
            fromOrgListChoose = 0;
        }

        setFragmentIndicator();

        String changeOrg = mgr.getString(UniqueKey.CHANGEORG, "");
        // The dialog appears only when the stored CHANGEORG flag is exactly "1".
        if (!StringUtils.IsEmptyOrNullString(changeOrg) && "1".equals(changeOrg)) {
            showChooseOrgDialog();
        }

        // A missing DRIVER_STATU reads as -10, which also counts as not 10. For example, a stored
        // 5 with no fromDriver extra opens DriverAuthV35 on top of this screen.
        if (mgr.getInt(UniqueKey.DRIVER_STATU, -10) != 10 && TextUtils.isEmpty(getIntent().getStringExtra("fromDriver"))) {
            startActivity(new Intent(this, DriverAuthV35.class));
        }

        // Stores the driver role name as the last role used.
        new AccountMgr(this).putString(UniqueKey.LAST_ROLE, ROLE.DRIVER.name());
    }

    /**
     * Empty or null text leaves both the label and its click handler unchanged; otherwise tapping
     * the row opens CarDetail.
     */
    public void setCarDetail(String carDetail) {
        if (!TextUtils.isEmpty(carDetail)) {
            tv_car_detail.setText(carDetail);
            linear_car_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainDriverActivity.this, CarDetail.class));
                }
            });
        }
    }

    /**
     * The dialog can only be left through its button, which reads the organisations from the
     * stored login response and passes them to OrgListChoose.
     */
    private void showChooseOrgDialog() {
        showChooseDialog = new Dialog(this, R.style.Dialog_Transparent);
        View myView = getLayoutInflater().inflate(R.layout.orgchoose, null);

        TextView tv_choose = (TextView) myView.findViewById(R.id.btn_choose);
        showChooseDialog.setContentView(myView);

        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChooseDialog.dismiss();

                Intent intent = new Intent();
                String loginResponseStr = mgr.getString(
                        UniqueKey.LOGIN_RESPONSE);

                LoginActivity2.LoginVO loginVo = JSONObject.parseObject(loginResponseStr,
                        LoginActivity2.LoginVO.class);
                ArrayList<OrgsInfo> orgsInfos = loginVo.loginResponseJOB.getOrgsInfos();

                intent.putExtra(OrgListChoose.ORGLISTCHOOSE, orgsInfos);
                intent.setClass(MainDriverActivity.this,
                        OrgListChoose.class);

                startActivity(intent);
            }
        });

        // Both calls together stop touch-outside and back-key dismissal, which forces the user to
        // choose an organisation.
        showChooseDialog.setCanceledOnTouchOutside(false);
        showChooseDialog.setCancelable(false);
        showChooseDialog.show();
    }

    /**
     * The driver entry is drawn in orange as the current role. Tapping it or the background only
     * closes the dialog; the other roles go through StringUtils.checkIsAuthed with a role key and
     * a target activity.
     */
    private void Show_Switch_Role() {
        dialog_intro = new Dialog(this, R.style.Dialog_Transparent);
        View myView = getLayoutInflater().inflate(R.layout.switch_role, null);
        LinearLayout but_role_driver = (LinearLayout) myView
                .findViewById(R.id.but_role_driver);
        LinearLayout but_role_owner = (LinearLayout) myView
                .findViewById(R.id.but_role_owner);
        LinearLayout but_role_member = (LinearLayout) myView
                .findViewById(R.id.but_role_member);
        LinearLayout but_role_car_owner = (LinearLayout) myView
                .findViewById(R.id.but_role_car_owner);
        LinearLayout view_switch = (LinearLayout) myView
                .findViewById(R.id.view_switch);
        TextView txt_role_driver = (TextView) myView
                .findViewById(R.id.txt_role_driver);
        ImageView img_role_driver = (ImageView) myView
                .findViewById(R.id.img_role_driver);

        BitmapDrawable btn_grey = (BitmapDrawable) getResources().getDrawable(
                R.drawable.sj_cheng);
        Bitmap btn_bmp = btn_grey.getBitmap();
        img_role_driver.setImageBitmap(btn_bmp);
        txt_role_driver.setText(Html.fromHtml("<font color='#ff8400'>司机</font>"));

        dialog_intro.setContentView(myView);
        view_switch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog_intro.dismiss();
            }
        });
        but_role_driver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog_intro.dismiss();

            }
        });
        but_role_owner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StringUtils.checkIsAuthed(MainDriverActivity.this, new AccountMgr(MainDriverActivity.this), "huozhu", Main_V3_Fahuo.class);
                dialog_intro.dismiss();
            }
        });
        but_role_member.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_intro.dismiss();
                // A user of type "1" who is logged in and has several organisations is sent to the
                // organisation list with the activity's orgsInfos field. Every other case goes
                // straight to the member authentication check.
                String roleType = mgr.getVal(UniqueKey.USER_TYPE);
                if ("1".equals(roleType)) {
                    if (mgr.isLogin() && mgr.getBool(UniqueKey.ISMOREORG, false)) {
                        LoginOrReplaceSaveDataUtil.callOrgList(mgr, MainDriverActivity.this, orgsInfos);
                    } else {
                        StringUtils.checkIsAuthed(MainDriverActivity.this, mgr, "kxmember",
                                Main_V3_KxtxMember.class);
                    }
                } else {
                    StringUtils.checkIsAuthed(MainDriverActivity.this, mgr, "kxmember",
                            Main_V3_KxtxMember.class);
                }
            }

        });
        but_role_car_owner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StringUtils.checkIsAuthed(MainDriverActivity.this, new AccountMgr(MainDriverActivity.this), "carOwner", Main_V3_CarOwner.class);
                dialog_intro.dismiss();
            }
        });
        dialog_intro.show();
    }

    private void setFragmentIndicator() {
        bottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All four fragments are hidden first, so exactly one is visible after the case
                // below shows its own.
                fragmentTransaction = fragmentManager
                        .beginTransaction()
                        .hide(mFragments[0])
                        .hide(mFragments[1])
                        .hide(mFragments[2])
                        .hide(mFragments[3]);
                switch (checkedId) {
                    case R.id.rbOne:
                        title.setText("");
                        title.setVisibility(View.VISIBLE);
                        title_bar.setVisibility(View.VISIBLE);
                        fragmentTransaction.show(mFragments[0]).commit();
                        Umeng_Util.umeng_analysis(MainDriverActivity.this, "我的任务");
                        break;
                    case R.id.rbTwo:
                        title.setVisibility(View.GONE);
                        title.setText("历史任务");
                        title_bar.setVisibility(View.GONE);
                        // The fragment's view must already exist here; the history and pick-up
                        // tabs hide their refresh icon every time they are selected.
                        mFragments[1].getView().findViewById(R.id.iv_refresh).setVisibility(View.GONE);
                        fragmentTransaction.show(mFragments[1]).commit();
                        Umeng_Util.umeng_analysis(MainDriverActivity.this, "历史任务");
                        break;
                    case R.id.rbThree:
                        title.setVisibility(View.GONE);
                        title.setText("代理提货");
                        title_bar.setVisibility(View.GONE);
                        mFragments[2].getView().findViewById(R.id.iv_refresh).setVisibility(View.GONE);
                        fragmentTransaction.show(mFragments[2]).commit();
                        Umeng_Util.umeng_analysis(MainDriverActivity.this, "代理提货");
                        break;
                    case R.id.rbFour:
                        title_bar.setVisibility(View.GONE);
                        title.setText("个人中心");
                        fragmentTransaction.show(mFragments[3]).commit();

                        // The toggle is hidden and the vehicle is queried again on every visit to
                        // this tab, so its state comes from the server, not from the last visit.
                        View view = mFragments[3].getView();
                        imageView = (ImageView) view.findViewById(R.id.driver_working);
                        imageView.setVisibility(View.GONE);
                        checkVehicleState();
                        Umeng_Util.umeng_analysis(MainDriverActivity.this, "个人中心");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Set from the server's workStatus with the codes inverted: "0" means working (true) and "1"
     * means not working (false); any other value leaves the current value.
     */
    private boolean isWorking = false;

    /**
     * Uses the imageView field set by the caller. When canClick is false a tap only shows the
     * in-transit toast. Otherwise the icon changes before the request is sent, and getWorkState
     * restores it if the request fails.
     */
    private void driverWorking(final boolean canClick, final String vehilcleId) {
        View view = mFragments[3].getView();
        // driver_shangban shows the working state and driver_xiaban the off-duty state.
        imageView.setImageResource(isWorking ? R.drawable.driver_shangban : R.drawable.driver_xiaban);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = "司机的个人中心>上下班切换按钮";
                Umeng_Util.umengAnalysisNotMap(MainDriverActivity.this, string);

                if (!canClick) {
                    toast("车辆运输中，无法修改状态");
                    return;
                }

                // While working, a tap sends "1" (go off duty); while off duty, it sends "0" (go
                // on duty), matching the inverted mapping of isWorking.
                if (isWorking) {
                    imageView.setImageResource(R.drawable.driver_xiaban);
                    getWorkState(vehilcleId, "1");
                } else {
                    imageView.setImageResource(R.drawable.driver_shangban);
                    getWorkState(vehilcleId, "0");
                }
            }
        });
    }

    /**
     * Looks up the vehicle by the stored APP_MOBILE number; the callback decides whether the
     * toggle appears and whether it can be tapped.
     */
    private void checkVehicleState() {
        QueryVehicleVphone.Request request = new QueryVehicleVphone.Request();
        request.setVphone(mgr.getVal(UniqueKey.APP_MOBILE));

        ApiCaller.call(this, "vehicle/api/oper/selectVehicleVphone", request, false, false, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object object) {
                super.onOk(object);
                QueryVehicleVphone.Response body = (QueryVehicleVphone.Response) object;

                String vehilcleId = body.getVehicleId();
                String authencatioinState = body.getAuthencatioinState();
                String transportState = body.getTransportState();
                String workStatus = body.getWorkStatus();
                String isCityDis = body.getIsCityDis();

                // The toggle stays hidden unless there is a vehicle id, isCityDis is "1" and
                // authencatioinState is "1".
                if (TextUtils.isEmpty(vehilcleId) || !isCityDis.equals("1") ||
                        !authencatioinState.equals("1")) {
                    return;
                }

                if (workStatus.equals("0")) {
                    isWorking = true;
                } else if (workStatus.equals("1")) {
                    isWorking = false;
                }

                // A transport state of "0" or "2" allows changes; any other value, such as "1",
                // shows the toggle but locks it.
                if (transportState.equals("0") || transportState.equals("2")) {
                    driverWorking(true, vehilcleId);
                } else {
                    driverWorking(false, vehilcleId);
                }
            }
        });
    }

    /**
     * status is the value just sent; on failure it picks the icon to restore. For example, sending
     * "1" (was working) restores driver_shangban, and sending "0" restores driver_xiaban.
     */
    private void getWorkState(final String vehilcleId, final String status) {
        String api = "vehicle/api/oper/setVehicleWorkStatus";
        VehicleSetWorkStatus.Request request = new VehicleSetWorkStatus.Request();

        request.setVehicleId(vehilcleId);
        request.setWorkStatus(status);

        ApiCaller.call(this, api, request, false, false, new ApiCaller.AHandler(this, GetWorkStatusResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object object) {
                super.onOk(object);
                VehicleSetWorkStatus.Reponse body = (VehicleSetWorkStatus.Reponse) object;

                String result = body.getResult();

                if (result.equals("1")) {
                    toast("设置成功");
                    // Flipping is enough because "1" is only sent when isWorking is true and "0"
                    // only when it is false.
                    isWorking = !isWorking;
                } else {
                    toast("设置失败");
                    imageView.setImageResource(status.equals("1") ? R.drawable.driver_shangban : R.drawable.driver_xiaban);
                }
            }

            // A server error header and an HTTP failure both restore the icon the same way as a
            // rejected result.
            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                imageView.setImageResource(status.equals("1") ? R.drawable.driver_shangban : R.drawable.driver_xiaban);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, java.lang.Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                imageView.setImageResource(status.equals("1") ? R.drawable.driver_shangban : R.drawable.driver_xiaban);
            }
        });
    }

    /**
     * Passed to LoginOrReplaceSaveDataUtil.callOrgList from the role-switch dialog; it is separate
     * from the local list built in showChooseOrgDialog.
     */
    private ArrayList<OrgsInfo> orgsInfos = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the authentication status on every return to the screen and saves the driver
        // role ordinal as the last page.
        Utils.updateAuthStatu(this);
        LoginOrReplaceSaveDataUtil.saveLastPage(mgr, ROLE.DRIVER.ordinal());
    }

    private ImageView imageView;

    @Override
    protected boolean statisticsPage() {
        return false;
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means no press yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (showChooseDialog != null) && showChooseDialog.isShowing()) {
            // 机构选择对话框显示时交给默认处理
            isKeyDown = super.onKeyDown(keyCode, event);
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // With exitTime 0 the first press always shows the toast. For example, a first press
            // at t stores t; a second press at t+800 ms is within 1000 ms and opens the home
            // screen. A second press at t+1500 ms shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 1000) {
                Toast.makeText(MainDriverActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                // 回到HOME界面
                Intent intent = new Intent();
                // Launches the home screen instead of finishing, so this activity stays alive in
                // the background.
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                isKeyDown = true;
            }
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    /**
     * Only btn_right is handled; initPages registers this activity as its click listener.
     */
    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                Show_Switch_Role();
                break;
            default:
                break;
        }

    }

    /**
     * getData hands back the typed body, which the onOk in getWorkState casts to
     * VehicleSetWorkStatus.Reponse.
     */
    public static class GetWorkStatusResponseExt extends BaseResponse {
        public VehicleSetWorkStatus.Reponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * getData hands back the typed body, which the onOk in checkVehicleState casts to
     * QueryVehicleVphone.Response.
     */
    public static class ResponseExt extends BaseResponse {
        public QueryVehicleVphone.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }


}
