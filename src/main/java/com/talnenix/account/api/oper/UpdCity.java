package com.talnenix.account.api.oper;

import java.io.Serializable;

public class UpdCity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String userId;
        public String city;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    public static class Response implements Serializable {
    }
}
