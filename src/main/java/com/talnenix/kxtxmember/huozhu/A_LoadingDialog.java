package com.talnenix.kxtxmember.huozhu;

import android.content.Context;

import com.talnenix.kxtxmember.util.CustomProgressDialog;

/**
 * The square loading dialog (a spinner over "加载中...") of the map screens.
 */
public class A_LoadingDialog extends CustomProgressDialog {

	public A_LoadingDialog(Context context) {
		super(context, 0);
		setMessage("加载中...");
	}
}
