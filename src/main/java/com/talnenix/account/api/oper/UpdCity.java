package com.talnenix.account.api.oper;

import com.talnenix.kxtxmember.logic.AccountMgr;

import java.io.Serializable;

public class UpdCity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public AccountMgr userId;
        public String city;

        public AccountMgr getUserId() {
            return userId;
        }

        public void setUserId(AccountMgr userId) {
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
