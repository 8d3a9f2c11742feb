package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RepaymentPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request extends LoanBaseRequest implements Serializable {
        private String loanAccountC;

        public String getLoanAccountC() {
            return loanAccountC;
        }

        public void setLoanAccountC(String loanAccountC) {
            this.loanAccountC = loanAccountC;
        }
    }

    public static class Response extends LoanBaseResponse implements Serializable {
        private List<Plan> planList;

        public List<Plan> getPlanList() {
            return planList;
        }

        public void setPlanList(List<Plan> planList) {
            this.planList = planList;
        }
    }

    public static class Plan implements Serializable {
        private String repaymentDate;
        private BigDecimal repaymentAmount;
        private BigDecimal interest;
        private long residualPenaltyInterest;
        private int status;

        public String getRepaymentDate() {
            return repaymentDate;
        }

        public void setRepaymentDate(String repaymentDate) {
            this.repaymentDate = repaymentDate;
        }

        public BigDecimal getRepaymentAmount() {
            return repaymentAmount;
        }

        public void setRepaymentAmount(BigDecimal repaymentAmount) {
            this.repaymentAmount = repaymentAmount;
        }

        public BigDecimal getInterest() {
            return interest;
        }

        public void setInterest(BigDecimal interest) {
            this.interest = interest;
        }

        public long getResidualPenaltyInterest() {
            return residualPenaltyInterest;
        }

        public void setResidualPenaltyInterest(long residualPenaltyInterest) {
            this.residualPenaltyInterest = residualPenaltyInterest;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
