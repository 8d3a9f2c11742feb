package com.talnenix.wallet.appModel;

import java.io.Serializable;

public class AddQuickCard implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String bindId;
        private String smsCode;
        private String userId;

        public String getBindId() {
            return bindId;
        }

        public void setBindId(String bindId) {
            this.bindId = bindId;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
