/*
 * Models the query for repaid totals, split into a normal-repayment record and an
 * overdue-repayment record. Request adds nothing to LoanBaseRequest, so it sends only the
 * inherited institution and channel fields. Response wraps one ResponseData, which holds two
 * CountRepaymensRecord objects of the same shape. Each record has a count plus the total amount,
 * remaining interest, penalty interest and remaining principal, all in cents.
 */
package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

/**
* @describe 已还清总额
*/
public class CountRepaymens {

    public static class Request extends LoanBaseRequest {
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

        /** 正常已还  */
        private CountRepaymensRecord nomoral;

        /** 逾期已还 */
        private CountRepaymensRecord penalty;

        /** 正常已还  */
        public CountRepaymensRecord getNomoral() {
            // Either record may be null when unset, so check it before reading its fields.
            return nomoral;
        }

        public void setNomoral(CountRepaymensRecord orderRecord) {
            this.nomoral = orderRecord;
        }

        /** 逾期已还 */
        public CountRepaymensRecord getPenalty() {
            return penalty;
        }

        public void setPenalty(CountRepaymensRecord creditRecord) {
            this.penalty = creditRecord;
        }
    }

    /**
     * Serializable so a record can go through Java serialization; every field is a boxed Integer
     * or Long, and those types are Serializable too.
     */
    public static class CountRepaymensRecord implements Serializable {

        /** 笔数   输入范围限制：无限制  */
        private Integer number;

        /** 总还款金额  输入范围限制：无限制  单位：分  */
        private Long totalAmount;

        /** 总剩余利息  单位：分  输入范围限制：无限制 */
        private Long totalResidualInterest;

        /** 其中罚息   输入范围限制：无限制  单位：分  */
        private Long totaPenaltyInterest;

        /** 总剩余本金  输入范围限制：无限制  单位：分  */
        private Long totalResidualPrincipal;

        /** 笔数   输入范围限制：无限制  */
        public Integer getNumber() {
            // Boxed types let an absent count or amount stay null; unboxing a null into int or
            // long throws NullPointerException, so check first.
            return number;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        /** 总还款金额  输入范围限制：无限制  单位：分  */
        public Long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Long totalAmount) {
            this.totalAmount = totalAmount;
        }

        /** 总剩余利息 单位：分  输入范围限制：无限制 */
        public Long getTotalResidualInterest() {
            return totalResidualInterest;
        }

        public void setTotalResidualInterest(Long totalResidualInterest) {
            this.totalResidualInterest = totalResidualInterest;
        }

        /** 其中罚息  输入范围限制：无限制  单位：分  */
        public Long getTotaPenaltyInterest() {
            // Per the field comment, this penalty figure is a share of the record's totals rather
            // than an amount added on top of them.
            return totaPenaltyInterest;
        }

        public void setTotaPenaltyInterest(Long totaPenaltyInterest) {
            this.totaPenaltyInterest = totaPenaltyInterest;
        }

        /** 总剩余本金  输入范围限制：无限制  单位：分  */
        public Long getTotalResidualPrincipal() {
            return totalResidualPrincipal;
        }

        public void setTotalResidualPrincipal(Long totalResidualPrincipal) {
            this.totalResidualPrincipal = totalResidualPrincipal;
        }
    }
}
