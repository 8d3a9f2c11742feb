// Stand-in for ShareSDK's WXMediaMessage: a message exchanged with WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** The content a message carries. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
}
