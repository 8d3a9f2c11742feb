package com.talnenix.sysoper.requestvo;

import java.io.Serializable;

public class FindYzmVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
