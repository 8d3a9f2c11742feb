package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class QueryRepaymentResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request extends LoanBaseRequest implements Serializable {
        private String outsideId;
        private String applicationId;

        public String getOutsideId() {
            return outsideId;
        }

        public void setOutsideId(String outsideId) {
            this.outsideId = outsideId;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }
    }

    public static class Response extends LoanBaseResponse implements Serializable {
        public ResponseData data;

        public ResponseData getData() {
            return data;
        }

        public void setData(ResponseData data) {
            this.data = data;
        }
    }

    public static class ResponseData implements Serializable {
        private byte status;

        public byte getStatus() {
            return status;
        }

        public void setStatus(byte status) {
            this.status = status;
        }
    }
}
