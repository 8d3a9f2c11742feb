package com.talnenix.account.api.oper;

import java.io.Serializable;

public class UpdUsername implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String userId;
        public String mgr;
        public String username;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public static class Response implements Serializable {
    }
}
