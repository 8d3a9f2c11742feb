package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class ApplyLoanConfirmModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response extends LoanBaseResponse implements Serializable {
        private boolean success;
        public String data;

        public boolean getSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    public static class Request extends LoanBaseRequest implements Serializable {
        private String outsideId;
        private String productId;
        private int applicationId;
        private String phoneNumber;
        private String smsCode;
        private long applyAmount;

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

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public long getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(long applyAmount) {
            this.applyAmount = applyAmount;
        }
    }
}
