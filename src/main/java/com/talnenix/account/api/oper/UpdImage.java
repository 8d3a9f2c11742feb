package com.talnenix.account.api.oper;

import java.io.Serializable;

public class UpdImage implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String userImage;
        public String userId;

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class Response implements Serializable {
    }
}
