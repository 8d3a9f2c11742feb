package com.talnenix.account.api.oper;

import java.io.Serializable;

public class BindPhone implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String passwd;
        public String tel;
        public String userId;
        public String yzm;

        public String getPasswd() {
            return passwd;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getYzm() {
            return yzm;
        }

        public void setYzm(String yzm) {
            this.yzm = yzm;
        }
    }

    public static class Response implements Serializable {
    }
}
