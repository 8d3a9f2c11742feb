// Stand-in for MobSDK (ShareSDK's base): init has nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
