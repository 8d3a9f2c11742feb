package com.talnenix.account.api.oper;

import java.io.Serializable;

public class UpdPwd implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String oldpwd;
        public String userId;
        public String mgr;
        public String newpwd;

        public String getOldpwd() {
            return oldpwd;
        }

        public void setOldpwd(String oldpwd) {
            this.oldpwd = oldpwd;
        }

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

        public String getNewpwd() {
            return newpwd;
        }

        public void setNewpwd(String newpwd) {
            this.newpwd = newpwd;
        }
    }

    public static class Response implements Serializable {
    }
}
