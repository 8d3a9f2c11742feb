/*
 * Sends user requests the same way as OrderLogic. Each method puts a WebApi servicename, params
 * and timespan into RequestParams and calls request(true) on a new RequestInterface, which reports
 * back to the caller's listener.
 */
package com.talnenix.kxtxmember.logic;

import android.content.Context;

import com.talnenix.kxtxmember.http.RequestInterface;
import com.talnenix.kxtxmember.http.RequestParams;

import java.util.HashMap;

public class UserLogic {
    /**
     * Calls WebApi.Login and sets a waiting tip, shown during login, before sending the request.
     */
    public static void getAuth(Context context, String params, String timespan, RequestInterface.RequestResultListener listener) {
        HashMap<String, String> prams = new HashMap();
        prams.put("servicename", "WebApi.Login");
        prams.put("params", params);
        prams.put("timespan", timespan);
        RequestParams paras = new RequestParams(prams);
        RequestInterface ri = new RequestInterface(context, "", paras, listener);
        ri.setWaitingTip("正在登录...");
        ri.request(true);
    }

    /**
     * Calls WebApi.GetOrdersForSign with no waiting tip.
     */
    public static void getTransBills(Context context, String params, String timespan, RequestInterface.RequestResultListener listener) {
        HashMap<String, String> prams = new HashMap();
        prams.put("servicename", "WebApi.GetOrdersForSign");
        prams.put("params", params);
        prams.put("timespan", timespan);
        RequestParams paras = new RequestParams(prams);
        RequestInterface ri = new RequestInterface(context, "", paras, listener);
        ri.request(true);
    }
}
