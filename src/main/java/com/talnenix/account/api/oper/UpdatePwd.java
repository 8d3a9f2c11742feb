package com.talnenix.account.api.oper;

import java.io.Serializable;

public class UpdatePwd implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String pwd;
        public String tel;
        public String yzm;

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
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
