package com.talnenix.kxtxmember.util;

import android.content.Context;

import com.talnenix.kxtxmember.util.easy.MNetworkDetection;

/**
 * 网络状态
 */
public class HttpUtils {

    /** 当前没有可用网络 */
    public static boolean netWorkIsNotAvailable(Context context) {
        return !MNetworkDetection.isNetworkAvailable(context);
    }
}
