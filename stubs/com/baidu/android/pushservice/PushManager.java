// Stand-in for Baidu's push service: no push channel is opened, so no message arrives by itself; a push is delivered only as a broadcast to the app's PushMessageReceiver.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
