/*
 * Models one repayment confirmation call as a request/response pair of nested beans. Request
 * inherits the institution and channel fields of LoanBaseRequest. It adds a plan code plus the
 * principal, interest, penalty, fee and total amounts, all held as long values in cents. Response
 * wraps a single ResponseData holding an application id and a message string. The classes only
 * carry values; none of them computes or checks amounts.
 */
package com.talnenix.kxtxmember.ui.loan.model;

/**
* @describe 确认还款模型
*/
public class ConfirmRepayment {

    public static class Request extends LoanBaseRequest {

        /**
         * 利率计划ID
         */
        private String planCode;

        /**
         * 此次还款本金
         */
        private long principalAmount;

        /**
         * 此次还款利息
         */
        private long interestAmount;

        /**
         * 此次还款罚息
         */
        private long penaltyInterestAmount;

        /** 收费  */
        private long feeAmount;

        /** 合计 */
        private long totalAmount;

        /** 利率计划ID   输入范围限制：无限制  */
        public String getPlanCode() {
            return planCode;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        /** 此次还款本金  单位：分  输入范围限制：无限制  */
        public long getPrincipalAmount() {
            // Primitive long, so an amount that was never set reads as 0 rather than null.
            return principalAmount;
        }

        public void setPrincipalAmount(long principalAmount) {
            this.principalAmount = principalAmount;
        }

        /** 此次还款利息  单位：分  输入范围限制：无限制  */
        public long getInterestAmount() {
            return interestAmount;
        }

        public void setInterestAmount(long interestAmount) {
            this.interestAmount = interestAmount;
        }

        /** 此次还款罚息   输入范围限制：无限制》单位：分  */
        public long getPenaltyInterestAmount() {
            return penaltyInterestAmount;
        }

        public void setPenaltyInterestAmount(long penaltyInterestAmount) {
            this.penaltyInterestAmount = penaltyInterestAmount;
        }

        /** 收费   单位：分   输入范围限制：无限制 */
        public long getFeeAmount() {
            return feeAmount;
        }

        public void setFeeAmount(long feeAmount) {
            this.feeAmount = feeAmount;
        }

        /** 合计   输入范围限制：无限制  单位：分 */
        public long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(long totalAmount) {
            // totalAmount is stored as given and nothing here sums the parts, so a caller that
            // changes one part must recompute the total itself, e.g. principal 10000 + interest
            // 500 + penalty 0 + fee 100 = 10600 cents.
            this.totalAmount = totalAmount;
        }
    }

    public static class Response extends LoanBaseResponse {

        private ResponseData data;
        public ResponseData getData() {
            return data;
        }
        public void setData(ResponseData data) {
            // data stays null until set, so a payload with no data object leaves it null; check it
            // before calling ResponseData getters.
            this.data = data;
        }
    }

    public static class ResponseData {

        /** 申请ID */
        private String applicationId;

        /** 响应信息 */
        private String responseMsg;

        /** 申请ID  输入范围限制：无限制 */
        public String getApplicationId() {
            return applicationId;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        /** 响应信息   输入范围限制：无限制  */
        public String getResponseMsg() {
            return responseMsg;
        }

        public void setResponseMsg(String responseMsg) {
            this.responseMsg = responseMsg;
        }
    }
}
