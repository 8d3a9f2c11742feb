package com.talnenix.kxtxmember.view.dialog;

import java.io.Serializable;

/**
 * 分享内容：标题、描述、图片、消息文字、链接
 */
public class ShareBean implements Serializable {

    private String title;
    private String desc;
    private String img;
    private String msg;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
