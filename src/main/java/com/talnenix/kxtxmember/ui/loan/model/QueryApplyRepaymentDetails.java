package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;
import java.util.List;

public class QueryApplyRepaymentDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request extends LoanBaseRequest implements Serializable {
        private String outsideId;
        private String loanAccountC;

        public String getOutsideId() {
            return outsideId;
        }

        public void setOutsideId(String outsideId) {
            this.outsideId = outsideId;
        }

        public String getLoanAccountC() {
            return loanAccountC;
        }

        public void setLoanAccountC(String loanAccountC) {
            this.loanAccountC = loanAccountC;
        }
    }

    public static class ResponseData implements Serializable {
        private String totalAmount;
        private String principalAmount;
        private String interestAmount;
        private String penaltyAmount;
        private String feeAmount;
        private String activeDateTime;
        private String statusCode;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPrincipalAmount() {
            return principalAmount;
        }

        public void setPrincipalAmount(String principalAmount) {
            this.principalAmount = principalAmount;
        }

        public String getInterestAmount() {
            return interestAmount;
        }

        public void setInterestAmount(String interestAmount) {
            this.interestAmount = interestAmount;
        }

        public String getPenaltyAmount() {
            return penaltyAmount;
        }

        public void setPenaltyAmount(String penaltyAmount) {
            this.penaltyAmount = penaltyAmount;
        }

        public String getFeeAmount() {
            return feeAmount;
        }

        public void setFeeAmount(String feeAmount) {
            this.feeAmount = feeAmount;
        }

        public String getActiveDateTime() {
            return activeDateTime;
        }

        public void setActiveDateTime(String activeDateTime) {
            this.activeDateTime = activeDateTime;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }
    }

    public static class Response extends LoanBaseResponse implements Serializable {
        private List<ResponseData> data;

        public List<ResponseData> getData() {
            return data;
        }

        public void setData(List<ResponseData> data) {
            this.data = data;
        }
    }
}
