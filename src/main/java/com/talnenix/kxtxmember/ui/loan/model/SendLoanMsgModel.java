package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class SendLoanMsgModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response extends LoanBaseResponse implements Serializable {
        private boolean success;
        private String errorMessage;

        public boolean getSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    public static class Request extends LoanBaseRequest implements Serializable {
        private String outsideId;
        private String phoneNumber;
        private String productId;
        private long applicationAmount;
        private int applicationId;

        public String getOutsideId() {
            return outsideId;
        }

        public void setOutsideId(String outsideId) {
            this.outsideId = outsideId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public long getApplicationAmount() {
            return applicationAmount;
        }

        public void setApplicationAmount(long applicationAmount) {
            this.applicationAmount = applicationAmount;
        }

        public int getApplicationId() {
            return applicationId;
        }

        public void setApplicationId(int applicationId) {
            this.applicationId = applicationId;
        }
    }
}
