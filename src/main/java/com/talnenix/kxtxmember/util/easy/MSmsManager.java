/*
 * Sends one text message and reports the outcome through two optional MResponseListener callbacks,
 * one for the sent status and one for the delivery report.
 */
package com.talnenix.kxtxmember.util.easy;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Title:  MSmsManager
 * SMS 的一些常规功能
 * @description 
 * 
 * 发送短信时的代理，方便统一处理
 * 
 */
public class MSmsManager {
	
	public static final String TAG = "MSmsManager";
	
	/**
	 * sendOneSMS
	 * @description
	 * 
	 *              发送短信 内容 号码 回调
	 */
	public static void sendOneSMS(final Context context, final String smsContent, final String phoneNum, final MResponseListener sendListener, final MResponseListener deliveryListener)  throws Exception{
		
		// A null or empty number is rejected before any receiver is registered.
		if (phoneNum == null || "".equals(phoneNum)) {
			

			Log.e("sendSMS", "phoneNum is null , send sms failure!");
			
			throw new IllegalArgumentException("接收方号码为空");
		}

		// 处理返回的发送状态
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";

		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// The receivers are registered on the application context before the send, so they do not
		// depend on the caller's lifetime and are in place before a status broadcast can arrive.
		PendingIntent sentPI = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, sentIntent, 0);
		// register the Broadcast Receivers
		// 处理短信发送状态
		context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				// Each receiver unregisters on its first broadcast, so its listener fires at most
				// once per call. The value passed is getResultCode(), for example
				// Activity.RESULT_OK on success.
				context.getApplicationContext().unregisterReceiver(this);
				if (sendListener != null) {
					sendListener.process(getResultCode());
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));

		// 处理短信接收状态
		String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
		Intent deliveryIntent = new Intent(DELIVERED_SMS_ACTION);
		PendingIntent deliverPI = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, deliveryIntent, 0);
		context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				context.getApplicationContext().unregisterReceiver(this);
				if ( deliveryListener != null) {
					deliveryListener.process(getResultCode());
				}
			}
		}, new IntentFilter(DELIVERED_SMS_ACTION));

		try {
			Log.e(TAG, "短信内容大小:"+smsContent.length()+"\n"+smsContent);
			// 获取短信管理器
			SmsManager smsManager = SmsManager.getDefault();

			// Long text is split into parts. For three parts the lists are [null, null, sentPI]
			// and [null, null, deliverPI], so each callback reports only on the final part.
			ArrayList<String> parts = smsManager.divideMessage(smsContent);
			if (parts.size() > 1) {
				ArrayList<PendingIntent> sentPIs = new ArrayList<PendingIntent>();
				ArrayList<PendingIntent> deliverPIs = new ArrayList<PendingIntent>();
				for (int i = 0; i < parts.size(); i++) {
					boolean last = i == parts.size() - 1;
					sentPIs.add(last ? sentPI : null);
					deliverPIs.add(last ? deliverPI : null);
				}
				smsManager.sendMultipartTextMessage(phoneNum, null, parts, sentPIs,
						deliverPIs);
			} else {
				smsManager.sendTextMessage(phoneNum, null, smsContent, sentPI,
						deliverPI);
			}
			Log.e(TAG, "短信已发送，正在检测返回");
			
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "发送端系参数异常:");
			throw e;
		}

		
	}
	
}
