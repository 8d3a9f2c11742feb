/*
 * Shows modal alert dialogs with one, two or three fixed-label buttons on the Context given at
 * construction. Each showDialog call creates and shows a new dialog and keeps no reference to it.
 */
package com.talnenix.kxtxmember.util.easy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Title: MAlertDialog
 * 
 * @description 弹框提示工具类
 */
public class MAlertDialog {

	/**
	 * Every dialog is built on this context. The constructor sets it once and nothing replaces it.
	 */
	private Context mContext = null;
	/**
	 * 
	 * Title: MAlertDialog
	 * @description 构造方法
	 */
	public MAlertDialog(Context ctx) {
		mContext = ctx;
	}
	

	/**
	 * 
	 * Title: showDialog
	 * @description 只显示一个按钮框的弹窗
	 */
	public void showDialog(String title, String msg, DialogInterface.OnClickListener okListener) {
		
		android.app.AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		// Both touch-outside and back-key cancelling are off, so the user can only leave the
		// dialog through one of its buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,"确定", okListener);
		dialog.show();
	}
	
	
	/**
	 * 
	 * Title: showDialog
	 * @description 两个按钮的弹窗
	 */
	public void showDialog(String title, String msg, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener) {
		
		android.app.AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		// The BUTTON_* constant, not the order of these calls, decides which slot each button
		// takes, so the platform theme places them.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消", cancelListener);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,"确定", okListener);
		dialog.show();
	}
	
	
	/**
	 * 
	 * Title: showDialog
	 * @description 三个按钮的弹窗
	 */
	public void showDialog(String title, String msg, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener neutralListener ,DialogInterface.OnClickListener okListener) {
		
		android.app.AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消", cancelListener);
		// Each constant owns one slot, so calling setButton again with the same constant would
		// replace that button rather than add a fourth.
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL,"忽略", neutralListener);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,"确定", okListener);
		dialog.show();
	}

}
