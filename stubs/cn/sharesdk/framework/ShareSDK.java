// Stand-in for ShareSDK's entry point: knows the QQ, WeChat and WeChat Moments platforms.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private ShareSDK() {
    }

    public static Platform[] getPlatformList() {
        return new Platform[] {new Wechat(), new WechatMoments(), new QQ()};
    }

    /** The platform of that name, or null when there is none. */
    public static Platform getPlatform(String name) {
        for (Platform p : getPlatformList()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }
}
