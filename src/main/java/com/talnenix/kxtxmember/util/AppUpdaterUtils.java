package com.talnenix.kxtxmember.util;

import java.util.List;

/**
 * 版本检查(appversion/getVersion)的应答
 */
public class AppUpdaterUtils {

    public static class Res extends com.talnenix.kxtxmember.bean.Res {
        public List<Item> data;
    }

    public static class Item {
        /** 安装包下载地址 */
        public String appShortUrl;
        /** 最新版本号 */
        public String versionCode;
        /** 仍可使用的最低版本号，低于它须强制升级 */
        public String minVersionCode;
    }
}
