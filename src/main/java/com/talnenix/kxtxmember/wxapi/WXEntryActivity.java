/*
 * Handles messages from WeChat through ShareSDK's WechatHandlerActivity. A request from WeChat
 * starts the app's own launch intent. A shown message is logged, and when its media object is a
 * WXAppExtendObject, that object's extInfo is toasted.
 */
package com.talnenix.kxtxmember.wxapi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Log.d("shanghai", "调微信" + msg.description + msg.title + msg.mediaObject);
        // The launch intent comes from this package, so whichever activity is declared as the
        // launcher is started.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        Log.d("shanghai", "微信返回," + msg.description + msg.title + msg.mediaObject
                + (msg.mediaObject instanceof WXAppExtendObject
                        ? ((WXAppExtendObject) msg.mediaObject).extInfo : null));
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
