package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class ValidateLoanPayPwd implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request extends LoanBaseRequest implements Serializable {
        private String outsideId;
        private String productId;
        private String pwd;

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

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }

    public static class Response extends LoanBaseResponse implements Serializable {
        private boolean success;
        private int applicationId;
        private int checkCode;
        private String errorMsg;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public int getApplicationId() {
            return applicationId;
        }

        public void setApplicationId(int applicationId) {
            this.applicationId = applicationId;
        }

        public int getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(int checkCode) {
            this.checkCode = checkCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }
}
