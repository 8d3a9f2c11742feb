package com.talnenix.order.vo;

import java.io.Serializable;

public class FriendVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickName;
    private String mobile;
    private String userId;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
