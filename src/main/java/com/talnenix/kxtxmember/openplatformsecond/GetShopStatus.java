/*
 * Keeps the signed-in user's shop status in static fields that are shared across the process.
 * getShopInfo posts the user and org ids to shop/api/getShopInfo. Its onOk handler overwrites the
 * four flags and myShop, then passes myShop to the callback. isStoreRole and hasPermission only
 * read these fields, so they reflect the last completed request or the false/null defaults;
 * resetStatus restores those defaults.
 */
package com.talnenix.kxtxmember.openplatformsecond;

import android.content.Context;

import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.openplatformsecond.accessionkxtx.CouponListItem;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetShopStatus {
    public static final String PERMISSION_ALTER = "只有会员级管理员才可操作";
    public static boolean isStore;
    private static boolean isGenHyOrg;//是否生效的会员级企业
    public static boolean isStoreEmployee;//是否快线通店成员
    public static boolean isOpenProg;//是否小程序商家
    /**
     * Holds the first shop in the last response, or null when the list was empty, missing or the
     * body was null.
     */
    public static ShopInfo myShop = null;

    /**
     * True when any of the three role flags is set, whether or not a shop was returned.
     */
    public static boolean isStoreRole() {
        return isGenHyOrg || isStore || isStoreEmployee;
    }

    public interface Callback {
        void onSuccess(ShopInfo shopInfo);
    }

    /**
     * Missing ids are sent as empty strings. The callback is invoked only from onOk, with myShop,
     * which may be null.
     */
    public static void getShopInfo(Context context, AccountMgr mgr, boolean showDialog, final Callback callback) {
        HashMap<String, String> request = new HashMap<>();
        request.put("vipUsersId", mgr.getString(UniqueKey.APP_USER_ID, ""));
        request.put("orgId", mgr.getString(UniqueKey.ORG_ID, ""));
        // ResponseExt names the class the reply is parsed into; its getData returns body, which is
        // why onOk can cast data to ShopInfoResponse.
        ApiCaller.call(context, "shop/api/getShopInfo", request, showDialog, false, new ApiCaller.AHandler(context, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                if (data != null) {
                    ShopInfoResponse result = (ShopInfoResponse) data;
                    isGenHyOrg = result.isGenHyOrg;
                    isStore = result.isStore;
                    isStoreEmployee = result.isStoreEmployee;
                    isOpenProg = result.isOpenProg;
                    List<ShopInfo> shopInfo = result.data;
                    // Only the first shop is kept; any further entries are ignored.
                    if (shopInfo != null && shopInfo.size() > 0) {
                        myShop = shopInfo.get(0);
                    } else {
                        myShop = null;
                    }
                } else {
                    // A null body clears every flag and myShop, so the callback then receives
                    // null.
                    resetStatus();
                }
                if (callback != null) {
                    callback.onSuccess(myShop);
                }
            }
        });
    }

    /**
     * Without a shop only the member-level org flag grants permission; e.g. isStore true and
     * myShop null gives false, while the same flags with a shop give true.
     */
    public static boolean hasPermission() {
        if(myShop==null){
            return isGenHyOrg;
        }else{
            return isGenHyOrg||isStore||isStoreEmployee;
        }
    }

    public static void resetStatus() {
        myShop = null;
        isGenHyOrg = false;
        isStore = false;
        isStoreEmployee = false;
        isOpenProg = false;
    }

    public static class ResponseExt extends BaseResponse {
        public ShopInfoResponse body;

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class ShopInfoResponse {
        public List<ShopInfo> data;
        public boolean isStore;
        public boolean isStoreEmployee;
        public boolean isGenHyOrg;
        public boolean isOpenProg;
    }

    public static class ShopInfo implements Serializable {
        public String mobile;
        public String name;
        public String area;
        public String address;
        public String startTime;
        public String endTime;
        public String feature;
        public String areaName;
        public String feeType;
        public String introduce;
        public String companyId;
        public String vipUsersId;
        public String qrCode;
        public String headPortrait;
        public String companyFrontPhoto;
        public String shopAnnouncement;
        public ArrayList<CouponListItem> couponList;//会员专享子菜单
        public String smallProceduresCode;//小程序授权码
    }
}
