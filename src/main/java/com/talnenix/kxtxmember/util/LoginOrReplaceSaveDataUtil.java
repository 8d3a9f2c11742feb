/*
 * Fetches a user's organisation list, lets the user pick one, and saves the chosen organisation's
 * login data into AccountMgr; it also keeps a per-account "last page" record. callOrgList requests
 * the list and passes the response to showChooseDialog. That method refills the caller's orgsInfos
 * list, leaving out type "10" entries, and shows a picker. A pick calls saveOrgChoose, which posts
 * the choice; on success saveInfo writes the returned session into AccountMgr and opens
 * Main_V3_KxtxMember, and on failure a dialog reopens the picker with the same list. The last-page
 * methods read and rewrite one JSON string under LAST_PAGE, shaped {"lastPageVo":[{id:page},...]},
 * keyed by ORG_ID for KX members and APP_USER_ID otherwise.
 */
package com.talnenix.kxtxmember.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.account.api.oper.Login;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.driver.MainDriverActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.v3.Main_V3_CarOwner;
import com.talnenix.kxtxmember.v3.Main_V3_Fahuo;
import com.talnenix.kxtxmember.v3.Main_V3_KxtxMember;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.MyInfo_V35;
import com.talnenix.kxtxmember.v36.OrgListChoose;
import com.talnenix.kxtxmember.view.DialogWithListAnywhere;
import com.talnenix.sysoper.account.appModel.UserOrg;
import com.talnenix.sysoper.account.appModel.UserOrgSave;
import com.talnenix.sysoper.account.businessModel.Identity;
import com.talnenix.sysoper.account.businessModel.OrgsInfo;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 登陆和切换组织保存登陆返回信息的工具类
 */
public class LoginOrReplaceSaveDataUtil {
    private static final String TAG = LoginOrReplaceSaveDataUtil.class.getSimpleName();

    /**
     * Requests the organisation list for the employee id stored in mgr. On success the parsed data
     * goes to showChooseDialog, with act passed for both activity parameters; on error a long
     * toast is shown and the list is left unchanged. The caller owns orgsInfos, and
     * showChooseDialog clears and refills it.
     */
    public static void callOrgList(final AccountMgr mgr, final Activity act, final ArrayList<OrgsInfo> orgsInfos) {

        UserOrg.Request request = new UserOrg.Request();
        request.setEmployeeId(mgr.getVal(UniqueKey.APP_EMPLOYEE_ID));
        // showChooseDialog casts the parsed data to UserOrg.Response, so the response class given
        // here must produce that type or the cast throws.
        ApiCaller.call(act, "account/api/oper/getUserOrgList", request, true, false, new ApiCaller.AHandler
                (act, MyInfo_V35.ResponseExt1.class, false, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }) {
            @Override
            protected void onOk(Object datas) {
                super.onOk(datas);
                showChooseDialog(datas, orgsInfos, act, act, mgr);
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                Toast.makeText(act,"获取组织列表失败",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * With non-null datas, orgsInfos is rebuilt from the response. With null datas, whatever
     * orgsInfos already holds is shown again; this is how the failure dialog retries without a new
     * request. For example, orgs of types "10", "2" and "3" leave two entries. An empty result
     * skips the dialog and opens the main page directly.
     */
    public static void showChooseDialog(Object datas, ArrayList<OrgsInfo> orgsInfos, final Activity act, final Activity activity, final AccountMgr mgr) {
        if (datas != null) {
            UserOrg.Response response = (UserOrg.Response) datas;
            ArrayList<OrgsInfo> allOrgInfos = response.getOrgsInfos();
            // 去掉类型为 10 的组织
            if(orgsInfos.size()>0){
                orgsInfos.clear();
            }
            for (OrgsInfo orgsInfo :
                    allOrgInfos) {

                // Calling equals on the constant means an org with a null type is kept rather than
                // throwing.
                if (!"10".equals(orgsInfo.getOrgType())) {
                    orgsInfos.add(orgsInfo);
                }
            }
        }
        // With no selectable organisation the user goes straight to the main page. A passed member
        // gets the zoom transition; anyone else gets FORMFOURPAGE=true in the intent, which the
        // main page receives as a flag.
        if (orgsInfos.size() == 0) {//如果组织没有的话，是直接存到下一页。
            if (mgr.isMemberPassed()) {//检测到用户已通过审核，如果通过审核，直接进入主页
                act.startActivity(new Intent(act,
                        Main_V3_KxtxMember.class));
                act.overridePendingTransition(R.anim.unzoom_in,
                        R.anim.unzoom_out);
            } else {
                Intent intentmember = new Intent(act, Main_V3_KxtxMember.class);
                intentmember.putExtra("FORMFOURPAGE",true);
                act.startActivity(intentmember);
            }
            return;
        }

        // The adapter is built over the same filtered orgsInfos list, so the rows match the list
        // that saveOrgChoose later receives.
        final DialogWithListAnywhere.DialogAdapter<OrgsInfo> adapter = newAdapter(act, orgsInfos,mgr);
        DialogWithListAnywhere<OrgsInfo> dialogWithListAnywhere = new DialogWithListAnywhere<OrgsInfo>(act) {
            @Override
            public int getContentLayoutId() {
                return 0;
            }

            @Override
            public int getWindowGravity() {
                return Gravity.CENTER;
            }
        };

        dialogWithListAnywhere.showDialog("请选择成员组织",
                null, adapter,
                new DialogWithListAnywhere.OnClickListener<OrgsInfo>() {
                    @Override
                    public void onItemClick(OrgsInfo orgsInfo, List<OrgsInfo> orgsInfos) {
                        // The item is marked checked and the adapter refreshed before the request
                        // starts, so the selection shows at once. The dialog's list is passed on
                        // so a failed save can reopen the picker with it.
                        orgsInfo.setCheckStatu(true);
                        adapter.notifyDataSetChanged();
                        saveOrgChoose(act, orgsInfo, mgr, (ArrayList<OrgsInfo>) orgsInfos);
                    }

                    @Override
                    public void onFootClick() {
                    }
                });
    }

    /**
     * Posts the chosen org id and type, together with the employee id and user type stored in mgr.
     * Both a server-side error (onErr) and a transport failure (onFailure) open the retry dialog
     * with the same list and org. Only success calls saveInfo, starts the main page and shows the
     * success toast.
     */
    public static void saveOrgChoose(final Activity activity, final OrgsInfo orgsInfo, final AccountMgr mgr
            , final ArrayList<OrgsInfo> orgsInfos) {
        UserOrgSave.Request request = new UserOrgSave.Request();
        request.setOrgId(orgsInfo.getOrgId());
        request.setEmployeeId(mgr.getVal(UniqueKey.APP_EMPLOYEE_ID));
        request.setUserType(mgr.getVal(UniqueKey.USER_TYPE));
        request.setOrgType(orgsInfo.getOrgType());
        ApiCaller.call(activity, "account/api/oper/chooseOrg", request, true, true, new ApiCaller.AHandler(activity, OrgListChoose.ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                // The chooseOrg reply is handled as a Login.Response, so switching organisation
                // overwrites the stored session the same way a fresh login does.
                Login.Response obj = (Login.Response) data;
                // Saving comes before starting the main page, so the new activity reads the new
                // organisation's token and fields.
                saveInfo(obj, mgr);
                Intent i = new Intent();
                i.setClass(activity, Main_V3_KxtxMember.class);
                activity.startActivity(i);
                DialogUtil.showCustomToastForThree(activity, R.drawable.orgchange_success, "组织切换成功");
            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                showChooseOrgFaileDialog(activity, mgr, orgsInfos, orgsInfo);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
                showChooseOrgFaileDialog(activity, mgr, orgsInfos, orgsInfo);
            }
        });
    }

    /**
     * Shows a modal failure dialog that neither the back key nor an outside touch can cancel. Its
     * only exit is the confirm button, which dismisses the dialog and calls showChooseDialog with
     * null data. The picker therefore reopens on the existing orgsInfos without refetching.
     */
    public static void showChooseOrgFaileDialog(final Activity activity, final AccountMgr mgr, final ArrayList<OrgsInfo> orgsInfos,
                                                final OrgsInfo orgsInfo) {

        final Dialog showChooseFaileDialog = new Dialog(activity, R.style.Dialog_Transparent);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_orgchoosefaile, null);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        showChooseFaileDialog.setContentView(view);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseFaileDialog.dismiss();
                showChooseDialog(null, orgsInfos, activity,activity,mgr);
            }
        });
        showChooseFaileDialog.setCanceledOnTouchOutside(false);
        showChooseFaileDialog.setCancelable(false);
        showChooseFaileDialog.show();

    }

    /**
     * Writes a debug line tagged "shanghai" naming the role by the activity's type: cargo owner,
     * car owner or driver. Any other activity type logs nothing.
     */
    private static void log(Activity activity, String cancel) {
        if (activity instanceof Main_V3_Fahuo) {
            Log.d("shanghai", "货主 dialog " + cancel);
        } else if (activity instanceof Main_V3_CarOwner) {
            Log.d("shanghai", "车主 dialog " + cancel);
        } else if (activity instanceof MainDriverActivity) {
            Log.d("shanghai", "司机 dialog " + cancel);
        }
    }

    /**
     * Builds the picker adapter using the view-holder pattern. A fresh row is inflated and its
     * holder stored in the view tag; a recycled convertView reuses the holder from its tag. Each
     * row shows only the organisation name.
     */
    public static DialogWithListAnywhere.DialogAdapter<OrgsInfo> newAdapter(final Activity act, final ArrayList<OrgsInfo> orgsInfos, final AccountMgr mgr) {
        DialogWithListAnywhere.DialogAdapter<OrgsInfo> adapter = new DialogWithListAnywhere.DialogAdapter<OrgsInfo>(orgsInfos) {
            @Override
            public void init() {
                super.init();

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(act).inflate(R.layout.item_dialog_anywhere, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                OrgsInfo orgs = data.get(position);
                holder.tv_chooseorg.setText(orgs.getOrgName());
                return convertView;
            }
        };
        return adapter;
    }

    /**
     * Copies a login-shaped response into AccountMgr. It stores the token and the whole response
     * serialized under the key "loginResponseJOB" in LOGIN_RESPONSE, then writes each user field
     * with its own commit. The order matters where keys repeat. HAS_PAY_PWD is first taken from
     * data, then replaced by the relation's flag when a relation with a non-empty org id is
     * present. The org list is stored last as {ORGLISTJSON:[...]}.
     */
    public static void saveInfo(Login.Response obj, AccountMgr mgr) {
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
                        // -1 is the stored max role whenever the user type is not "1". For those
                        // user types the role status keys are also left as they were.
                        int maxRole = -1;
                        if (obj.getData().getUserType().equals("1")) {
                            List<Identity> list = obj.getData().getIdentity();
                            maxRole = getMaxRole(maxRole, list);

                            saveRoleState(list, mgr);
                        }
                        mgr.getEditor().putInt(UniqueKey.APP_MAXROLE.toString(), maxRole).commit();
                        // When the response has no user relation, none of the organisation keys
                        // below are written, so AccountMgr keeps the values from the previous
                        // login.
                        if (obj.getUserRelation() != null) {
                            mgr.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_ID.toString(), obj.getUserRelation().getEmployeeId()).commit();
                            mgr.getEditor().putString(UniqueKey.ZTC_EMPLOYEE_NAME.toString(), obj.getUserRelation().getEmployeeName()).commit();
                            mgr.getEditor().putString(UniqueKey.ZTC_POINT_ID.toString(), obj.getUserRelation().getPointId()).commit();
                            mgr.getEditor().putString(UniqueKey.ZTC_POINT_NAME.toString(), obj.getUserRelation().getPointName()).commit();
                            mgr.getEditor().putString(UniqueKey.ORG_ID.toString(), obj.getUserRelation().getOrgId()).commit();
                            mgr.getEditor().putInt(UniqueKey.ORG_TYPE.toString(), obj.getUserRelation().orgType).commit();
                            // The organisation-level pay-password flag only replaces the
                            // user-level one when the relation actually names an org id.
                            if(!TextUtils.isEmpty(obj.getUserRelation().getOrgId())){
                                mgr.getEditor().putBoolean(UniqueKey.HAS_PAY_PWD.toString(), obj.getUserRelation().isHasPayPwd()).commit();
                            }
                            mgr.getEditor().putString(UniqueKey.ORG_NAME.toString(), obj.getUserRelation().getOrgName()).commit();
                            mgr.getEditor().putString(UniqueKey.ORG_PARENT_ID.toString(), obj.getUserRelation().getOrgParentId()).commit();
                            mgr.getEditor().putString(UniqueKey.ORG_PARENTNAME.toString(), obj.getUserRelation().getOrgParentName()).commit();
                            mgr.getEditor().putString(UniqueKey.ZTC_POINT_NAME.toString(), obj.getUserRelation().getPointName()).commit();
                            mgr.getEditor().putString(UniqueKey.ZTC_USER_ID.toString(), obj.getUserRelation().getEmployeeId()).commit();
                            mgr.getEditor().putString(UniqueKey.ZTC_USER_NAME.toString(), obj.getUserRelation().getUserName()).commit();
                            mgr.getEditor().putString(UniqueKey.ZTC_CONSIGNER_CITY.toString(), obj.getUserRelation().getConsignerCity()).commit();
                            mgr.getEditor().putString(UniqueKey.ZTC_HUB_ID.toString(), obj.getUserRelation().getOrgParentId()).commit();
                            mgr.getEditor().putString(UniqueKey.ZTC_OPER_NAME.toString(), obj.getUserRelation().getEmployeeName()).commit();

                            mgr.getEditor().putString(UniqueKey.LOCATION_ID.toString(),obj.getUserRelation().locationId).commit();

                            mgr.getEditor().putString(UniqueKey.COMPANY_NAME.toString(),obj.getUserRelation().companyName).commit();

                        }
                        // ISMOREORG is true only when personCenterFlag is exactly "1"; a null flag
                        // or any other value stores false.
                        mgr.getEditor().putBoolean(UniqueKey.ISMOREORG.toString(), "1".equals(obj.personCenterFlag)).commit();
                        mgr.getEditor().putString(UniqueKey.CHANGEORG.toString(), obj.changeOrgFlag).commit();

                        // 组织列表转成json字符串保存
                        JSONObject object = new JSONObject();
                        object.put(UniqueKey.ORGLISTJSON.toString(), obj.getOrgsInfos());
                        mgr.getEditor().putString(UniqueKey.ORGLIST.toString(), object.toJSONString()).commit();
    }

    /**
     * Maps each identity's numeric vipIdentityId to one group of keys: 1 is driver, 2 or 3 car
     * owner, 14 join point, 33 join line, 16 join sale. Other ids are ignored. A non-numeric id
     * throws NumberFormatException. Identities in the same group overwrite each other in list
     * order; for ids 2 then 3, the status of 3 is what remains.
     */
    public static void saveRoleState(List<Identity> list, AccountMgr mgr) {
        for (Identity item : list) {
            int id = Integer.valueOf(item.getVipIdentityId());
            if (id == 1) {
                mgr.putInt(UniqueKey.DRIVER_STATU, item.getStatus());
                mgr.putString(UniqueKey.DRIVER_IMG, item.driversImg);
                mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_DRIVER, item.getVipQualificationsRequestId());
            } else if (id == 2 || id == 3) {
                mgr.putInt(UniqueKey.CAROWNER_STATU, item.getStatus());
                mgr.putString(UniqueKey.CAROWNER_CAR_IMG, item.getCarImg());
                mgr.putString(UniqueKey.CAROWNER_DRIVERING_IMG, item.getDrivingImg());
                mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_CAROWNER, item.getVipQualificationsRequestId());
            } else if (id == 14) {
                mgr.putInt(UniqueKey.JOINPOINT_STATU, item.getStatus());
                mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINPOINT, item.getVipQualificationsRequestId());
            }else if(id == 33){
                mgr.putInt(UniqueKey.JOINLINE_STATU, item.getStatus());
                mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINLINE, item.getVipQualificationsRequestId());
            }else if(id == 16){
                mgr.putInt(UniqueKey.JOINSALE_STATU, item.getStatus());
                mgr.putString(UniqueKey.VIPQUALIFICATIONSREQUESTID_JOINSALE, item.getVipQualificationsRequestId());
            }
        }

    }

    /**
     * Only ids 1, 2 and 3 can raise the result, and only when the id exceeds the current maximum.
     * Id 1 always counts, while 2 and 3 count only with status 10. For example, starting at -1
     * with [(2, status 10), (1), (3, status 5)], the result is 2 after the first item, 1 is not
     * greater, and 3 fails the status check, so 2 is returned. Ids such as 14 never count.
     */
    public static int getMaxRole(int maxRole, List<Identity> list) {
        for (Identity item : list) {
            int id = Integer.valueOf(item.getVipIdentityId());
            if (id > maxRole) {
                if (id == 1) {
                    maxRole = id;
                } else if (id == 2 || id == 3) {
                    if (item.getStatus() == 10) {
                        maxRole = id;
                    }
                }

            }
        }
        return maxRole;
    }


    /**
     * Caches the row's name TextView so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView tv_chooseorg;

        public ViewHolder(View convertView) {
            tv_chooseorg = (TextView)convertView.findViewById(R.id.tv_chooseorg);
        }
    }

    public static class UserOrgResponse {
        public UserOrg.Response response;
    }

//    登录保存最后一个页面的状态，按用户 id 分别保存
//    {"lastPageVo":[{"userid":"3"},{"userid":"4"}]}
//    1 user id 不存在于 lastpagelist 中则添加到 lastpagelist
//    2 如果存在 则看value与当前page值相不相等 不相等则更新相应的value


    public static void saveLastPage(AccountMgr mgr, int type) {

        // Does nothing unless logged in. With no stored record, it writes a new record holding one
        // {id:type} map. Otherwise it looks for the id: a missing id is appended through
        // createUserIdMap, and a different value is rewritten through hasUidAndValueChange. An
        // unchanged value leaves storage alone. For example, a stored {"lastPageVo":[{"42":"1"}]}
        // with id 42 and type 2 becomes {"42":"2"}.
        if (mgr.isLogin()) {
            String userId;
            if (mgr.isKxMember()) {
                userId = mgr.getVal(UniqueKey.ORG_ID);
            } else {
                userId = mgr.getVal(UniqueKey.APP_USER_ID);
            }
            String lastPageS = mgr.getVal(UniqueKey.LAST_PAGE);
            if (!TextUtils.isEmpty(lastPageS)) {

                LoginActivity2.LastPageVo lastPageVo = JSON.parseObject(lastPageS, LoginActivity2.LastPageVo.class);
                ArrayList<HashMap<String, String>> lastPageList = (ArrayList<HashMap<String, String>>) lastPageVo.lastPageVo;
//                判断user_id是否存在于目前的hashmaplist中
                boolean hasUserId = false;
                // 存在且value值与本页面相等时不用更新
                boolean lastPageNoChange = false;
                for (HashMap<String, String> lastPageMap : lastPageList) {
                    for (Map.Entry<String, String> entry : lastPageMap.entrySet()) {
                        if (entry.getKey().equals(userId)) {
                            hasUserId = true;
                            // The stored value is parsed as an integer for the comparison, so a
                            // non-numeric page value throws NumberFormatException.
                            if (Integer.valueOf(entry.getValue()) == type) {
                                lastPageNoChange = true;
                            }
                            break;
                        }
                    }
                    if (hasUserId) {
                        break;
                    }
                }
                if (!hasUserId) {
                    createUserIdMap(lastPageList, mgr, type);
                } else if (hasUserId && !lastPageNoChange) {
                    hasUidAndValueChange(lastPageList, mgr, type);
                }


            } else {

                // First save for this device: the record starts with this account's entry alone.
                JSONObject lastPageJson = new JSONObject();
                List<HashMap<String, String>> lastPageList = new ArrayList<>();
                HashMap<String, String> lastPageMap = new HashMap<>();
                lastPageMap.put(userId, "" + type);
                lastPageList.add(lastPageMap);
                lastPageJson.put("lastPageVo", lastPageList);
                mgr.putString(UniqueKey.LAST_PAGE, JSON.toJSONString(lastPageJson));
            }


        }
    }

    /**
     * True whenever any LAST_PAGE string is stored, even one whose list is empty.
     */
    public static boolean isHasLastPageStrInMgr(AccountMgr mgr) {
        String lastPage = mgr.getVal(UniqueKey.LAST_PAGE);
        return !TextUtils.isEmpty(lastPage);
    }

    /**
     * Returns false when the parsed list is null or empty. Callers are expected to check
     * isHasLastPageStrInMgr first, since the parsed object is used directly.
     */
    public static boolean isHasLastPageList(AccountMgr mgr) {
        boolean isHasLastPageList = true;
        String lastPageS = mgr.getVal(UniqueKey.LAST_PAGE);
        LoginActivity2.LastPageVo lastPageVo = JSON.parseObject(lastPageS, LoginActivity2.LastPageVo.class);
        ArrayList<HashMap<String, String>> lastPageList = (ArrayList<HashMap<String, String>>) lastPageVo.lastPageVo;
        if (lastPageList == null || (lastPageList != null && lastPageList.size() == 0)) {
            isHasLastPageList = false;
        }
        return isHasLastPageList;
    }

    /**
     * Overwrites LAST_PAGE with an empty record and returns a new list. The stored value is a
     * serialized string, so later additions to the returned list are not saved unless they are
     * serialized again.
     */
    public static List<HashMap<String, String>> createLastPageList(AccountMgr mgr) {
        JSONObject lastPageJson = new JSONObject();
        List<HashMap<String, String>> lastPageList = new ArrayList<>();
        lastPageJson.put("lastPageVo", lastPageList);
        mgr.putString(UniqueKey.LAST_PAGE, JSON.toJSONString(lastPageJson));
        return lastPageList;
    }

    /**
     * Returns true as soon as any map in the list has userId as a key; a null or empty list gives
     * false.
     */
    public static boolean isHasUid(AccountMgr mgr, ArrayList<HashMap<String, String>> lastPageList, String userId) {

        if (lastPageList == null || (lastPageList != null && lastPageList.size() == 0)) {
            return false;
        }
        boolean hasUserId = false;
        for (HashMap<String, String> lastPageMap : lastPageList) {
            for (Map.Entry<String, String> entry : lastPageMap.entrySet()) {
                if (entry.getKey().equals(userId)) {
                    hasUserId = true;
                    break;
                }
            }
            if (hasUserId) {
                break;
            }
        }
        return hasUserId;
    }

    /**
     * Derives the key the same way saveLastPage does and updates the matching entry in place when
     * its value differs. It then serializes and stores the whole list, whether or not anything was
     * edited.
     */
    public static void hasUidAndValueChange(ArrayList<HashMap<String, String>> lastPageList, AccountMgr mgr, int type) {
        String userId;
        if (mgr.isKxMember()) {
            userId = mgr.getVal(UniqueKey.ORG_ID);
        } else {
            userId = mgr.getVal(UniqueKey.APP_USER_ID);
        }
        boolean lastPageEdited = false;
        for (HashMap<String, String> lastPageMap : lastPageList) {
            for (Map.Entry<String, String> entry : lastPageMap.entrySet()) {
                if (entry.getKey().equals(userId)) {
                    if (Integer.valueOf(entry.getValue()) != type) {
                        entry.setValue("" + type);
                        lastPageEdited = true;
                    }
                    break;
                }
                if (lastPageEdited) {
                    break;
                }
            }
        }
        JSONObject editLastPageJson = new JSONObject();
        editLastPageJson.put("lastPageVo", JSON.toJSON(lastPageList));
        mgr.putString(UniqueKey.LAST_PAGE, JSON.toJSONString(editLastPageJson));
    }

    /**
     * Appends a new single-entry map for the current account, keyed by ORG_ID or APP_USER_ID as
     * above. It stores the serialized list and returns the string read back from mgr.
     */
    public static String createUserIdMap(ArrayList<HashMap<String, String>> lastPageList, AccountMgr mgr, int type) {
        String userId;
        if (mgr.isKxMember()) {
            userId = mgr.getVal(UniqueKey.ORG_ID);
        } else {
            userId = mgr.getVal(UniqueKey.APP_USER_ID);
        }
        Map<String, String> userIdMap = new HashMap<>();
        userIdMap.put(userId, type + "");
        lastPageList.add((HashMap<String, String>) userIdMap);
        JSONObject editLastPageJson = new JSONObject();
        editLastPageJson.put("lastPageVo", JSON.toJSON(lastPageList));
        mgr.putString(UniqueKey.LAST_PAGE, JSON.toJSONString(editLastPageJson));

        return mgr.getString(UniqueKey.LAST_PAGE);
    }


    /**
     * Returns the stored page value for userId. When no entry has that key, it appends a default
     * of 100 and returns "100". That new entry is keyed by the id createUserIdMap derives from
     * mgr, not by the userId argument.
     */
    public static String getLastPage(AccountMgr mgr, String userId) {
        String lastPageS = mgr.getVal(UniqueKey.LAST_PAGE);

        boolean hasUserId = false;
        String lastPageValue = null;

        LoginActivity2.LastPageVo lastPageVo = JSON.parseObject(lastPageS, LoginActivity2.LastPageVo.class);
        ArrayList<HashMap<String, String>> lastPageList = (ArrayList<HashMap<String, String>>) lastPageVo.lastPageVo;

        //先检查是否存在key 存在的话 则取对应的值
        for (HashMap<String, String> lastPageMap : lastPageList) {
            for (Map.Entry<String, String> entry : lastPageMap.entrySet()) {
                if (entry.getKey().equals(userId)) {
                    hasUserId = true;
                    lastPageValue = entry.getValue();
                    break;
                }
            }
            if (hasUserId) {
                break;
            }
        }

        if (!hasUserId) {
            createUserIdMap(lastPageList, mgr, 100);
            lastPageValue = "100";
        }

        return lastPageValue;
    }

    /**
     * Starts the intent from act, with no transition or flags added.
     */
    public static void startActivity(Activity act, Intent intent) {
        act.startActivity(intent);
    }


}
