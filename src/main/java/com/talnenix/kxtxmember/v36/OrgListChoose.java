/*
 * Lets the user pick one organization from a list passed in the launching Intent, then switches
 * the session to it. onCreate reads the list and the optional fromMyinfo marker, sets up the title
 * bar and submit button, and binds MyAdapter, which pre-checks the org that matches the stored
 * smart id when CHANGEORG is "0". A tap goes through onItemClick, which records the position and
 * moves the check mark. Submit posts the chosen org to account/api/oper/chooseOrg; on success
 * saveInfo writes the returned login data into mgr, then the activity picks a home screen from
 * user type, max role and last page and finishes. When the screen is not opened from my-info, the
 * back key and the right button wipe stored data and restart at login.
 */
package com.talnenix.kxtxmember.v36;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.account.api.oper.Login;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.logic.PrefMgrForever;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.LoginOrReplaceSaveDataUtil;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.BindPhoneNum;
import com.talnenix.sysoper.account.appModel.UserOrgSave;
import com.talnenix.sysoper.account.businessModel.Identity;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.orglistchoose)
public class OrgListChoose extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Title-bar views. initTitleBar shows either the right re-login button or the back arrow,
     * depending on fromMyinfo.
     */
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.btn_right)
    private Button right;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * Built in onCreate over the same list instance as orgsInfos, so check flags set through the
     * adapter are seen on the OrgsInfo objects that submit reads.
     */
    private MyAdapter adapter;
    /**
     * Filled from the ORGLISTCHOOSE extra. onCreate calls size() on it straight away, so the extra
     * must be present.
     */
    private ArrayList<OrgsInfo> orgsInfos;
    public static String ORGLISTCHOOSE = "orgListChoose";
    /**
     * Index of the last tapped row; -1 means nothing tapped yet, which submit treats as "no new
     * choice".
     */
    private int position = -1;
    /**
     * Set to false after the first tap so the button is restyled yellow only once.
     */
    private boolean once = true;
    public static String FROMMYINFO = "fromMyinfo";
    /**
     * Value of the FROMMYINFO extra, null when absent. initTitleBar and the back button need it to
     * equal FROMMYINFO exactly, while onOk and onKeyDown only test whether it is empty.
     */
    private String fromMyinfo;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    /**
     * Extra key that every home-screen intent built in onOk carries with the value 1.
     */
    public static final String FROMORGLISTCHOOSE = "FROMORGLISTCHOOSE";
    private final static String TAG = OrgListChoose.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        // Unchecked cast: the extra must have been put as an ArrayList of OrgsInfo.
        orgsInfos = (ArrayList<OrgsInfo>) getIntent().getSerializableExtra(ORGLISTCHOOSE);
        if (getIntent().hasExtra(FROMMYINFO)) {
            fromMyinfo = getIntent().getStringExtra(FROMMYINFO);
        }
        // Must run after fromMyinfo is read, because the title bar layout depends on it.
        initTitleBar();
        // Yellow button with white text only when the list is non-empty and holds the current org
        // with CHANGEORG "0"; otherwise grey. The MyAdapter constructor below can reset it to grey
        // again.
        if (orgsInfos.size() > 0) {
            if (isHasOrgId()) {
                setBtnBgAndText(R.drawable.btn_save_orgchooselist_shape_yellow,
                        getResources().getColor(R.color.white));
            } else {
                setBtnBgAndText(R.drawable.btn_save_orgchooselist_shape,
                        getResources().getColor(R.color.color2));
            }
        } else {
            setBtnBgAndText(R.drawable.btn_save_orgchooselist_shape,
                    getResources().getColor(R.color.color2));
        }
        lv.setDividerHeight(0);
        adapter = new MyAdapter(orgsInfos, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * Scans every entry with no early exit and returns true if any org id equals the stored smart
     * id while CHANGEORG is "0". getOrgId() is dereferenced, so each entry needs a non-null org id
     * here.
     */
    private boolean isHasOrgId() {
        boolean isHasOrg = false;
        for (OrgsInfo orgsInfo : orgsInfos) {
            if (orgsInfo.getOrgId().equals(mgr.getSmartId()) && "0".equals(mgr.getVal(UniqueKey.CHANGEORG))) {
                isHasOrg = true;
            }
        }
        return isHasOrg;
    }

    /**
     * The second argument is a resolved color value, as callers pass getColor results, not a
     * resource id.
     */
    private void setBtnBgAndText(int resId, int resTextColorId) {
        btn_submit.setBackgroundResource(resId);
        btn_submit.setTextColor(resTextColorId);
    }

    /**
     * Without the exact FROMMYINFO marker the screen is part of login: it offers re-login on the
     * right and hides back. From my-info it shows only the back arrow.
     */
    private void initTitleBar() {
        title.setText("组织切换");
        if (TextUtils.isEmpty(fromMyinfo) || !FROMMYINFO.equals(fromMyinfo)) {
            right.setVisibility(View.VISIBLE);
            right.setText("重新登录");
            back.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds the two views of a row and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        public TextView tv_chooseorg;
        public ImageView iv_chooseorg;

        public ViewHolder(View convertView) {
            tv_chooseorg = (TextView) convertView.findViewById(R.id.tv_chooseorg);
            iv_chooseorg = (ImageView) convertView.findViewById(R.id.iv_chooseorg);

        }
    }

    /**
     * Single-selection adapter. The selection lives in each OrgsInfo's check flag, not in the
     * adapter, and getView draws the tick from that flag.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<OrgsInfo> data;
        private Context ctx;

        /**
         * Marks the entry matching the stored smart id as checked, but only when CHANGEORG is "0".
         * It loops over the outer orgsInfos field, which is the same list passed as data from
         * onCreate. Unlike isHasOrgId, it skips an empty smart id and calls equals on the smart
         * id, so a null org id does not throw.
         */
        public MyAdapter(ArrayList<OrgsInfo> data, Context ctx) {
            this.data = data;
            this.ctx = ctx;
            String smartId = mgr.getSmartId();
            String changeOrg = mgr.getVal(UniqueKey.CHANGEORG);
            boolean isHasOrgIdInList = false;

            for (OrgsInfo orgsInfo : orgsInfos) {
                if (!TextUtils.isEmpty(smartId) && smartId.equals(orgsInfo.getOrgId()) && "0".equals(changeOrg)) { //由组织还是默认改变按钮的颜色
                    orgsInfo.setCheckStatu(true);
                    isHasOrgIdInList = true;
                }
            }

            // No preselected entry means there is no current choice to save, so the button is
            // forced back to grey.
            if (!isHasOrgIdInList) {
                setBtnBgAndText(R.drawable.btn_save_orgchooselist_shape,
                        getResources().getColor(R.color.color2));
            }
        }

        /**
         * 改变点击的条目的选中状态
         */
        public void changeCheckState(int position) {
            for (int i = 0; i < data.size(); i++) {
                if (i == position) {
                    data.get(i).setCheckStatu(true);
                } else {
                    data.get(i).setCheckStatu(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the id; nothing else identifies rows.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when the ListView has no recycled view to reuse; otherwise the holder
            // is taken back from the tag.
            if (convertView == null) {
                // A null parent means the root layout params of the item layout are not applied.
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_orglistchoose, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrgsInfo info = data.get(position);
            holder.tv_chooseorg.setText(info.getOrgName());
            // Every bind sets one of the two images, so a recycled row never keeps a stale tick.
            if (info.isCheckStatu()) {
                holder.iv_chooseorg.setImageResource(R.drawable.gouxuan_yes);
            } else {
                holder.iv_chooseorg.setImageResource(R.drawable.gouxuan_no);
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions are never negative, so the first tap always turns the button yellow.
        // Later taps keep it yellow and only move the tick.
        this.position = position;
        if (this.position >= 0 && once) {
            setBtnBgAndText(R.drawable.btn_save_orgchooselist_shape_yellow,
                    getResources().getColor(R.color.white));
            once = false;
        }
        if (adapter != null) {
            adapter.changeCheckState(position);
        }
    }

    /**
     * Persists the chooseOrg response the way a login does. It stores the token, the whole
     * response as JSON under a "loginResponseJOB" wrapper, profile fields, rights, role statuses,
     * relation fields, flags and the org list. Each editor write is committed on its own.
     */
    private void saveInfo(Login.Response obj) {
        mgr.putString(UniqueKey.TOKEN, obj.getToken());
        JSONObject loginResponseJOB = new JSONObject();
        loginResponseJOB.put("loginResponseJOB", obj);
        String loginResponseStr = loginResponseJOB.toJSONString();
        mgr.putString(UniqueKey.LOGIN_RESPONSE, loginResponseStr);
        mgr.getEditor().putString(UniqueKey.APP_CITY.toString(), obj.getData().address).commit();
        mgr.getEditor().putString(UniqueKey.APP_MOBILE.toString(), obj.getData().getPhoneNumber()).commit();
        mgr.getEditor().putString(UniqueKey.APP_USER_ID.toString(), obj.getData().getUserId()).commit();
        mgr.getEditor().putString(UniqueKey.APP_EMPLOYEE_ID.toString(), obj.getData().getEmployeeId()).commit();
        mgr.getEditor().putString(UniqueKey.USER_TYPE.toString(), obj.getData().getUserType()).commit();
        mgr.getEditor().putString(UniqueKey.APP_USER_NAME.toString(), obj.getData().getUserName()).commit();
        mgr.getEditor().putString(UniqueKey.APP_IMG_ID.toString(), obj.getData().getImgId()).commit();
        mgr.getEditor().putString(UniqueKey.APP_CITY.toString(), obj.getData().getAddress()).commit();
        mgr.getEditor().putString(UniqueKey.RIGHT.toString(), JSON.toJSONString(obj.getUserFunction())).commit();

        Log.d("shanghai", JSON.toJSONString(obj.getUserFunction()));
        mgr.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(), obj.getData().isHasPayPwd()).commit();
        mgr.getEditor().putString(UniqueKey.TRANSFER_MARK.toString(), obj.getData().getTransferMark()).commit();
        mgr.getEditor().putString(UniqueKey.BELONGCITYCODE.toString(), obj.getBelongCityCode()).commit();
        // Stays -1 unless userType is "1". onOk reads the stored value to route the user, and -1
        // leads to the shipper home.
        int maxRole = -1;

        // Runs before saveRoleState, whose write-once checks for ids 14, 33 and 16 read the stored
        // statuses.
        Utils.clearRoleState(mgr); //清除所有状态
        //userType是1才保存角色信息
        if (obj.getData().getUserType().equals("1")) {
            List<Identity> list = obj.getData().getIdentity();
            maxRole = getMaxRole(maxRole, list);
            saveRoleState(list);
        }
        mgr.getEditor().putInt(UniqueKey.APP_MAXROLE.toString(), maxRole).commit();

        // Relation fields are written only when the response has a user relation; saveInfo sets
        // none of them otherwise.
        if (obj.getUserRelation() != null) {
            mgr.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_ID.toString(), obj.getUserRelation().getEmployeeId()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_NAME.toString(), obj.getUserRelation().getEmployeeName()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_POINT_ID.toString(), obj.getUserRelation().getPointId()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_POINT_NAME.toString(), obj.getUserRelation().getPointName()).commit();
            mgr.getEditor().putString(UniqueKey.ORG_ID.toString(), obj.getUserRelation().getOrgId()).commit();
            mgr.getEditor().putString(UniqueKey.COMPANY_ID.toString(), obj.getUserRelation().companyId).commit();
            mgr.getEditor().putString(UniqueKey.HUB_ID.toString(), obj.getUserRelation().hubId).commit();
            mgr.getEditor().putInt(UniqueKey.ORG_TYPE.toString(), obj.getUserRelation().orgType).commit();
            // The relation's pay-password flag replaces the one from getData only when the
            // relation has an org id.
            if (!TextUtils.isEmpty(obj.getUserRelation().getOrgId()))
                mgr.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(), obj.getUserRelation().isHasPayPwd()).commit();
            mgr.getEditor().putString(UniqueKey.ORG_NAME.toString(), obj.getUserRelation().getOrgName()).commit();
            mgr.getEditor().putString(UniqueKey.ORG_PARENT_ID.toString(), obj.getUserRelation().getOrgParentId()).commit();
            mgr.getEditor().putString(UniqueKey.ORG_PARENTNAME.toString(), obj.getUserRelation().getOrgParentName()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_POINT_NAME.toString(), obj.getUserRelation().getPointName()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_USER_ID.toString(),
                    obj.getUserRelation().getEmployeeId()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_USER_NAME.toString(),
                    obj.getUserRelation().getUserName()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_CONSIGNER_CITY.toString(),
                    obj.getUserRelation().getConsignerCity()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_HUB_ID.toString(),
                    obj.getUserRelation().getOrgParentId()).commit();
            mgr.getEditor().putString(UniqueKey.ZTC_OPER_NAME.toString(),
                    obj.getUserRelation().getEmployeeName()).commit();
            mgr.getEditor().putString(UniqueKey.LOCATION_ID.toString(),
                    obj.getUserRelation().locationId).commit();
            mgr.getEditor().putString(UniqueKey.COMPANY_NAME.toString(), obj.getUserRelation().companyName).commit();
        }
        // True only when personCenterFlag is exactly "1"; null or any other value stores false.
        mgr.getEditor().putBoolean(UniqueKey.ISMOREORG.toString(), "1".equals(obj.personCenterFlag)).commit();
        // Stored as returned. It becomes the CHANGEORG value that isHasOrgId, MyAdapter and submit
        // compare with "0".
        mgr.getEditor().putString(UniqueKey.CHANGEORG.toString(), obj.changeOrgFlag).commit();

        /* 存储组织列表json */
        JSONObject object = new JSONObject();
        // The org list is stored nested under ORGLISTJSON inside an object saved as ORGLIST.
        object.put(UniqueKey.ORGLISTJSON.toString(), obj.getOrgsInfos());
        mgr.getEditor().putString(UniqueKey.ORGLIST.toString(), object.toJSONString()).commit();


    }

    /**
     * 获取最大身份
     */
    public int getMaxRole(int maxRole, List<Identity> list) {
        for (Identity item : list) {
            int id = Integer.valueOf(item.getVipIdentityId());
            if (id > maxRole) {
                if (id == 1) {
                    maxRole = id;
                } else if (id == 2 || id == 3) {
                    if (item.getStatus() == 10) {//只有状态为已认证才记录最大身份
                        maxRole = id;
                    }
                }
            }
        }
        return maxRole;
    }

    /**
     * 保存角色和状态
     */
    public void saveRoleState(List<Identity> list) {
        for (Identity item : list) {
            int id = Integer.valueOf(item.getVipIdentityId());
            if (id == 1) {//1-司机
                mgr.putInt(UniqueKey.DRIVER_STATU, item.getStatus());
                //保存司机状态的时候,保存司机状态需要用的图片地址的
                mgr.putString(UniqueKey.DRIVER_IMG, item.driversImg);
                mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_DRIVER, item.getVipQualificationsRequestId());
            } else if (id == 2 || id == 3) {//2-车主，3-货主
                mgr.putInt(UniqueKey.CAROWNER_STATU, item.getStatus());
                mgr.putString(UniqueKey.CAROWNER_CAR_IMG, item.getCarImg());
                mgr.putString(UniqueKey.CAROWNER_DRIVERING_IMG, item.getDrivingImg());
                mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_CAROWNER, item.getVipQualificationsRequestId());
            } else if (id == 14) {// 14-加盟售点
                if (10 != mgr.getInt(UniqueKey.JOINPOINT_STATU, -10)) {//确保只保存一次已认证审核通过的情况
                    mgr.putInt(UniqueKey.JOINPOINT_STATU, item.getStatus());
                    mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINPOINT, item.getVipQualificationsRequestId());
                }
            } else if (id == 33) {// 33-加盟专线
                if (10 != mgr.getInt(UniqueKey.JOINLINE_STATU, -10)) {//确保只保存一次已认证审核通过的情况
                    mgr.putInt(UniqueKey.JOINLINE_STATU, item.getStatus());
                    mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINLINE, item.getVipQualificationsRequestId());
                }
            } else if (id == 16) {// 16-大客户经理
                if (10 != mgr.getInt(UniqueKey.JOINSALE_STATU, -10)) {//确保只保存一次已认证审核通过的情况
                    mgr.putInt(UniqueKey.JOINSALE_STATU, item.getStatus());
                    mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINSALE, item.getVipQualificationsRequestId());
                }
            }
        }
    }


    /**
     * One listener serves the re-login button, the back arrow and the submit button, dispatched by
     * view id.
     */
    @Override
    @OnClick(2131624621)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent();
                // NEW_TASK with CLEAR_TASK empties the back stack, so login becomes the only
                // screen. Both preference stores are then cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(this, LoginActivity2.class);
                startActivity(intent);
                mgr.clear();
                new PrefMgrForever(this).clear();
                break;
            case R.id.back:
                // The back arrow only acts when the screen was opened from my-info, matching when
                // initTitleBar shows it.
                if (!TextUtils.isEmpty(fromMyinfo) && FROMMYINFO.equals(fromMyinfo)) {
                    onBackPressed();
                }
                break;
            case R.id.btn_submit: {
                // Blocks resubmitting the current org while CHANGEORG is "0". This applies when
                // nothing was tapped, since the preselected row is already current, or when the
                // tapped org's id equals the smart id. Example: CHANGEORG "0", smart id "A",
                // tapped row "A" → toast and return.
                if ((position == -1 && "0".equals(mgr.getVal(UniqueKey.CHANGEORG))) ||
                        ("0".equals(mgr.getVal(UniqueKey.CHANGEORG))
                                && orgsInfos.get(position).getOrgId().equals(mgr.getSmartId()))) {
                    toast("当前选择已是此组织,请重新选择");
                    return;
                }
                // This is reached when nothing was tapped and CHANGEORG is not "0", or when a
                // different org was tapped.
                if (position == -1) {
                    toast("请选择一个组织");
                    return;
                }
                final OrgsInfo info = orgsInfos.get(position);
                // The request combines the chosen org's id and type with the employee id and user
                // type that the last saveInfo stored.
                UserOrgSave.Request request = new UserOrgSave.Request();
                request.setOrgId(info.getOrgId());
                request.setEmployeeId(mgr.getVal(UniqueKey.APP_EMPLOYEE_ID));
                request.setUserType(mgr.getVal(UniqueKey.USER_TYPE));
                request.setOrgType(info.getOrgType());
                ApiCaller.call(this,
                        "account/api/oper/chooseOrg",
                        request,
                        true,
                        true,
                        new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                            //调用此接口,会获取到很多数据,等同于登录了
                            @Override
                            protected void onOk(Object data) {
                                super.onOk(data);
                                String userId;
                                Login.Response obj = (Login.Response) data;
                                saveInfo(obj);

                                // Read after saveInfo, so they reflect the new org's identities;
                                // -10 means no status was stored.
                                int driverStatu = mgr.getInt(UniqueKey.DRIVER_STATU, -10);
                                int ownerStatu = mgr.getInt(UniqueKey.CAROWNER_STATU, -10);
                                // The key used to look up the last page: the org id for a member
                                // account, otherwise the app user id.
                                if (mgr.isKxMember()) {
                                    userId = mgr.getVal(UniqueKey.ORG_ID);
                                } else {
                                    userId = mgr.getVal(UniqueKey.APP_USER_ID);
                                }

                                // Routing happens only when fromMyinfo is non-empty; otherwise the
                                // code goes straight to the toast and finish.
                                if (!TextUtils.isEmpty(fromMyinfo)) { //判断是改变组织信息
                                    Intent i = new Intent();
                                    String userType = obj.getData().getUserType();
                                    //需要获取上一次所在页面
                                    String lastPageS = mgr.getVal(UniqueKey.LAST_PAGE);
                                    // Seeds LAST_PAGE with an empty lastPageVo list when nothing
                                    // is stored, so getLastPage has a structure to read.
                                    if (TextUtils.isEmpty(lastPageS)) {
                                        JSONObject lastPageJson = new JSONObject();
                                        List<HashMap<String, String>> lastPageList = new ArrayList<HashMap<String, String>>();
                                        lastPageJson.put("lastPageVo", lastPageList);
                                        mgr.putString(UniqueKey.LAST_PAGE, JSON.toJSONString(lastPageJson));
                                    }

                                    String lastPageValue = LoginOrReplaceSaveDataUtil.getLastPage(mgr, userId);
                                    // Defaults to 1 when the stored value does not parse, for
                                    // example "abc"; "3" gives 3. Empty and "100" are handled
                                    // before the switch.
                                    int lastPageV = 1;
                                    try {
                                        lastPageV = Integer.valueOf(lastPageValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.d(TAG, "上一次所在页面的值转int出错");
                                    }
                                    // Type "0": empty or "100" goes to the member home; last page
                                    // 1, 2, 3 and 4 go to shipper, driver, car-owner and member
                                    // homes.
                                    if (userType.equals("0")) {
                                        if (TextUtils.isEmpty(lastPageValue) || "100".equals(lastPageValue)) {
                                            i.setClass(OrgListChoose.this, Main_V3_KxtxMember.class);
                                            i.putExtra(FROMORGLISTCHOOSE, 1);
                                        } else {
                                            switch (lastPageV) {
                                                case 1:
                                                    i.setClass(OrgListChoose.this, Main_V3_Fahuo.class);
                                                    i.putExtra(FROMORGLISTCHOOSE, 1);
                                                    break;
                                                case 2:
                                                    i.setClass(OrgListChoose.this, MainDriverActivity.class);
                                                    i.putExtra(FROMORGLISTCHOOSE, 1);
                                                    break;
                                                case 3:
                                                    i.setClass(OrgListChoose.this, Main_V3_CarOwner.class);
                                                    i.putExtra(FROMORGLISTCHOOSE, 1);
                                                    break;
                                                case 4:
                                                    i.setClass(OrgListChoose.this, Main_V3_KxtxMember.class);
                                                    i.putExtra(FROMORGLISTCHOOSE, 1);
                                                    break;
                                            }
                                        }

                                    } else if (userType.equals("1")) { //登录判断页面跳转的逻辑
                                        //判断权限是否是司机
                                        int maxRole = mgr.getInt(UniqueKey.APP_MAXROLE, -1);
                                        if (-1 == maxRole) {//时零货主,跳转时货主主页
                                            i.putExtra(FROMORGLISTCHOOSE, 1);
                                            i.setClass(OrgListChoose.this, Main_V3_Fahuo.class);
                                            //已有角色且司机认证通过
                                        } else if (1 == maxRole) {
                                            // A verified driver (status 10) goes to the driver
                                            // home unless the last page was 1, which goes to the
                                            // shipper home.
                                            if (10 == driverStatu) {
                                                if (TextUtils.isEmpty(lastPageValue) || "100".equals(lastPageValue)) {
                                                    i.putExtra(FROMORGLISTCHOOSE, 1);
                                                    i.setClass(OrgListChoose.this, MainDriverActivity.class);
                                                } else {
                                                    switch (lastPageV) {
                                                        case 1:
                                                            i.setClass(OrgListChoose.this, Main_V3_Fahuo.class);
                                                            i.putExtra(FROMORGLISTCHOOSE, 1);
                                                            break;
                                                        case 2:
                                                            i.setClass(OrgListChoose.this, MainDriverActivity.class);
                                                            i.putExtra(FROMORGLISTCHOOSE, 1);
                                                            break;
                                                        case 3:
                                                            i.setClass(OrgListChoose.this, MainDriverActivity.class);
                                                            i.putExtra(FROMORGLISTCHOOSE, 1);
                                                            break;
                                                        case 4:
                                                            i.setClass(OrgListChoose.this, MainDriverActivity.class);
                                                            i.putExtra(FROMORGLISTCHOOSE, 1);
                                                            break;
                                                    }
                                                }
                                            } else {//司机未认证
                                                // An unverified driver lands on the shipper home
                                                // with LAUNCH_AUTH_PAGE set to true.
                                                i.putExtra(FROMORGLISTCHOOSE, 1);
                                                i.setClass(OrgListChoose.this, Main_V3_Fahuo.class);
                                                i.putExtra("LAUNCH_AUTH_PAGE", true);
                                            }
                                            //已有角色
                                        } else if (2 == maxRole || 3 == maxRole) {
                                            // An owner with max role 2 or 3 goes to the car-owner
                                            // home. The exceptions are last page 1, which goes to
                                            // shipper, and last page 2 with a verified driver,
                                            // which goes to the driver home.
                                            if (TextUtils.isEmpty(lastPageValue) || "100".equals(lastPageValue)) {
                                                i.putExtra(FROMORGLISTCHOOSE, 1);
                                                i.setClass(OrgListChoose.this, Main_V3_CarOwner.class);
                                            } else {
                                                switch (lastPageV) {
                                                    case 1:
                                                        i.setClass(OrgListChoose.this, Main_V3_Fahuo.class);
                                                        i.putExtra(FROMORGLISTCHOOSE, 1);
                                                        break;
                                                    case 2:
                                                        if (driverStatu == 10) {
                                                            i.setClass(OrgListChoose.this, MainDriverActivity.class);   //根据是否有司机状态去判断
                                                            i.putExtra(FROMORGLISTCHOOSE, 1);
                                                        } else {
                                                            i.setClass(OrgListChoose.this, Main_V3_CarOwner.class);
                                                            i.putExtra(FROMORGLISTCHOOSE, 1);
                                                        }

                                                        break;
                                                    case 3:
                                                        i.setClass(OrgListChoose.this, Main_V3_CarOwner.class);
                                                        i.putExtra(FROMORGLISTCHOOSE, 1);
                                                        break;
                                                    case 4:
                                                        i.setClass(OrgListChoose.this, Main_V3_CarOwner.class);
                                                        i.putExtra(FROMORGLISTCHOOSE, 1);
                                                        break;
                                                }
                                            }
                                        } else {
                                            // Any other max role throws inside the callback, so
                                            // only -1, 1, 2 and 3 are expected here.
                                            throw new AssertionError("调试信息：账户类型肯定有问题");
                                        }
                                    } else if (userType.equals("2")) {
                                        // Type "2" opens phone binding for result 200 and returns
                                        // before the toast and finish, so this screen stays open
                                        // underneath.
                                        i.putExtra("employeeId", obj.getUserRelation().getEmployeeId());
                                        i.setClass(OrgListChoose.this, BindPhoneNum.class);
                                        startActivityForResult(i, 200);
                                        return;
                                    } else {
                                        //抛个错误
                                        throw new AssertionError("调试信息：登录类型肯定有问题");
                                    }
                                    startActivity(i);
                                }
                                // Reached on every success path except type "2", including when
                                // fromMyinfo is empty and no intent is started.
                                DialogUtil.showCustomToastForThree(OrgListChoose.this, R.drawable.orgchange_success, "组织切换成功");
                                finish();
                            }

                            @Override
                            protected void onErr(ResponseHeader header) {
                                super.onErr(header);
                                OrgListChoose.this.showChooseOrgFaileDialog();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                super.onFailure(statusCode, headers, responseBody, error);
                                OrgListChoose.this.showChooseOrgFaileDialog();
                            }
                        });
            }
            break;
            default:
                break;
        }
    }

    /**
     * 屏蔽返回键(有重新登录,可以屏蔽返回键)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && TextUtils.isEmpty(fromMyinfo)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(this, LoginActivity2.class);
            startActivity(intent);
            mgr.clear();
            new PrefMgrForever(this).clear();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Wraps the chooseOrg reply so that getData hands the Login.Response body to onOk.
     */
    public static class ResponseExt extends BaseResponse {
        public Login.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    //修改用户户或者租户号失败了, 弹出重新切换
    private void showChooseOrgFaileDialog() {
        final Dialog showChooseFaileDialog = new Dialog(this, R.style.Dialog_Transparent);
        View v = getLayoutInflater().inflate(R.layout.dialog_orgchoosefaile, null);
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        showChooseFaileDialog.setContentView(v);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseFaileDialog.dismiss();
            }
        });
        showChooseFaileDialog.setCanceledOnTouchOutside(false);
        showChooseFaileDialog.setCancelable(false);
        showChooseFaileDialog.show();
    }
}
