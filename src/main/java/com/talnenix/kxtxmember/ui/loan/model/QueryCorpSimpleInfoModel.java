package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class QueryCorpSimpleInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response extends LoanBaseResponse implements Serializable {
        private boolean success;
        public ResponseData data;

        public boolean getSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public ResponseData getData() {
            return data;
        }

        public void setData(ResponseData data) {
            this.data = data;
        }
    }

    public static class Request extends LoanBaseRequest implements Serializable {
        private String outsideId;

        public String getOutsideId() {
            return outsideId;
        }

        public void setOutsideId(String outsideId) {
            this.outsideId = outsideId;
        }
    }

    public static class ResponseData implements Serializable {
        private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
