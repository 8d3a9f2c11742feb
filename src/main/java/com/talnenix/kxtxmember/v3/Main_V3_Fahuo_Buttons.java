/*
 * Builds the home-screen function buttons and routes their taps. getItem takes a function key and
 * a role prefix and returns a Main_V3_Fahuo_Buttons_Item holding an icon bitmap, a label, a group
 * name and usually a click listener. Most listeners check login through AccountMgr and open
 * LoginActivity2 when logged out. Otherwise they open a screen directly, or go through
 * isAuthentication, which chooses by role between the target screen and an authentication or
 * membership screen. Web routes open CommonHtmlContainerActivity with a server URL whose data
 * query holds a JSON header and body. Every helper starts activities from the static _Context,
 * which only getItem assigns, so getItem must run before any of them.
 */
package com.talnenix.kxtxmember.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.sysoper.account.appModel.MemberIdentity;
import com.talnenix.app.RequestHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Main_V3_Fahuo_Buttons_Item;
import com.talnenix.kxtxmember.chengyuan.MemberSignUpManageActivity;
import com.talnenix.kxtxmember.chengyuan.OrderAccept;
import com.talnenix.kxtxmember.chengyuan.UnloadCarry;
import com.talnenix.kxtxmember.chengyuan.WaybillLoadSetting;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.BossReport2.BossReportActivity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.huozhu.intra_city.IntraCityActivity;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.speech.app.speech_show;
import com.talnenix.kxtxmember.ui.CheckingActivity;
import com.talnenix.kxtxmember.ui.DriverAuthV35;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.ui.MyOrder;
import com.talnenix.kxtxmember.ui.PublishTask;
import com.talnenix.kxtxmember.ui.Take;
import com.talnenix.kxtxmember.ui.billmanage.CreateWaybill;
import com.talnenix.kxtxmember.ui.billmanage.Order2Waybill;
import com.talnenix.kxtxmember.ui.billmanage.WaybillManage;
import com.talnenix.kxtxmember.ui.loan.LoanActivity;
import com.talnenix.kxtxmember.ui.pay.FetchCashActivity;
import com.talnenix.kxtxmember.ui.pay.MyWalletActivity;
import com.talnenix.kxtxmember.ui.pay.SearchFreightActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameCompanyActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameSingleActivity;
import com.talnenix.kxtxmember.ui.realname.RealNameStatusActivity;
import com.talnenix.kxtxmember.ui.realname.model.AuthenticationInfoVo;
import com.talnenix.kxtxmember.ui.realname.model.getAuthentication;
import com.talnenix.kxtxmember.ui.searchcar.SearchCar;
import com.talnenix.kxtxmember.ui.vehiclemanage.FragVehicleManage_V35;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v2.OrderQuery;
import com.talnenix.kxtxmember.v3.familiarvehicle.MyFamiliarVehicle;
import com.talnenix.kxtxmember.v31.EmptyCarActivity_step1_v31;
import com.talnenix.kxtxmember.v31.EmptyCarPublish_v31;
import com.talnenix.kxtxmember.v31.MyOrder_v31;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.JoinMenber_V35;
import com.talnenix.kxtxmember.v35.MyInfo_V35;
import com.talnenix.kxtxmember.v35.PersonAndBusinessAuth;
import com.talnenix.kxtxmember.v35.TransactionConfirmActivity;
import com.talnenix.kxtxmember.v35h.ContactList;
import com.talnenix.kxtxmember.v35h.DefaultAddress_Receieve;
import com.talnenix.kxtxmember.v35h.DefaultAddress_Send;
import com.talnenix.kxtxmember.view.dialog.DialogTitleContentButton2;
import com.talnenix.order.api.autonomousDeal.GetAutonomousDeal;
import com.talnenix.order.api.task.GetOwnerTask;
import com.talnenix.sysoper.account.businessModel.Data;
import com.talnenix.sysoper.account.businessModel.Identity;
import com.talnenix.sysoper.appModel.BaseData;
import com.talnenix.sysoper.appModel.OrganizeManage;
import com.talnenix.wallet.appModel.QueryPermission;

import java.util.HashMap;
import java.util.List;

public class Main_V3_Fahuo_Buttons {

    /**
     * Icons for buttons whose picture depends on the caller's role. Each key is a role prefix
     * (FAHUO, JIEHUO, KXTX_MEMBR, CAR_OWNER or GUEST), an underscore and a function suffix; each
     * value is a drawable id. For example, KEY "CAR_OWNER" with the tx button gives
     * "CAR_OWNER_tx", which maps to icon_tx_driver. getItem builds the key as KEY + "_" + suffix,
     * so the prefix must match one of these five exactly, including case.
     */
    private static HashMap<String, Integer> img_map;

    /**
     * Context that every static helper and every listener uses to start activities and show
     * toasts. getItem overwrites it on each call. Listeners built by earlier getItem calls
     * therefore also use the Context passed to the most recent call.
     */
    private static Context _Context;

    /**
     * Value that gotoWoYaoJieHuo copies into its request header. Within this class it starts at 0
     * and is set to 1 only in the carOwner wyjh branch of isAuthentication, just before that
     * branch calls gotoWoYaoJieHuo. The wyjh button calls gotoWoYaoJieHuo directly and sends
     * whatever value the field holds at that moment.
     */
    public static int isAuth;

    static {
        // Five prefixes for each of six suffixes (yfjs, ydcx, tx, wdsc, wdhy, wdqb) give thirty
        // entries. FAHUO and GUEST share the owner icons, JIEHUO and KXTX_MEMBR share the member
        // icons, and CAR_OWNER gets the driver icons, so each suffix has three distinct pictures.
        img_map = new HashMap<String, Integer>();
        img_map.put("FAHUO_yfjs", R.drawable.icon_yjcx_owner);
        img_map.put("JIEHUO_yfjs", R.drawable.icon_yjcx_member);
        img_map.put("KXTX_MEMBR_yfjs", R.drawable.icon_yjcx_member);
        img_map.put("CAR_OWNER_yfjs", R.drawable.icon_yjcx_driver);
        img_map.put("GUEST_yfjs", R.drawable.icon_yjcx_owner);

        img_map.put("FAHUO_ydcx", R.drawable.icon_ydcx_owner);
        img_map.put("JIEHUO_ydcx", R.drawable.icon_ydcx_member);
        img_map.put("KXTX_MEMBR_ydcx", R.drawable.icon_ydcx_member);
        img_map.put("CAR_OWNER_ydcx", R.drawable.icon_ydcx_driver);
        img_map.put("GUEST_ydcx", R.drawable.icon_ydcx_owner);

        img_map.put("FAHUO_tx", R.drawable.icon_tx_owner);
        img_map.put("JIEHUO_tx", R.drawable.icon_tx_member);
        img_map.put("KXTX_MEMBR_tx", R.drawable.icon_tx_member);
        img_map.put("CAR_OWNER_tx", R.drawable.icon_tx_driver);
        img_map.put("GUEST_tx", R.drawable.icon_tx_owner);

        img_map.put("FAHUO_wdsc", R.drawable.icon_wdsc_owner);
        img_map.put("JIEHUO_wdsc", R.drawable.icon_wdsc_member);
        img_map.put("KXTX_MEMBR_wdsc", R.drawable.icon_wdsc_member);
        img_map.put("CAR_OWNER_wdsc", R.drawable.icon_wdsc_driver);
        img_map.put("GUEST_wdsc", R.drawable.icon_wdsc_owner);

        img_map.put("FAHUO_wdhy", R.drawable.icon_wdhy_owner);
        img_map.put("JIEHUO_wdhy", R.drawable.icon_wdhy_member);
        img_map.put("KXTX_MEMBR_wdhy", R.drawable.icon_wdhy_member);
        img_map.put("CAR_OWNER_wdhy", R.drawable.icon_wdhy_driver);
        img_map.put("GUEST_wdhy", R.drawable.icon_wdhy_owner);

        img_map.put("FAHUO_wdqb", R.drawable.icon_wdqb_owner);
        img_map.put("JIEHUO_wdqb", R.drawable.icon_wdqb_member);
        img_map.put("KXTX_MEMBR_wdqb", R.drawable.icon_wdqb_member);
        img_map.put("CAR_OWNER_wdqb", R.drawable.icon_wdqb_driver);
        img_map.put("GUEST_wdqb", R.drawable.icon_wdqb_owner);

        isAuth = 0;
    }

    /**
     * Starts LoginActivity2 from _Context. Every login-gated listener calls this instead of
     * opening its target screen. Nothing about the tapped button is stored here, so the target
     * screen is not opened after login by this class.
     */
    private static void Need_Login() {
        _Context.startActivity(new Intent(_Context, LoginActivity2.class));
    }

    /**
     * 身份认证
     */
    public static void isAuthentication(final AccountMgr mgr, final String functionName, final String role, final Class<?> clz, final String tag, final Activity act) {
        // Role checks below use this fresh AccountMgr built on _Context. The mgr argument is used
        // for stored values: the user type write, the mobile number and the user ids. Both read
        // through the same static _Context, so getItem must have run first.
        final AccountMgr accountMgr = new AccountMgr(_Context);
        //获取登录身份
        String loginResponseStr1 = accountMgr.getString(UniqueKey.LOGIN_RESPONSE);
        // When a login response string is stored, fastjson parses it into LoginActivity2.LoginVO
        // and its user type is written to USER_TYPE through mgr. An empty or missing string skips
        // this step and leaves USER_TYPE unchanged. The parse expects loginResponseJOB, data and
        // the identity list to be present; without them a NullPointerException is thrown here,
        // before any screen opens.
        if (!StringUtils.IsEmptyOrNullString(loginResponseStr1)) {
            LoginActivity2.LoginVO loginVo = JSONObject.parseObject(loginResponseStr1, LoginActivity2.LoginVO.class);
            List<Identity> identities = loginVo.loginResponseJOB.data.identity;
            Data d = loginVo.loginResponseJOB.data;
            mgr.putString(UniqueKey.USER_TYPE, d.getUserType());
            for (Identity identity : identities) {
                if (identity.vipIdentityId.equals("1")) {
                }
                if (identity.vipIdentityId.equals("2")) {
                }
                if (identity.vipIdentityId.equals("3")) {
                }
            }
        }
        // Role dispatch. Role "guest" or function "huozhu" ends the call before any screen opens.
        // The remaining branches test the role in the order driver, kxmember and carOwner. Inside
        // each branch, the tag and the function name together choose between a web page, a fixed
        // authentication or membership screen, and the caller's clz.
        if ("guest".equals(role) || "huozhu".equals(functionName)) {
            return;
        } else if ("driver".equals(role)) {
            // In the driver branch, tag is the receiver of equals, so callers that reach this
            // branch must pass a non-null tag. The buttons in getItem pass either "" or a
            // gotosimleurl tag. Both the tag and the function name must match: for example, lsrw
            // with tag "" fails both tests and falls through to the final else, which opens clz.
            if (tag.equals("gotosimleurl") && functionName.equals("dlth")) {
                // A user who is not a driver is sent to DriverAuthV35 with the extra driver=0
                // instead of the page. The lsrw and wdrw cases use the same redirect.
                if (accountMgr.isDriver()) {
                    // goto_simple_url appends this path to the new-server base address. The tag
                    // "dlth" is not "zzjy", so the request body is an empty GetOwnerTask.Request.
                    goto_simple_url("order/api/agentDelivery/deliveryAgencyInit", "dlth");
                } else {
                    Intent intent = new Intent(_Context, DriverAuthV35.class);
                    intent.putExtra("driver", 0);
                    _Context.startActivity(intent);
                }
            } else if (tag.equals("gotosimleurl_lsrw") && functionName.equals("lsrw")) {
                if (accountMgr.isDriver()) {
                    goto_simple_url("order/api/task/getDriverTaskList", "lsrw");
                } else {
                    Intent intent = new Intent(_Context, DriverAuthV35.class);
                    intent.putExtra("driver", 0);
                    _Context.startActivity(intent);
                }
            } else if ("wdrw".equals(functionName)) {
                if (accountMgr.isDriver()) {
                    Intent intent = new Intent(_Context, clz);
                    _Context.startActivity(intent);
                } else {
                    Intent intent = new Intent(_Context, DriverAuthV35.class);
                    intent.putExtra("driver", 0);
                    _Context.startActivity(intent);
                }
            } else {
                // Any other driver function opens clz without checking the driver status.
                Intent intent = new Intent(_Context, clz);
                _Context.startActivity(intent);
            }
        } else if ("kxmember".equals(role)) {
            // zzjy needs both the gotosimleurl_zzjy tag and the zzjy function name. Members get
            // the autonomous-deal page, and goto_simple_url fills its body with the stored
            // organisation ids. Non-members go to JoinMenber_V35. The zzjy button passes
            // Object.class as clz, which this route never starts.
            if (tag.equals("gotosimleurl_zzjy") && functionName.equals("zzjy")) {
                if (accountMgr.isKxMember()) {
                    goto_simple_url("order/api/autonomousDeal/getAutonomousDeal", "zzjy");
                } else {
                    Intent intent = new Intent(_Context, JoinMenber_V35.class);
                    _Context.startActivity(intent);
                }
            } else if ("ydll".equals(functionName) || "ydgl".equals(functionName) || "wdyd".equals(functionName)) {
                if (accountMgr.isKxMember()) {
                    Intent intent = new Intent(_Context, clz);
                    _Context.startActivity(intent);
                } else {
                    Intent intent = new Intent(_Context, Main_V3_KxtxMember.class);
                    _Context.startActivity(intent);
                }
            }
        } else if ("carOwner".equals(role)) {
            // For wyjh, car owners get isAuth set to 1 before gotoWoYaoJieHuo builds its header,
            // so the page request carries 1. Users who are not car owners go to
            // PersonAndBusinessAuth with personOrBusiness=1.
            if ("gotowoyaojiehuo".equals(tag) && "wyjh".equals(functionName)) {
                if (accountMgr.isCarOwner()) {
                    isAuth = 1;
                    gotoWoYaoJieHuo();
                } else {
                    Intent carOwnerIntent = new Intent(_Context, PersonAndBusinessAuth.class);
                    carOwnerIntent.putExtra("personOrBusiness", 1);
                    _Context.startActivity(carOwnerIntent);
                }
            } else if ("kcfb".equals(functionName) || "rwgl".equals(functionName) || "clgl".equals(functionName)) {
                if (accountMgr.isCarOwner()) {//认证过
                    // For kcfb, the caller's clz (EmptyCarPublish_v31 from the kcfb button) is
                    // ignored. A page built from the vehicle empty-list path opens instead.
                    if ("kcfb".equals(functionName)) {
                        Intent intent = new Intent(_Context, CommonHtmlContainerActivity.class);
                        String userId;
                        // The user id sent is ZTC_EMPLOYEE_ID when one is stored and non-empty,
                        // and APP_USER_ID otherwise. For example, an empty employee id and an app
                        // user id of 42 give userId=42.
                        if (TextUtils.isEmpty(mgr.getString(UniqueKey.ZTC_EMPLOYEE_ID))) {
                            userId = mgr.getString(UniqueKey.APP_USER_ID);
                        } else {
                            userId = mgr.getString(UniqueKey.ZTC_EMPLOYEE_ID);
                        }
                        // The URL is the base address, then the path, then ?phoneNum=<stored
                        // APP_MOBILE>&userId=<chosen id>, with both values concatenated as stored.
                        String url = new HttpConstant().getAppNewSvrAddr() + "vehicle/api/oper/searchVehicleEmptyList" + "?" +
                                "phoneNum=" + mgr.getString(UniqueKey.APP_MOBILE) +
                                "&userId=" + userId;
                        // plugin_url and plugin_name are the two extras that every web route in
                        // this class sets on CommonHtmlContainerActivity; plugin_name is always
                        // empty.
                        intent.putExtra("plugin_url", url);
                        intent.putExtra("plugin_name", "");
                        _Context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(_Context, clz);
                        _Context.startActivity(intent);
                    }
                } else {//去认证
                    // A user who is not a car owner and taps kcfb, rwgl or clgl goes to
                    // PersonAndBusinessAuth with personOrBusiness=0. The wyjh redirect above
                    // passes 1.
                    Intent intent = new Intent(_Context, PersonAndBusinessAuth.class);
                    intent.putExtra("personOrBusiness", 0);
                    _Context.startActivity(intent);
                }
            } else {
                // Any other carOwner function name opens clz without checking the owner status.
                Intent intent = new Intent(_Context, clz);
                _Context.startActivity(intent);
            }
        }

    }

    /**
     * Opens the getOwnerTask web page with the whole request in the query as
     * data={"header":...,"body":...}. The header carries the current isAuth, and the body is a
     * fresh GetOwnerTask.Request. The JSON is URL-encoded before it is appended.
     */
    public static void gotoWoYaoJieHuo() {
        Intent intent = new Intent(_Context, CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getOwnerTask";
        JSONObject all = new JSONObject();
        // makeHeader builds the header from _Context. Setting isAuth on it is what sets this
        // request apart from the one goto_simple_url sends, which leaves the header unchanged.
        RequestHeader header = ApiCaller.makeHeader(_Context);
        header.setIsAuth(isAuth);
        GetOwnerTask.Request body = new GetOwnerTask.Request();
        all.put("header", header);
        all.put("body", body);
        // Uri.encode percent-escapes the whole JSON so that braces, quotes, colons and commas stay
        // inside the single data parameter. For example, {"a":1} becomes %7B%22a%22%3A1%7D.
        url = url + "?data=" + Uri.encode(all.toJSONString());
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "");
        _Context.startActivity(intent);
    }

    /**
     * func_name chooses the branch. KEY is read only by the branches that look up img_map (yfjs,
     * ydcx, wdhy, wdqb, tx). Each branch sets a drawable, the label in name, group_name and
     * usually a listener; some also set enabled or sub_group_name. Label and bitmap are copied
     * into item only after the chain, and only when a drawable was set. An unknown func_name
     * therefore returns an item with none of these fields set here.
     */
    public static Main_V3_Fahuo_Buttons_Item getItem(Context c, final String func_name, final String KEY) {
        String name = "";
        // Assigned before any listener can run, because every listener and helper starts
        // activities from this static field.
        _Context = c;

        Resources res = c.getResources();
        // item is final so the anonymous listeners can capture it. They read item.name when
        // clicked, after the assignment at the end of this method, so the analytics calls receive
        // the label.
        final Main_V3_Fahuo_Buttons_Item item = new Main_V3_Fahuo_Buttons_Item();
        BitmapDrawable btn_res = null;

        // One AccountMgr per item, captured by its listener. Login and membership are therefore
        // checked at tap time, not when the button is built.
        final AccountMgr mgr = new AccountMgr(_Context);

        if (func_name.equals("yfjs")) {// 运价查询
            // KEY must be one of the five img_map prefixes. Otherwise get returns null, and
            // unboxing it for getDrawable throws NullPointerException. Every branch casts to
            // BitmapDrawable, so a drawable of any other type throws ClassCastException.
            btn_res = (BitmapDrawable) res.getDrawable(img_map.get(KEY + "_yfjs"));
            name = "运价查询";
            item.group_name = "changyong";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    // The tapped view is disabled before the screen starts, and this listener does
                    // not enable it again. Disabled views receive no further clicks, so a second
                    // tap cannot start a second screen.
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    Intent intent = new Intent(_Context, WaybillPriceQueryV3_New.class);
                    _Context.startActivity(intent);
                }
            };
        } else if (func_name.equals("kxtx_yfjs") || func_name.equals("fahuo_yfjs") || func_name.equals("carowner_yfjs")) {// 运价查询
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.kxtx_yjcx);
            name = "运价查询";
            if (func_name.equals("kxtx_yfjs")) {
                item.group_name = "kxtx";
            } else if (func_name.equals("fahuo_yfjs")) {
                item.group_name = "fahuo";
            } else if (func_name.equals("carowner_yfjs")) {
                item.group_name = "jiehuo";
            }
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    Intent intent = new Intent(_Context, WaybillPriceQueryV3_New.class);
                    _Context.startActivity(intent);
                }
            };
        } else if (func_name.equals("kxtx_xccj")) {// 卸车承接
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.kxtx_xccj);
            name = "卸车承接";
            item.group_name = "kxtx";
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    // This listener never disables the view, so repeated taps each run the checks
                    // again.
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        if (mgr.isKxMember()) {
                            Umeng_Util.umeng_analysis(_Context, item.name);
                            Intent intent = new Intent(_Context, UnloadCarry.class);
                            _Context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(_Context, JoinMenber_V35.class);
                            _Context.startActivity(intent);
                        }
                    }
                }
            };
        } else if (func_name.equals("kxtx_zcpz")) {// 装车配载
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.kxtx_zcpz);
            name = "装车配载";
            item.group_name = "kxtx";
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        if (mgr.isKxMember()) {
                            Umeng_Util.umeng_analysis(_Context, item.name);
                            Intent intent = new Intent(_Context, WaybillLoadSetting.class);
                            _Context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(_Context, JoinMenber_V35.class);
                            _Context.startActivity(intent);
                        }
                    }
                }
            };
        } else if (func_name.equals("kxtx_qsgl")) {// 签收管理
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.kxtx_qsgl);
            name = "签收管理";
            item.group_name = "kxtx";
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // Of the three kxtx_ member-gated buttons, only this one disables the
                        // view, and only on the member path.
                        if (mgr.isKxMember()) {
                            arg0.setEnabled(false);
                            Umeng_Util.umeng_analysis(_Context, item.name);
                            Intent intent = new Intent(_Context, MemberSignUpManageActivity.class);
                            _Context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(_Context, JoinMenber_V35.class);
                            _Context.startActivity(intent);
                        }
                    }
                }
            };
        } else if (func_name.equals("zcxd")) {// 整车下单			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_clgl);
            name = "整车订单";
            item.group_name = "fahuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    // The analytics call comes before the login check, so taps by logged-out users
                    // are counted too. Logged-in users open MyOrder_v31.
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        Intent intent = new Intent(_Context, MyOrder_v31.class);
                        _Context.startActivity(intent);
                    }
                }
            };
        } else if (func_name.equals("wdsc") || func_name.equals("kxtx_wdsc") || func_name.equals("carowner_wdsc")) {// 我的熟车			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.kxtx_wdsc);
            name = "我的熟车";
            if (func_name.equals("wdsc")) {
                item.group_name = "fahuo";
            } else if (func_name.equals("kxtx_wdsc")) {
                item.group_name = "kxtx";
            } else if (func_name.equals("carowner_wdsc")) {
                item.group_name = "jiehuo";
            }

            // Logged-in users open MyFamiliarVehicle; the analytics event and the disabled view
            // come first in both cases.
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        Intent intent = new Intent(_Context, MyFamiliarVehicle.class);
                        _Context.startActivity(intent);
                    }
                }
            };
        } else if (func_name.equals("psqs")) {// 配送签收		
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_psqs);
            name = "配送签收";
            item.group_name = "changyong";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    }
                }
            };
        } else if (func_name.equals("cwz")) {// 查违章		
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_cwz);
            name = "查违章";
            item.group_name = "changyong";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("sjrw")) {// 司机任务		
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.sjrw);
            name = "司机任务";
            item.group_name = "jiehuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    if (!mgr.isLogin()) {
                        Need_Login();
                    }
                }
            };
        } else if (func_name.equals("hdgl")) {// 回单管理		
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_hdgl);
            name = "回单管理";
            item.group_name = "changyong";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("wdhy")) {// 我的好友			
            btn_res = (BitmapDrawable) res.getDrawable(img_map.get(KEY + "_wdhy"));
            name = "我的好友";
            item.group_name = "changyong";
            item.enabled = true;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);

                    if (mgr.isLogin()) {
                        Intent intent = new Intent(_Context, ContactList.class);
                        _Context.startActivity(intent);
                    } else {
                        Need_Login();
                    }
                }
            };
        } else if (func_name.equals("fjyq")) {// 附近园区			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_fjyq);
            name = "附近园区";
            item.group_name = "changyong";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("wdqb")) {// 我的钱包			
            btn_res = (BitmapDrawable) res.getDrawable(img_map.get(KEY + "_wdqb"));
            name = "我的钱包";
            item.group_name = "changyong";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (mgr.isLogin()) {
                        Intent intent = new Intent(_Context, MyWalletActivity.class);
                        _Context.startActivity(intent);
                    } else {
                        Need_Login();
                    }

                }
            };
        } else if (func_name.equals("cz")) {// 充值			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_cz);
            name = "充值";
            item.group_name = "changyong";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("tx")) {// 提现				
            btn_res = (BitmapDrawable) res.getDrawable(img_map.get(KEY + "_tx"));
            name = "提现";
            item.group_name = "changyong";
            item.enabled = true;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (mgr.isLogin()) {
                        // 先查询提现权限
                        final QueryPermission.Request req = new QueryPermission.Request();
                        req.setMobile(mgr.getString(UniqueKey.APP_MOBILE, ""));
                        ApiCaller.call(_Context, "wallet/api/account/queryPermission", req, true, false,
                                new ApiCaller.AHandler(_Context,
                                        MyWalletActivity.PermissionExt.class, true, null, null) {
                                    @Override
                                    protected void onOk(Object data) {
                                        QueryPermission.Response r = (QueryPermission.Response) data;
                                        // Without the tiXian permission the user only sees a
                                        // toast. With it, members go straight to
                                        // FetchCashActivity, and everyone else has their real-name
                                        // status checked first.
                                        if (r.isTiXian()) {
                                            if (mgr.isKxMember()) {//是卡行则跳转到提现界面
                                                _Context.startActivity(new Intent(_Context, FetchCashActivity.class));
                                            } else {//不是卡行则查询实名认证状态
                                                final getAuthentication.Request request = new getAuthentication.Request();
                                                // The real-name lookup is keyed by APP_USER_ID.
                                                // AHandler receives
                                                // MyInfo_V35.AuthenticationInfoResponseExt, and onOk
                                                // casts the result to AuthenticationInfoVo.
                                                request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID));
                                                ApiCaller.call(_Context, "walletNew/api/realNameAuthentication/getAuthentication", request, true, false,
                                                        new ApiCaller.AHandler(_Context,
                                                                MyInfo_V35.AuthenticationInfoResponseExt.class, true, null, null) {

                                                            @Override
                                                            protected void onOk(Object data) {
                                                                final AuthenticationInfoVo authenticationInfoVo = (AuthenticationInfoVo) data;

                                                                // A null result does nothing. Status 0 shows a
                                                                // dialog whose right button opens
                                                                // RealNameSingleActivity when type is 0 and
                                                                // RealNameCompanyActivity otherwise. Status 1 opens
                                                                // FetchCashActivity. Any other status shows a dialog
                                                                // whose right button opens RealNameStatusActivity
                                                                // with the VO attached.
                                                                if (authenticationInfoVo != null) {
                                                                    //未实名认证
                                                                    if (authenticationInfoVo.getStatus() == 0) {
                                                                        // The dialog is held in the static dialogButton so
                                                                        // that its button listeners, created before show()
                                                                        // is called, can dismiss it. Each new dialog
                                                                        // replaces the previous reference.
                                                                        dialogButton = new DialogTitleContentButton2(_Context)
                                                                                .setBtnLeftText("知道了")
                                                                                .setBtnRightText("实名认证")
                                                                                .setContent("为保证资金安全,请先实名认证")
                                                                                .setContentGravity(Gravity.CENTER);
                                                                        dialogButton.setBtnLeftListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                dialogButton.dismiss();
                                                                            }
                                                                        }).setBtnRightListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                Intent intent;
                                                                                // Status 0 chooses the screen by type: 0 gives
                                                                                // RealNameSingleActivity, and any other value gives
                                                                                // RealNameCompanyActivity.
                                                                                if (authenticationInfoVo.getType() == 0) {//个人
                                                                                    intent = new Intent(_Context, RealNameSingleActivity.class);
                                                                                } else {//企业
                                                                                    intent = new Intent(_Context, RealNameCompanyActivity.class);
                                                                                }
                                                                                _Context.startActivity(intent);
                                                                                dialogButton.dismiss();
                                                                            }
                                                                        }).show();

                                                                    } else if (authenticationInfoVo.getStatus() == 1) {
                                                                        //已认证
                                                                        _Context.startActivity(new Intent(_Context, FetchCashActivity.class));
                                                                    } else {
                                                                        //认证中
                                                                        dialogButton = new DialogTitleContentButton2(_Context)
                                                                                .setBtnLeftText("知道了")
                                                                                .setBtnRightText("查看认证")
                                                                                .setContent("实名认证审核中")
                                                                                .setContentGravity(Gravity.CENTER);
                                                                        dialogButton.setBtnLeftListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                dialogButton.dismiss();
                                                                            }
                                                                        }).setBtnRightListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                Intent i = new Intent(_Context, RealNameStatusActivity.class);
                                                                                Bundle bundle = new Bundle();
                                                                                // The VO is added as a Serializable extra under the
                                                                                // string form of UniqueKey.REALNAME_VO, so the
                                                                                // status screen has to read it under that same key.
                                                                                bundle.putSerializable(UniqueKey.REALNAME_VO.toString(), authenticationInfoVo);
                                                                                i.putExtras(bundle);
                                                                                _Context.startActivity(i);
                                                                                dialogButton.dismiss();
                                                                            }
                                                                        }).show();

                                                                    }
                                                                }
                                                            }
                                                        }
                                                );

                                            }
                                        } else {
                                            Toast.makeText(_Context, "暂无权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        // The view is enabled again as soon as ApiCaller.call returns. Of the
                        // listeners here that disable their view, this is the only one that
                        // enables it again.
                        arg0.setEnabled(true);
                    } else {
                        Need_Login();
                    }
                }
            };
        } else if (func_name.equals("bx")) {// 保险				
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_bx);
            name = "保险";
            item.group_name = "changyong";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("hb")) {// 红包			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_hb);
            name = "红包";
            item.group_name = "changyong";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("pj")) {// 评价				
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_pj);
            name = "评价";
            item.group_name = "changyong";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("ydcx")) {// 运单查询
            btn_res = (BitmapDrawable) res.getDrawable(img_map.get(KEY + "_ydcx"));
            name = "运单查询";
            item.group_name = "changyong";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    Intent intent = new Intent(_Context, OrderQuery.class);
                    _Context.startActivity(intent);
                }
            };
        } else if (func_name.equals("kxtx_ydcx") || func_name.equals("fahuo_ydcx") || func_name.equals("carowner_ydcx")) {// 运单查询
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.kxtx_ydcx);
            name = "运单查询";
            if (func_name.equals("kxtx_ydcx")) {
                item.group_name = "kxtx";
            } else if (func_name.equals("fahuo_ydcx")) {
                item.group_name = "fahuo";
            } else if (func_name.equals("carowner_ydcx")) {
                item.group_name = "jiehuo";
            }

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    Intent intent = new Intent(_Context, OrderQuery.class);
                    _Context.startActivity(intent);
                }
            };
        } else if (func_name.equals("kcfb")) {// 空车发布
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_kcfb_driver);
            name = "空车发布";
            item.group_name = "jiehuo";
            item.enabled = true;

            // This listener does not disable the view. For car owners, isAuthentication's kcfb
            // branch opens a web page, and EmptyCarPublish_v31 is only passed as the clz argument.
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        isAuthentication(mgr, "kcfb", "carOwner", EmptyCarPublish_v31.class, "", null);
                    }
                }
            };
        } else if (func_name.equals("clgl")) {// 车辆管理				
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.clgl);
            name = "车辆管理";
            item.group_name = "jiehuo";
            item.enabled = true;

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    // Car owners open FragVehicleManage_V35 through isAuthentication. Other users
                    // go to PersonAndBusinessAuth with personOrBusiness=0.
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        isAuthentication(mgr, "clgl", "carOwner", FragVehicleManage_V35.class, "", null);
                    }
                }
            };
        } else if (func_name.equals("rwgl")) {// 任务管理			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_rwgl);
            name = "任务管理";
            item.group_name = "jiehuo";
            item.enabled = true;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    }
                }
            };
        } else if (func_name.equals("gzsq")) {// 管账神器				
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_gzsq);
            name = "管账神器";
            item.group_name = "jiehuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        isAuthentication(mgr, "gzsq", "notuse", CheckingActivity.class, "", null);
                    }
                }
            };
        } else if (func_name.equals("tdsz")) {// 听单设置				
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_tdsz);
            name = "听单设置";
            item.group_name = "jiehuo";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("wkzs")) {// 悟空助手				
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_swk_driver);
            name = "悟空助手";
            item.group_name = "jiehuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        isAuthentication(mgr, "gzsq", "notuse", CheckingActivity.class, "wkzs", null);

                    }
                }
            };
        } else if (func_name.equals("qd")) {// 抢单				
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_qd);
            name = "抢单";
            item.group_name = "jiehuo";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("gzrw")) {// 跟踪任务			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_gzrw);
            name = "跟踪任务";
            item.group_name = "jiehuo";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("djrz")) {// 等级认证			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_djrz);
            name = "等级认证";
            item.group_name = "jiehuo";
            item.enabled = false;
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    toast("尚未开放，敬请期待！");
                }
            };
        } else if (func_name.equals("yjzc")) {// 一键找车
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_yjzc_owner);
            name = "一键找车";
            item.group_name = "fahuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (mgr.isLogin()) {
                        Intent intent = new Intent(_Context, SearchCar.class);
                        _Context.startActivity(intent);
                    } else {
                        Need_Login();
                    }
                }
            };
        } else if (func_name.equals("snps")) {// 市内配送			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_snps);
            name = "市内配送";
            item.group_name = "fahuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                }
            };
        } else if (func_name.equals("cyfhdz")) {// 常用发货地址		
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_gxys);
            name = "常用发货地址";
            item.group_name = "fahuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    Intent intent = new Intent(_Context, DefaultAddress_Send.class);
                    _Context.startActivity(intent);
                }
            };
        } else if (func_name.equals("cyshdz")) {// 常用收货地址		
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_gxys);
            name = "常用收货地址";
            item.group_name = "fahuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    Intent intent = new Intent(_Context, DefaultAddress_Receieve.class);
                    _Context.startActivity(intent);
                }
            };
        } else if (func_name.equals("OMS")) {// 语音录入		
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_gxys);
            name = "语音录入";
            item.group_name = "fahuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Intent intent = new Intent();
                    _Context.startActivity(new Intent(_Context, speech_show.class));
                }
            };
        } else if (func_name.equals("gxys")) {// 干线运输			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_gxys);
            name = "干线运输";
            item.group_name = "fahuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                }
            };
        } else if (func_name.equals("ddgl")) {// 订单管理			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_ddgl);
            name = "订单管理";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    // Opens ui.MyOrder. The wddd button opens the separate v35h.MyOrder.
                    if (mgr.isLogin()) {
                        Intent intent = new Intent(_Context, com.talnenix.kxtxmember.ui.MyOrder.class);
                        _Context.startActivity(intent);
                    }else{
                        Need_Login();
                    }
                }
            };
            item.group_name = "fahuo";
        } else if (func_name.equals("fbzc")) {// 整车发货
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_zcfh_owner);
            name = "整车发货";
            item.group_name = "fahuo";
            item.enabled = true;

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        Intent intent_p2_0 = new Intent(_Context, EmptyCarActivity_step1_v31.class);
                        _Context.startActivity(intent_p2_0);
                    }
                }
            };
        } else if (func_name.equals("yfzc")) {// 运费支出
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_yfzc);
            name = "运费支出";
            item.group_name = "kxtx";
            item.enabled = true;

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        Intent intent = new Intent(_Context, SearchFreightActivity.class);
                        // The extra named "tag" is set to fromIndex before SearchFreightActivity
                        // starts.
                        intent.putExtra("tag", "fromIndex");
                        _Context.startActivity(intent);
                    }
                }
            };
        } else if (func_name.equals("tchy")) {    //同城
            String string = "同城货运按钮";
            // This analytics call runs while the button is being built, so an event is recorded
            // every time getItem creates this item. The listener records its own event on each tap
            // as well. The lbsjb branch below does the same.
            Umeng_Util.umengAnalysisNotMap(_Context, string);

            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_tchy);
            name = "同城货运";
            item.group_name = "fahuo";
            item.enabled = true;

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        _Context.startActivity(new Intent(_Context, IntraCityActivity.class));
                    }
                }
            };
        } else if (func_name.equals("lbsjb")) {    //老板手机报
            String string = "老板手机报按钮";
            Umeng_Util.umengAnalysisNotMap(_Context, string);

            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.lbsjb);
            name = "老板手机报";
            item.group_name = "kxtx";
            item.enabled = true;

            item.event = new OnClickListener() {
                public void onClick(View v) {
                    // This listener does not disable the view. Each check below shows a message
                    // and returns, so the request runs only for a logged-in user with the
                    // boss-report switch on and a non-empty ORG_ID.
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                        return;
                    }
                    //老板手机报服务开关未打开时提示
                    if (!Config.getInstance(_Context).bossReport()) {
                        ToastUtil.show(_Context, Config.getInstance(_Context).bossReportMsg());
                        return;
                    }
                    if (StringUtils.IsEmptyOrNullString(mgr.getVal(UniqueKey.ORG_ID, ""))) {
                        ToastUtil.show(_Context, "暂无权限");
                        return;
                    }

                    // Start time for the log line in onOk. The difference is divided by 1000 in
                    // long arithmetic, so for example 2750 ms is logged as 2.
                    final long now = System.currentTimeMillis();
                    String api = "BossReport/getOrganizeManager";
                    OrganizeManage.Request request = new OrganizeManage.Request();
                    // orgId comes from ORG_ID, userId and memberId both come from APP_USER_ID, and
                    // employeeId comes from APP_EMPLOYEE_ID; each defaults to "" when missing.
                    request.setOrgId(mgr.getVal(UniqueKey.ORG_ID, ""));
                    request.setUserId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
                    request.setMemberId(mgr.getVal(UniqueKey.APP_USER_ID, ""));
                    request.setEmployeeId(mgr.getVal(UniqueKey.APP_EMPLOYEE_ID, ""));

                    // AHandler receives ResponseExt1 as the response type, and onOk casts its data
                    // to OrganizeManage.Response, which is the type of ResponseExt1.body.
                    ApiCaller.call(_Context, api, request, true, true, new ApiCaller.AHandler(_Context, ResponseExt1.class, true, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            Log.d("getPermissionTime", "" + (System.currentTimeMillis() - now) / 1000);
                            OrganizeManage.Response temp = (OrganizeManage.Response) data;
                            BaseData baseData = temp.getData();

                            // A missing or empty org list shows the no-permission toast before the
                            // identity is looked at. baseData itself is dereferenced without a
                            // null check.
                            if (baseData.getOrgs() == null || baseData.getOrgs().size() == 0) {
                                ToastUtil.show(_Context, "暂无权限");
                                return;
                            }

                            // Identity 3 or 4 shows the no-permission toast. Identity 1 or 2 opens
                            // BossReportActivity with baseData as the BASE_DATA extra. Any other
                            // value starts nothing.
                            if (4 == baseData.getIdentity() || 3 == baseData.getIdentity()) {
                                //无权限
                                ToastUtil.show(_Context, "暂无权限");
                            } else if (1 == baseData.getIdentity() || 2 == baseData.getIdentity()) {//员工身份
                                Intent i = new Intent(_Context, BossReportActivity.class);
                                i.putExtra("BASE_DATA", baseData);
                                _Context.startActivity(i);

                            }

                        }
                    });
                }
            };
        } else if (func_name.equals("wddd")) {// 我的订单
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.wddd);
            name = "我的订单";
            item.group_name = "fahuo";
            item.enabled = true;

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // Logged-in users open v35h.MyOrder, a different class from the ui.MyOrder
                        // opened by ddgl.
                        Intent intent2 = new Intent(_Context, com.talnenix.kxtxmember.v35h.MyOrder.class);
                        _Context.startActivity(intent2);
                    }
                }
            };
        } else if (func_name.equals("ptwb")) {// 平台外包			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_ptwb);
            name = "平台外包";
            item.group_name = "kxtx";
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        isAuthentication(mgr, "ptwb", "notuse", WaybillManage.class, "", null);
                    }
                }
            };
        } else if (func_name.equals("ydll")) {// 运单录入			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_ydll_member);
            name = "运单录入";
            item.group_name = "kxtx";
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // With the kxmember role, members open CreateWaybill; logged-in
                        // non-members go to Main_V3_KxtxMember.
                        isAuthentication(mgr, "ydll", "kxmember", CreateWaybill.class, "", null);
                    }
                }
            };
        } else if (func_name.equals("ddzyd")) {// 订单转运单			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_ddzyd);
            name = "订单转运单";
            item.group_name = "kxtx";
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        isAuthentication(mgr, "ddzyd", "notuse", Order2Waybill.class, "", null);
                    }
                }
            };
        } else if (func_name.equals("wycj")) {// 我要承接
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_wycj);
            name = "我要承接";
            item.group_name = "kxtx";
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        isAuthentication(mgr, "wycj", "notuse", Take.class, "", null);
                    }
                }
            };
        } else if (func_name.equals("ydgl")) {// 运单管理			
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_ydgl_member);
            name = "运单管理";
            item.group_name = "kxtx";
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        isAuthentication(mgr, "ydgl", "kxmember", WaybillManage.class, "", null);
                    }
                }
            };
        } else if (func_name.equals("dzfb")) {// 到站分拨				
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_v3_dzfb);
            name = "到站分拨";
            item.group_name = "kxtx";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        isAuthentication(mgr, "dzfb", "notuse", PublishTask.class, "", null);
                    }
                }
            };
        } else if (func_name.equals("zzjy")) {// 自主交易
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.kxtx_zzjy);
            name = "自主交易";
            item.group_name = "kxtx";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // Object.class is passed as clz because, with this tag and function name,
                        // isAuthentication opens either the autonomous-deal page or JoinMenber_V35
                        // and never starts clz.
                        isAuthentication(mgr, "zzjy", "kxmember", Object.class, "gotosimleurl_zzjy", null);
                    }
                }
            };
        } else if (func_name.equals("jyqr")) {// 交易确认
            name = "交易确认";
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.member_guide_logo);

            item.group_name = "kxtx";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // Members open TransactionConfirmActivity; logged-in non-members go to
                        // JoinMenber_V35.
                        if (mgr.isKxMember()) {
                            Intent intent = new Intent(_Context, TransactionConfirmActivity.class);
                            _Context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(_Context, JoinMenber_V35.class);
                            _Context.startActivity(intent);
                        }
                    }
                }
            };
        } else if (func_name.equals("ddsl")) {// 订单受理
            name = "订单受理";
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.order_accept_icon);

            item.group_name = "kxtx";

            // This listener does not disable the view. Members open OrderAccept, and logged-in
            // non-members go to JoinMenber_V35.
            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        if (mgr.isKxMember()) {
                            Intent intent = new Intent(_Context, OrderAccept.class);
                            _Context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(_Context, JoinMenber_V35.class);
                            _Context.startActivity(intent);
                        }

                    }
                }
            };
        } else if (func_name.equals("wyjh")) {// 我要接货
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.wyjh);
            name = "我要接活";
            item.group_name = "jiehuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // Here only login is checked, not car-owner status, and isAuth is not
                        // changed, so the header carries whatever value isAuthentication last left
                        // in the field.
                        gotoWoYaoJieHuo();
                    }
                }
            };
        } else if (func_name.equals("wyfh")) {// 我要发货
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.wyfh);
            name = "我要发货";
            item.group_name = "fahuo";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    }
                }
            };
        } else if (func_name.equals("kxcy")) {// 卡行成员
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_kxcy_member);
            name = "卡行成员";
            item.group_name = "kxtx";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    }
                }
            };
        } else if (func_name.equals("dlth")) {// 代理提货
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_dlth_member);
            name = "代理提货";
            item.group_name = "jiehuo";
            // Only dlth and lsrw set sub_group_name, and both set it to driver.
            item.sub_group_name = "driver";
            item.enabled = true;

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // The tag gotosimleurl and function dlth select the driver branch of
                        // isAuthentication. Drivers get the agent-delivery page, and everyone else
                        // goes to DriverAuthV35.
                        isAuthentication(mgr, "dlth", "driver", Object.class, "gotosimleurl", null);
                    }
                }
            };
        } else if (func_name.equals("jmkx")) {// 加盟卡行
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.jmkx);
            name = "加盟卡行";
            item.group_name = "kxtx";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // Logged-in users open JoinMenber_V35 with no membership check.
                        Intent intent = new Intent(_Context, JoinMenber_V35.class);

                        _Context.startActivity(intent);
                    }
                }
            };
        } else if (func_name.equals("kxyfjs")) {// 卡行运费结算
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_yfjs_member);
            name = "运费结算";
            item.group_name = "kxtx";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    }
                }
            };
        } else if (func_name.equals("lsrw")) {// 历史任务
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.icon_lsrw_member);
            name = "历史任务";
            item.group_name = "jiehuo";
            item.sub_group_name = "driver";
            item.enabled = true;

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // The tag gotosimleurl_lsrw selects the driver-task-list page.
                        // Object.class as clz is never started on this route.
                        isAuthentication(mgr, "lsrw", "driver", Object.class, "gotosimleurl_lsrw", null);
                    }
                }
            };
        } else if (func_name.equals("bbx")) {// 菜单
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_bbx_v3);
            name = "所有功能";
            item.group_name = "";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Intent intent = new Intent(_Context, Main_V3_Baibao_Buttons_Edit.class);
                    _Context.startActivity(intent);
                }
            };
        } else if (func_name.equals("bbx_disable")) {// 菜单
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.btn_bbx_grey_v3);
            name = "所有功能";
            item.group_name = "";
        } else if (func_name.equals("plus")) {// 菜单
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.plus_all);
            name = "全部";
            item.group_name = "";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    arg0.setEnabled(false);
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // The view's tag must be a String or null, set by whoever binds the item;
                        // any other type throws ClassCastException. The tag is forwarded as the
                        // UniqueKey extra to Main_V3_Fahuo_Buttons_Edit_V2.
                        String unique = (String) arg0.getTag();
                        Intent intent = new Intent(_Context, Main_V3_Fahuo_Buttons_Edit_V2.class);
                        intent.putExtra("UniqueKey", unique);
                        _Context.startActivity(intent);
                    }
                }
            };
        } else if (func_name.equals("wyjq")) {// 我要借钱
            btn_res = (BitmapDrawable) res.getDrawable(R.drawable.loan_icon);
            name = "我要借钱";
            item.group_name = "kxtx";

            item.event = new OnClickListener() {
                public void onClick(View arg0) {
                    Umeng_Util.umeng_analysis(_Context, item.name);
                    if (!mgr.isLogin()) {
                        Need_Login();
                    } else {
                        // Users who are members, or for whom isMemberPassed holds, open
                        // LoanActivity; everyone else goes to JoinMenber_V35.
                        if (mgr.isKxMember() || mgr.isMemberPassed()) {
                            Intent intent = new Intent(_Context, LoanActivity.class);
                            _Context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(_Context, JoinMenber_V35.class);
                            _Context.startActivity(intent);
                        }
                    }
                }
            };
        }

        // Only a matched branch sets btn_res, so the bitmap and the label are filled in for known
        // keys only.
        if (btn_res != null) {
            Bitmap btn_bmp = btn_res.getBitmap();
            item.img = btn_bmp;
            item.name = name;
        }
        // An item is returned even for an unknown func_name, so callers always get an object
        // rather than null.
        return item;
    }

    /**
     * Opens an API path as a web page, the same way as gotoWoYaoJieHuo but with the header left as
     * makeHeader built it. _url is appended directly to the base address, so it has to be a path
     * such as order/api/task/getDriverTaskList. The body depends on tag: "zzjy" sends a
     * GetAutonomousDeal.Request, and any other tag, including null, sends an empty
     * GetOwnerTask.Request.
     */
    public static void goto_simple_url( String _url, String tag) {
        Intent intent = new Intent(_Context, CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr() + _url;
        JSONObject all = new JSONObject();
        RequestHeader header = ApiCaller.makeHeader(_Context);
        if("zzjy".equals(tag)){
            GetAutonomousDeal.Request body = new GetAutonomousDeal.Request();
            // For zzjy, pointId comes from ORG_ID and companyId from ORG_PARENT_ID, each read
            // through a new AccountMgr on _Context.
            body.pointId = new AccountMgr(_Context).getString(UniqueKey.ORG_ID);
            body.companyId = new AccountMgr(_Context).getString(UniqueKey.ORG_PARENT_ID);
            all.put("body", body);
        }else{
            GetOwnerTask.Request body = new GetOwnerTask.Request();
            all.put("body", body);
        }
        all.put("header", header);
        // The encoded JSON becomes the single data parameter. For example, a body and a header
        // give ?data=%7B%22body%22... with every quote and brace escaped.
        url = url + "?data=" + Uri.encode(all.toJSONString());
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "");
        _Context.startActivity(intent);
    }


    /**
     * Short toast on _Context. The listeners of unavailable buttons call it with the not-yet-open
     * message.
     */
    private static void toast(String text) {
        Toast.makeText(_Context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Response type whose getData returns the body field, a MemberIdentity.Response.
     */
    public static class ResponseExt extends BaseResponse {
        public MemberIdentity.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * 获取权限
     */
    public static class ResponseExt1 extends BaseResponse {
        /**
         * getData returns this field; the lbsjb listener casts what onOk receives back to
         * OrganizeManage.Response.
         */
        public OrganizeManage.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Most recent real-name dialog built by the tx listener. It is static so the button listeners
     * inside the nested callbacks can reach it and dismiss it.
     */
    static DialogTitleContentButton2 dialogButton;

}
