/*
 * Models the call that returns repayment fee details for one loan account. Request adds the loan
 * account id to the inherited LoanBaseRequest fields. Response can carry a list of LoanDetails, a
 * single LoanDetails record, a principal total as a string and a minimum repayment amount in
 * cents. The field comment says that minimum has a value when the plan code does not exist. Each
 * LoanDetails row holds a plan code, a repayment date string and long amounts.
 */
package com.talnenix.kxtxmember.ui.loan.model;

import java.util.List;

/**
 * @describe 获取交易记录还款详情模型
 */
public class GetLoanFeeDetailByPlanCode {

    public static class Request extends LoanBaseRequest {
        private String loanAccountC;

        /**
         * 通过利率计划ID查询用户借据 借款合同
         */
        public String getLoanAccountC() {
            return loanAccountC;
        }

        public void setLoanAccountC(String loanAccountC) {
            this.loanAccountC = loanAccountC;
        }
    }

    public static class Response extends LoanBaseResponse {

        private List<LoanDetails> data;

        /** 返回结果集中所有本金的和，用来进行比较 */
        private String ownFunds;

        private LoanDetails records;
        /** 当计划代码不存在的时候这个数据有值，数据值是最少应还款  类型 单位分*/
        private long MiniRepayAmount;

        /**
         * data and records are independent fields: setting one does not fill the other, so callers
         * read whichever the payload provides.
         */
        public List<LoanDetails> getData() {
            return this.data;
        }

        public void setData(List<LoanDetails> data) {
            this.data = data;
        }

        public String getOwnFunds() {
            // ownFunds is a String, not a number, so comparing it with the long amounts in data
            // needs parsing first, e.g. with Long.parseLong.
            return ownFunds;
        }

        public void setOwnFunds(String ownFunds) {
            this.ownFunds = ownFunds;
        }

        public LoanDetails getRecords() {
            return this.records;
        }

        public void setRecords(LoanDetails records) {
            this.records = records;
        }

        public long getMiniRepayAmount() {
            // Primitive long, so when the payload omits the minimum the getter returns 0, which
            // cannot be told apart from a real zero minimum.
            return MiniRepayAmount;
        }

        public void setMiniRepayAmount(long miniRepayAmount) {
            MiniRepayAmount = miniRepayAmount;
        }

    }

    public static class LoanDetails {
        /** 利率计划ID */
        private String planCode;

        /** 计划还款日 */
        private String repaymentDate;

        /** 每期还款情况 */
        private long principalAlreadyPayed;

        /** 剩余还款金额 */
        private long residualAmount;

        /** 利息 */
        private long interestAmount;

        /** 罚息 */
        private long penaltyInterestAmount;

        /** 收费 */
        private long feeAmount;

        /** 利率计划ID */
        public String getPlanCode() {
            return planCode;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        /** 计划还款日 */
        public String getRepaymentDate() {
            // The repayment date is kept as the raw string; no date parsing happens here.
            return repaymentDate;
        }

        public void setRepaymentDate(String repaymentDate) {
            this.repaymentDate = repaymentDate;
        }

        /** 已还本金 */
        public long getPrincipalAlreadyPayed() {
            // All LoanDetails amounts are primitive long and read 0 when not set.
            return principalAlreadyPayed;
        }

        public void setPrincipalAlreadyPayed(long principalAlreadyPayed) {
            this.principalAlreadyPayed = principalAlreadyPayed;
        }

        /** 剩余还款金额 */
        public long getResidualAmount() {
            return residualAmount;
        }

        public void setResidualAmount(long residualAmount) {
            this.residualAmount = residualAmount;
        }

        /** 利息 */
        public long getInterestAmount() {
            return interestAmount;
        }

        public void setInterestAmount(long interestAmount) {
            this.interestAmount = interestAmount;
        }

        /** 罚息 */
        public long getPenaltyInterestAmount() {
            return penaltyInterestAmount;
        }

        public void setPenaltyInterestAmount(long penaltyInterestAmount) {
            this.penaltyInterestAmount = penaltyInterestAmount;
        }

        /** 收费 */
        public long getFeeAmount() {
            return feeAmount;
        }

        public void setFeeAmount(long feeAmount) {
            this.feeAmount = feeAmount;
        }
    }

}
