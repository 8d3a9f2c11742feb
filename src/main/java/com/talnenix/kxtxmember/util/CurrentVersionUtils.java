package com.talnenix.kxtxmember.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装版本
 */
public class CurrentVersionUtils {

    /** 当前安装的versionCode，取不到时返回0 */
    @SuppressWarnings("deprecation")
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
