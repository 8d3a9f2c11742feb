package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class QueryApplyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request extends LoanBaseRequest implements Serializable {
        private String outsideId;
        private String productId;
        private int applicationId;

        public String getOutsideId() {
            return outsideId;
        }

        public void setOutsideId(String outsideId) {
            this.outsideId = outsideId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getApplicationId() {
            return applicationId;
        }

        public void setApplicationId(int applicationId) {
            this.applicationId = applicationId;
        }
    }

    public static class Response extends LoanBaseResponse implements Serializable {
        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
