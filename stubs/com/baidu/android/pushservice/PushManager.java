// Stand-in for Baidu's push service: no push channel is opened, so no message ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
