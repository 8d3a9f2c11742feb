/*
 * Converts density-independent pixels to pixels using the application's display metrics.
 */
package com.talnenix.kxtxmember.util.easy;

import android.util.TypedValue;

import com.talnenix.kxtxmember.ui.KxtxMemberApplication;

/**
 * 
 * @description 全局工具类
 * 
 */
public class MGloble {

	public static final String TAG = "MAllContacts";

	private static class SingletonClassInstance {
		private static final MGloble instance = new MGloble();
	}

	public static MGloble getInstance() {
		return SingletonClassInstance.instance;
	}

	private MGloble() {

	}

	/**
	 * Title: getDp
	 * 
	 * @description 获取dp值
	 * @param values
	 * @return
	 */
	public static float getDp(int values) {
		// The result is dp times the density, so 16 dp on a density-2.0 screen gives 32.0f. The
		// method is static, so no instance is needed.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, values,
				KxtxMemberApplication.getInstance().getResources()
						.getDisplayMetrics());
	}
}
