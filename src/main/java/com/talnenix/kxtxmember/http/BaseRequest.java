/*
 * Runs a caller-supplied task on a new background thread and offers two modal alert dialogs for
 * reporting errors. Both dialogs are built on the Context last handed to request, so subclasses
 * must call request before either dialog method.
 */
package com.talnenix.kxtxmember.http;

import android.app.AlertDialog;
import android.content.Context;

import com.talnenix.kxtxmember.util.CustomProgressDialog;

public class BaseRequest {
	protected CustomProgressDialog progressDialog;
	private Context context;
	private Runnable runnable;

	/**
	 * Each call stores the context and starts a fresh thread; nothing here joins, cancels or
	 * tracks that thread afterwards.
	 */
	protected void request(Context context, Runnable runnable) {
		this.context = context;
		this.runnable = runnable;
		new Thread(this.runnable).start();
	}

	/**
	 * 
	 * Comments: 请求出现错误,服务器异常
	 * 
	 */
	protected void requestError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle("友情提示");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage("请求出现错误，请稍后再试");
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	/**
	 * 
	 * Comments: 请求完成，错误返回
	 * 
	 */
	protected void notSuccessMessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle("友情提示");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", null);
		builder.show();
	}
}
