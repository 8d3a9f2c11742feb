/*
 * Runs start-up refreshes when a network is available: it fetches the SMS templates through
 * ApiCaller and the GPS upload interval through a plain HTTP post. Both results are written
 * through the preferences editor from AccountMgr. Neither request is awaited here, and the GPS
 * request writes nothing when the call fails or the reply is unusable, so earlier stored values
 * stay.
 */
package com.talnenix.kxtxmember.util.easy;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 
 * @description 进入系统后，进行初始化的操作
 * 
 */
public class MAppInit {

	public static final String TAG = "MAppInit";

	/**
	 * 初始化方法
	 * @param context
	 */
	public void init(Context context) {
		// 0.网络监测
		if (!MNetworkDetection.isNetworkAvailable(context)) {
			// With no connection both refreshes are skipped, and this class does not retry them
			// later.
			Log.e(TAG, "网络未连接，请检查网络!\n短信转发模板，GPS间隔时间停止更新");
			return;
		}

		initSmsTemplate(context);
		initGpsTime(context);
	}

	/**
	 * Title: initGpsTime
	 * 更新GPS的 上传的时间间隔
	 */
	private void initGpsTime(final Context ctx) {

		Log.i(TAG, "正在更新GPS 间隔时间...\n"+new HttpConstant().getAppSvrAddr()
				+ "sysparam/frequency");
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(new HttpConstant().getAppSvrAddr()
				+ "sysparam/frequency", null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

						// The body is decoded with the platform default charset, then parsing and
						// the preference write move to a new background thread instead of running
						// in this callback.
						final String response = new String(responseBody);

						new 
						Thread() {
							@Override
							public void run() {
								
								Log.i(TAG, "更新GPS 间隔时间获取成功：\nresponse="+(response == null ? "null" : response.toString()));
								
								if (MString.isEmpty(response)) {
									return;
								}
								
								/**
								 * 返回的数据不是json时，需要先解密
								 */
								String json = "";
								try {
									// A body that does not begin with '{' is treated as encrypted
									// and passed through EncryptionUtil.descrypt. Any exception
									// there abandons the update.
									if (!response.startsWith("{")) {
										json = EncryptionUtil.descrypt(response).trim();
									} else {
										json = response;
									}
								} catch(Exception e) {
									Log.e(TAG, "GPS 间隔时间解析json失败..., response=" + response);
									return;
								}
								
								JSONObject result = JSONObject.parseObject(json);
								if (result == null) {
									return;
								}
								
								// success is compared as a string, so a JSON boolean true and the
								// text "true" both pass.
								if ("true".equals(result.getString("success"))) {
									
									try {
										
										// frequency arrives in minutes and is stored in
										// milliseconds: "5" becomes 5*60*1000 = 300000. A missing
										// or non-numeric value throws inside parseInt and is
										// caught below.
										String gpsTime = result.getString("frequency");
										new AccountMgr(ctx).getEditor()
												.putInt(UniqueKey.GPS_TIME.toString(), Integer.parseInt(gpsTime)*60*1000)
												.commit();
										Log.i(TAG, "GPS 间隔时间更新成功...");
									} catch (Exception e) {
										
										e.printStackTrace();
										Log.e(TAG, "GPS TIME 解析错误");
										return;
									}
								} else {
									
									Log.e(TAG, "success ia false:"+result.getString("msg"));
								}
							}
						}.start();
					}

					// Failures are ignored, which leaves the last stored GPS interval untouched.
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					}
					
				});

	}
	
	
	/**
	 * Request and reply shapes for the sms/getsms call. The handler receives Response.class, and
	 * onOk casts its result to it before storing the four strings under the SMS_* keys.
	 */
	private static class GetSmsTemplate {
		
		public static class Request {
			/**
			 * 短信模板结构体版本，暂设置为1
			 */
			public int version;
		}
		
		public static class Response {
			/**
			 * 运单短信转发
			 */
			public String bill;
			public String invite;
			public String task;
			/**
			 * 验证短信
			 */
			public String validate;
		}
	}
	
	public void initSmsTemplate(final Context ctx) {
		
		GetSmsTemplate.Request req = new GetSmsTemplate.Request();
		req.version = 1 ;
		
		ApiCaller.call(ctx, "sms/getsms", req, false, false, 
				new ApiCaller.AHandler(ctx, GetSmsTemplate.Response.class, false, null, null) {

			@Override
			protected void onOk(Object obj) {
				
				super.onOk(obj);
				
				// This cast relies on the Response.class passed to AHandler above; changing one
				// without the other fails here with ClassCastException.
				GetSmsTemplate.Response ret = (GetSmsTemplate.Response)obj;
				
				new AccountMgr(ctx).getEditor()
					.putString(UniqueKey.SMS_TASK.toString(), ret.task)
					.putString(UniqueKey.SMS_INVITE.toString(), ret.invite)
					.putString(UniqueKey.SMS_VALIDATE.toString(), ret.validate)
					.putString(UniqueKey.SMS_BILL.toString(), ret.bill)
					.commit();
			}
		});
	}
}
