/*
 * Sends order-related requests to the server. Each static method builds a map with a servicename
 * naming a WebApi operation plus the caller's params and timespan, wraps it in RequestParams and
 * sends it through a new RequestInterface with an empty second argument, so the result reaches the
 * caller's listener. The server operation is fixed only by servicename, which does not always
 * match the method name.
 */
package com.talnenix.kxtxmember.logic;

import android.content.Context;

import com.talnenix.kxtxmember.http.RequestInterface;
import com.talnenix.kxtxmember.http.RequestParams;

import java.util.HashMap;

public class OrderLogic {
    /**
     * This is the only method here that calls request(false); the others pass true.
     */
    public static void getTransportOrder(Context mContext, String params, String timespan, RequestInterface.RequestResultListener listener) {
        HashMap<String, String> prams = new HashMap();
        prams.put("servicename", "WebApi.GetOrderGoods");
        prams.put("params", params);
        prams.put("timespan", timespan);
        RequestParams paras = new RequestParams(prams);
        RequestInterface ri = new RequestInterface(mContext, "", paras, listener);
        ri.request(false);
    }
    public static void getTrackInfoOrder(Context mContext, String params, String timespan, RequestInterface.RequestResultListener listener) {
        HashMap<String, String> prams = new HashMap();
        prams.put("servicename", "WebApi.GetTrackInfo");
        prams.put("params", params);
        prams.put("timespan", timespan);
        RequestParams paras = new RequestParams(prams);
        RequestInterface ri = new RequestInterface(mContext, "", paras, listener);
        ri.request(true);
    }

    public static void getPointPrice(Context context, String params, String timespan, RequestInterface.RequestResultListener listener) {
        HashMap<String, String> prams = new HashMap();
        prams.put("servicename", "WebApi.GetPointPrice");
        prams.put("params", params);
        prams.put("timespan", timespan);
        RequestParams paras = new RequestParams(prams);
        RequestInterface ri = new RequestInterface(context, "", paras, listener);
        ri.request(true);
    }

    /**
     * Despite its name, this method calls the WebApi.GetPickupOrder operation.
     */
    public static void getBillDate(Context context, String params, String timespan, RequestInterface.RequestResultListener listener) {
        HashMap<String, String> prams = new HashMap();
        prams.put("servicename", "WebApi.GetPickupOrder");
        prams.put("params", params);
        prams.put("timespan", timespan);
        RequestParams paras = new RequestParams(prams);
        RequestInterface ri = new RequestInterface(context, "", paras, listener);
        ri.request(true);
    }

    /**
     * Uses the RequestInterface constructor with an extra 0 argument and sets a waiting tip before
     * sending, which says that pickup and delivery info is being fetched.
     */
    public static void getTaskCenterDate(Context context, String params, String timespan, RequestInterface.RequestResultListener listener) {
        HashMap<String, String> prams = new HashMap();
        prams.put("servicename", "WebApi.GetTaskList");
        prams.put("params", params);
        prams.put("timespan", timespan);
        RequestParams paras = new RequestParams(prams);
        RequestInterface ri = new RequestInterface(context, "", paras, 0, listener);
        ri.setWaitingTip("正在获取提配货信息，请稍候......");
        ri.request(true);
    }

    /**
     * Calls WebApi.GetSignOrderDetail with the same request setup as the other calls that pass
     * true.
     */
    public static void getSignBill(Context context, String params, String timespan, RequestInterface.RequestResultListener listener) {
        HashMap<String, String> prams = new HashMap();
        prams.put("servicename", "WebApi.GetSignOrderDetail");
        prams.put("params", params);
        prams.put("timespan", timespan);
        RequestParams paras = new RequestParams(prams);
        RequestInterface ri = new RequestInterface(context, "", paras, listener);
        ri.request(true);

    }

}
