package com.talnenix.kxtxmember.scan;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the scanning screen for a result. The code read there goes to the CallBack first
 * (objs[0] the flag the scan was started with, objs[1] the code), then the screen closes and
 * the caller's onActivityResult gets the request code it passed.
 */
public class ScanUtil {
	public static final String EXTRA_HINT = "hint";
	public static final String EXTRA_FLAG = "flag";
	public static final String EXTRA_CODE = "code";

	private static CallBack pending;

	public static void startScanForResult(Activity activity, CallBack callBack, int requestCode, String flag) {
		startScanForResult(activity, callBack, null, requestCode, flag);
	}

	/** hint: the text shown above the code; null keeps the screen's default. */
	public static void startScanForResult(Activity activity, CallBack callBack, String hint, int requestCode, String flag) {
		pending = callBack;
		Intent intent = new Intent(activity, ScanActivity.class);
		intent.putExtra(EXTRA_HINT, hint);
		intent.putExtra(EXTRA_FLAG, flag);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Result code the caller of each flag checks: the waybill lists 4, the pick-up confirmation 7. */
	static int resultCodeFor(String flag) {
		if ("WayBillListActivity".equals(flag)) {
			return 4;
		}
		if ("confirmlanshou".equals(flag)) {
			return 7;
		}
		return Activity.RESULT_OK;
	}

	/** Hands a read code to the callback of the scan in progress, once. */
	static void deliver(String flag, String code) {
		CallBack callBack = pending;
		pending = null;
		if (callBack != null) {
			callBack.exec(new Object[]{flag, code});
		}
	}

	static void cancel() {
		pending = null;
	}
}
