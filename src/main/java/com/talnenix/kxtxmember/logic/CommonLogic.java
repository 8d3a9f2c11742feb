/*
 * Static helpers for the shared service calls, each building the same three-entry map: the service
 * name, the caller's JSON parameter text and its timespan value, passed on unchanged. The map is
 * wrapped in RequestParams and sent through a new RequestInterface, always with an empty string as
 * its second argument. Only the comment call sets a waiting tip and passes true to request; the
 * other four pass false. Results reach the caller only through the listener it supplies.
 */
package com.talnenix.kxtxmember.logic;

import android.content.Context;

import com.talnenix.kxtxmember.http.RequestInterface;
import com.talnenix.kxtxmember.http.RequestParams;

import java.util.HashMap;

/**
 * 公共的请求逻辑
 */

public class CommonLogic {

	public static void getTaskStatus(Context mContext, String jsonStr,
			String timespan,
			RequestInterface.RequestResultListener listener) {

		// jsonStr and timespan are stored as given, with no null check or encoding here.
		HashMap<String, String> prams = new HashMap<String, String>();
		prams.put("servicename", "WebApi.AddTaskActive");
		prams.put("params", jsonStr);
		prams.put("timespan", timespan);

		RequestParams paras = new RequestParams(prams);
		RequestInterface ri = new RequestInterface(mContext, "",
				paras, listener);
		// false here, unlike getEvaluDate, which passes true.
		ri.request(false);

	}

	public static void getEvaluDate(Context mContext, String jsonStr,
			String timespan,
			RequestInterface.RequestResultListener listener) {

		HashMap<String, String> prams = new HashMap<String, String>();
		// Uses the comment service; the only helper with a custom waiting message.
		prams.put("servicename", "WebApi.AddComment");
		prams.put("params", jsonStr);
		prams.put("timespan", timespan);

		RequestParams paras = new RequestParams(prams);
		RequestInterface ri = new RequestInterface(mContext, "",
				paras, listener);
		// Set before request so the tip is in place when the call starts.
		ri.setWaitingTip("评价中，请稍候...");
		ri.request(true);

	}

	public static void getVersionID(Context mContext, String jsonStr,
			String timespan,
			RequestInterface.RequestResultListener listener) {

		HashMap<String, String> prams = new HashMap<String, String>();
		// Same pattern as getTaskStatus; only the service name differs.
		prams.put("servicename", "WebApi.GetVersion");
		prams.put("params", jsonStr);
		prams.put("timespan", timespan);

		RequestParams paras = new RequestParams(prams);
		RequestInterface ri = new RequestInterface(mContext, "",
				paras, listener);
		ri.request(false);

	}

	public static void getBaseDate(Context mContext, String jsonStr,
			String timespan,
			RequestInterface.RequestResultListener listener) {

		HashMap<String, String> prams = new HashMap<String, String>();
		// Base data service, sent with request(false) like the others except the comment call.
		prams.put("servicename", "WebApi.GetBaseData");
		prams.put("params", jsonStr);
		prams.put("timespan", timespan);

		RequestParams paras = new RequestParams(prams);
		RequestInterface ri = new RequestInterface(mContext, "",
				paras, listener);
		ri.request(false);

	}

	public static void getPointsDate(Context mContext, String jsonStr,
			String timespan,
			RequestInterface.RequestResultListener listener) {

		HashMap<String, String> prams = new HashMap<String, String>();
		// Despite the method name, this calls the through-city service.
		prams.put("servicename", "WebApi.GetThroughCity");
		prams.put("params", jsonStr);
		prams.put("timespan", timespan);

		RequestParams paras = new RequestParams(prams);
		RequestInterface ri = new RequestInterface(mContext, "",
				paras, listener);
		ri.request(false);

	}

}
