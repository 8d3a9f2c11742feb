// Stand-in for UnionPay's payment plugin starter (a billing service): the plugin counts as not installed unless a test set another answer.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    private static int answer = PLUGIN_NOT_INSTALLED;

    private UPPayAssistEx() {
    }

    /** For tests only: the code that later startPay calls answer. */
    public static void setAnswer(int code) {
        answer = code;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return answer;
    }

    /** The plugin cannot be installed here; nothing happens. */
    public static void installUPPayPlugin(Context context) {
    }
}
