/*
 * Shows short toasts through one shared Toast whose text is replaced on each call, so a new
 * message updates the current toast instead of queueing behind it.
 */
package com.talnenix.kxtxmember.util.easy;

import android.view.View;
import android.widget.Toast;

import com.talnenix.kxtxmember.ui.KxtxMemberApplication;

/**
 * Title: MToast
 * @Description: 为了不阻塞toast 改造了的toast
 * 
 */
public class MToast {

	private static Toast mToast = null;
	private static View mView = null;

	/**
	 * Title: show
	 * @Description: 字符串资源id
	 */
	public static void show(int  resId) {
		
		show(KxtxMemberApplication.getInstance().getResources().getString(resId));
	}
	/**
	 * Title: show
	 * @Description: 显示一个toast
	 * @param msg
	 */
	public static void show(String msg) {

		if (mToast == null) {

			mToast = Toast.makeText(KxtxMemberApplication.getInstance(), msg,
					Toast.LENGTH_SHORT);
			mView = mToast.getView();
		}
		// The view saved from the first toast is put back before every show.
		mToast.setView(mView);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setText(msg);
		mToast.show();
	}
}
