package com.talnenix.account.api.oper;

import java.io.Serializable;

public class VerifyRegister implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    public static class Response implements Serializable {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
