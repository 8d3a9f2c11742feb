package com.talnenix.account.api.oper;

import com.talnenix.kxtxmember.logic.AccountMgr;

import java.io.Serializable;

public class UpdImage implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String userImage;
        public AccountMgr userId;

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public AccountMgr getUserId() {
            return userId;
        }

        public void setUserId(AccountMgr userId) {
            this.userId = userId;
        }
    }

    public static class Response implements Serializable {
    }
}
