package com.talnenix.sysoper.friend.appModel;

import java.io.Serializable;

public class DeleteFriend implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String userId;
        private String friendPhone;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFriendPhone() {
            return friendPhone;
        }

        public void setFriendPhone(String friendPhone) {
            this.friendPhone = friendPhone;
        }
    }

    public static class Response implements Serializable {
    }
}
