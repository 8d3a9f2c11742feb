/*
 * Logs whether an SMS send succeeded, using the broadcast's result code and its PHONE_NUM extra.
 */
package com.talnenix.kxtxmember.util.easy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * @description
 * 
 *              送短信结果广播接受机
 * 
 */
public class MSendSMSReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		String phoneNum = intent.getStringExtra("PHONE_NUM");

		// RESULT_OK is the only success; every other result code is logged as a failure.
		switch (getResultCode()) {

		case Activity.RESULT_OK:

			System.out.println("Send Message to " + phoneNum + " success!");
			break;

		default:
			System.err.println("Send Message to " + phoneNum + " fail!");
			break;

		}

	}
}
