package com.talnenix.kxtxmember.huozhu;

import android.widget.EditText;

/**
 * Helpers of the map search screens.
 */
public class AMapUtil {

	/** The trimmed text of an input box; "" for a null box or an empty text. */
	public static String checkEditText(EditText editText) {
		if (editText != null && editText.getText() != null) {
			return editText.getText().toString().trim();
		}
		return "";
	}
}
