/*
 * Models the query for how much has been repaid on one loan account. Request adds the loan account
 * id to the inherited LoanBaseRequest fields. Response wraps one ResponseData holding an account
 * id with the paid principal, interest, penalty interest and fee in cents. The amounts are boxed
 * Long values documented as non-negative, and this class stores them without checks.
 */
package com.talnenix.kxtxmember.ui.loan.model;

public class RepaymentSchedule {

    public static class Request extends LoanBaseRequest {

        private String loanAccountC;

        /** 借据号 */
        public String getLoanAccountC() {
            return loanAccountC;
        }

        public void setLoanAccountC(String loanAccountC) {
            this.loanAccountC = loanAccountC;
        }
    }

    public static class Response extends LoanBaseResponse {

        private ResponseData data;
        public ResponseData getData() {
            return data;
        }
        public void setData(ResponseData data) {
            this.data = data;
        }
    }

    public static class ResponseData {

        private String loanAccountC;
        /** 已还本金  单位：分   输入范围限制：非负数   */
        private Long payedPrincipal;

        /** 已还利息  单位：分   输入范围限制：非负数   */
        private Long payedInterest;

        /** 已还罚息   输入范围限制：非负数   单位：分  */
        private Long payedPenaltyInterest;

        /** 已还收费  单位：分  输入范围限制：非负数   */
        private Long payedFee;

        /** 已还本金  单位：分   输入范围限制：非负数   */
        public Long getPayedPrincipal() {
            // Boxed Long, so an amount the payload omitted stays null; summing the four paid
            // amounts, for example, needs a null check on each before unboxing.
            return payedPrincipal;
        }

        public void setPayedPrincipal(Long payedPrincipal) {
            this.payedPrincipal = payedPrincipal;
        }

        /** 已还利息  单位：分   输入范围限制：非负数   */
        public Long getPayedInterest() {
            return payedInterest;
        }

        public void setPayedInterest(Long payedInterest) {
            this.payedInterest = payedInterest;
        }

        /** 已还罚息   输入范围限制：非负数   单位：分  */
        public Long getPayedPenaltyInterest() {
            return payedPenaltyInterest;
        }

        public void setPayedPenaltyInterest(Long payedPenaltyInterest) {
            this.payedPenaltyInterest = payedPenaltyInterest;
        }

        /** 已还收费  单位：分  输入范围限制：非负数   */
        public Long getPayedFee() {
            return payedFee;
        }

        public void setPayedFee(Long payedFee) {
            this.payedFee = payedFee;
        }

        public String getLoanAccountC() {
            // This loanAccountC is separate from the Request's field and holds whatever the
            // response sets.
            return loanAccountC;
        }

        public void setLoanAccountC(String loanAccountC) {
            this.loanAccountC = loanAccountC;
        }
    }

}
