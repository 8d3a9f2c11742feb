/*
 * Wraps one server call for an activity. request optionally shows a progress dialog, then starts
 * jsonResultRun on a background thread through the base class. That runnable performs the blocking
 * POST and posts the result to jsonHandler. The handler runs on the looper of the thread that
 * built this object. It closes the dialog and either passes Data to the listener when Result is 0
 * or shows ErrorMsg in an alert. Both fields are created during construction, so instances must be
 * built on a thread that has a Looper, normally the UI thread.
 */
package com.talnenix.kxtxmember.http;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talnenix.kxtxmember.util.CustomProgressDialog;

import java.util.HashMap;

public class RequestInterface extends BaseRequest {
	private Activity context;
	private String method;
	private RequestParams paras;
	private RequestResultListener requestListener;
	/**
	 * 是否显示等待框
	 */
	private boolean isshowwait = false;
	private String waitingTip = "正在加载..."; // 等待提示
	private int isOtherAnim = 1; // 动画类型标识

	public RequestInterface() {
	}

	/**
	 * Creates a new instance of RequestInterface.
	 * 
	 * @param context
	 *            活动上下文
	 * @param method
	 *            请求后方法名
	 * @param paras
	 *            请求参数
	 * @param isOtherAnim
	 *            动画类型标识
	 * @param listener
	 *            请求返回监听
	 */
	public RequestInterface(Context context, String method,
			RequestParams paras, int isOtherAnim, RequestResultListener listener) {
		// The context is cast to Activity, so passing any other Context type throws
		// ClassCastException.
		this.context = (Activity) context;
		this.method = method;
		this.paras = paras;
		this.isOtherAnim = isOtherAnim;
		this.requestListener = listener;
	}

	/**
	 * Creates a new instance of RequestInterface.
	 * 
	 * @param context
	 *            活动上下文
	 * @param method
	 *            请求后方法名
	 * @param paras
	 *            请求参数
	 * @param listener
	 *            请求返回监听
	 */
	public RequestInterface(Context context, String method,
			RequestParams paras, RequestResultListener listener) {
		this.context = (Activity) context;
		this.method = method;
		this.paras = paras;
		this.requestListener = listener;
	}

	/**
	 * Creates a new instance of RequestInterface.
	 * 
	 * @param context
	 *            活动上下文
	 * @param method
	 *            请求后方法名
	 * @param isAuth
	 *            是否需要授权验证
	 * @param paras
	 *            请求参数
	 * @param listener
	 *            请求返回监听
	 */
	public RequestInterface(Context context, String method, Boolean isAuth,
			RequestParams paras, RequestResultListener listener) {
		this.context = (Activity) context;
		this.method = method;
		this.paras = paras;
		// When authorization is requested, the value saved under cookie in kxtx_settings is added
		// as a Cookie header, or an empty value if none is saved. paras must therefore be non-null
		// here.
		if (isAuth) {
			SharedPreferences settings = context.getSharedPreferences(
					"kxtx_settings", Context.MODE_PRIVATE);
			String cookie = settings.getString("cookie", "");
			paras.putRequestHeaderParas("Cookie", cookie);
		}
		this.requestListener = listener;
	}

	public RequestInterface(Context context, String method,
			HashMap<String, String> prarmMaps, RequestResultListener listener) {
		// The map is wrapped without copying, so later parameter puts write into the caller's own
		// map.
		paras = new RequestParams(prarmMaps);
		this.context = (Activity) context;
		this.method = method;
		this.requestListener = listener;
	}

	public RequestInterface setWaitingTip(String tip) {
		waitingTip = tip;
		return this;
	}

	public void request(boolean isshowwait) {
		this.isshowwait = isshowwait;
		// A dialog left over from an earlier request is dismissed first, so repeated calls do not
		// stack dialogs.
		if (this.isshowwait) {
			if (progressDialog != null)
				progressDialog.dismiss();
			progressDialog = CustomProgressDialog.createDialog(context,
					isOtherAnim);
			progressDialog.setMessage(waitingTip);
			progressDialog.show();

		}
		request(context, jsonResultRun);
	}

	public void request() {
		request(false);
	}

	private Runnable jsonResultRun = new Runnable() {
		@Override
		public void run() {
			RequestResult responseObj = RequestExecute.getJsonDataByPost(method,
					paras.getRequestParas(), paras.getHeaderParas());
			Message msg = jsonHandler.obtainMessage();
			msg.obj = responseObj;
			jsonHandler.sendMessage(msg);
		}
	};

	public Handler jsonHandler = new Handler() {
		public void handleMessage(Message msg) {
			// isshowwait holds the value from the latest request call, and that value decides
			// whether the dialog is dismissed here.
			if (isshowwait) {
				if (progressDialog != null)
					progressDialog.dismiss();
			}
			RequestResult responseObj = (RequestResult) msg.obj;
			// getJsonDataByPost returns a non-null result on every return path. Network and parse
			// failures therefore arrive as Result -1, take the else branch and show their message.
			if (responseObj != null) {
				if (responseObj.Result == 0) {
					requestListener.requestCallback(responseObj.Data);
				} else {
					Log.e("error", "错误代码：" + responseObj.ErrorCode);
					// 请求完成，错误返回
					notSuccessMessage(responseObj.ErrorMsg);
				}
			}
		}
	};

	public interface RequestResultListener {
		void requestCallback(String jsonData);
	}
}
