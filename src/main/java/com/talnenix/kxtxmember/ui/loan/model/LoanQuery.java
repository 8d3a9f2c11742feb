/*
 * Models the paged loan query. Request carries the page number and size, the institution id, the
 * product type and the loan status, all as strings, and Response returns a list of ProductInfo
 * records. Unlike the other loan requests in this package, Request does not extend
 * LoanBaseRequest, so it sends no outsideId, outsideResource or channelId. Each ProductInfo
 * describes one loan application and its account through amounts, rates, dates and status codes.
 * It may also carry Person lists for shareholders, guarantors and participants. ProductInfo and
 * Person are Serializable, so a record can go through Java serialization along with its people.
 */
package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @describe 借款查询模型
 */
public class LoanQuery {

    public static class Request{

        //分页模型
        private String pageNum="1";
        /**
         * Paging is sent as strings, so an unset request asks for page "1" with a page size of
         * "10".
         */
        private String pageSize="10";

        /** 机构编号 */
        private String orgId;

        /** 产品类型 001或002
         * 001（个人短期贷款）默认
         * 002（循环授信） */
        private String productType;

        /** 借款状态
         * 不传或者为空值默认查所有
         * 0-未生效
         * 1-生效进行中
         * 2-到期已结清 */
        private String loanStatus;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getProductType() {
            // The field comment names "001" as the default product type, but this class does not
            // assign it, so an unset value is sent as null.
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getLoanStatus() {
            // Per the field comment, a null or empty loan status means all statuses; otherwise the
            // value is "0", "1" or "2".
            return loanStatus;
        }

        public void setLoanStatus(String loanStatus) {
            this.loanStatus = loanStatus;
        }

        public String getPageNum() {
            // Paging values are strings, so a caller moving to the next page converts them, e.g.
            // Integer.parseInt("1") + 1 gives 2, then String.valueOf turns it back into a string.
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class Response extends LoanBaseResponse {

        private List<ProductInfo> records;

        public List<ProductInfo> getRecords() {
            // records may be null when the payload has none, and an empty list and a missing one
            // are different cases to the caller.
            return records;
        }

        public void setRecords(List<ProductInfo> records) {
            this.records = records;
        }
    }

    public static class ProductInfo implements Serializable {
        /**
         * These public fields are read and written directly, with no accessors. The field comments
         * say the three lists can only come back for the revolving product type, so expect them to
         * be null otherwise.
         */
        public Person credit;

        public List<Person> gudongList;     // 股东，只有当productType=PRODUCT_TYPE_REPEAT的时候才有可能返回该字段

        public List<Person> guaranteeList;  // 保证人，只有当productType=PRODUCT_TYPE_REPEAT的时候才有可能返回该字段

        public List<Person> personInfoList; // 参与人，只有当productType=PRODUCT_TYPE_REPEAT的时候才有可能返回该字段

        /**
         * 申请编号
         */
        private String processNumber;

        /**
         * 借据号
         */
        private String loanAccountC;

        /**
         * 申请id
         */
        private Integer applicationId;
        /**
         * 申请金额
         */
        private BigDecimal applyAmount;

        /**
         * 申请时间
         */
        private String createDate;
        /**
         * 申请状态
         */
        private String status;
        /**
         * 显示申请流程状态 001 审批中 002 签保证合同 003 签借款合同 004 签收款合同 005 签密码支付合同 006 已放款 007 已拒绝
         */
        private Integer appStatus;
        /**
         * 剩余应还本金
         */
        private Long principalNotPayed;
        /**
         * 产品名称
         */
        private String productName;
        /**
         * 对应electronic_signature 表章程签订时间
         */
        private String scontractDate;
        /**
         * 对应electronic_signature 表借款合同签订时间
         */
        private String econtractDate;
        /**
         * 利率
         */
        private Long interestRate;
        /**
         * 利率单位
         */
        private String interestRateUnit;
        /**
         * 收费
         */
        private Long fee;
        /**
         * 协议书编号
         */
        private String agreementNumber;
        /**
         * 借款到期时间
         */
        private String endDate;

        /**
         * 总共已还款利息
         */
        private String interestAlreadyPayed;

        /**
         * 借款日期
         */
        private String startDate;

        /**
         * 实际放款本金
         */
        private Long principalAlreadyPayed;

        /**
         * 实际放款利息
         */
        private Long interest;
        /**
         * 利息计算方式，0：正常，1：日利息，2：月利息 等
         */
        private Integer interestCaculationType;
        /**
         * 实际放款罚息
         */
        private Long penaltyInterest;
        /**
         * 罚息利率
         */
        private Long penatlyInterestRate;
        /**
         * 罚息利率单位
         */
        private String penatlyInterestRateUnit;

        /**
         *PRODUCT_TYPE_REQUEST = 1;//大额  PRODUCT_TYPE_REPEAT = 2;//循环产品 可用额度
         */
        private Byte productType;

        public Long getPrincipalNotPayed() {
            // Remaining principal is a boxed Long and may be null; unboxing it directly throws
            // NullPointerException.
            return principalNotPayed;
        }

        public void setPrincipalNotPayed(Long principalNotPayed) {
            this.principalNotPayed = principalNotPayed;
        }

        public BigDecimal getApplyAmount() {
            // applyAmount is a BigDecimal while the other amounts are Long, so adding it to them
            // needs a conversion, e.g. BigDecimal.valueOf(longValue).
            return applyAmount;
        }

        public void setApplyAmount(BigDecimal applyAmount) {
            this.applyAmount = applyAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Integer getAppStatus() {
            // appStatus holds the display stage of the application; the field comment lists stages
            // 001 to 007, from review through contract signing to payout or rejection.
            return appStatus;
        }

        public void setAppStatus(Integer appStatus) {
            this.appStatus = appStatus;
        }

        public String getStatus() {
            // status is a separate string from appStatus; the two are set independently and
            // nothing here keeps them consistent.
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getScontractDate() {
            return scontractDate;
        }

        public void setScontractDate(String scontractDate) {
            this.scontractDate = scontractDate;
        }

        public String getEcontractDate() {
            return econtractDate;
        }

        public void setEcontractDate(String econtractDate) {
            this.econtractDate = econtractDate;
        }

        public Long getInterestRate() {
            // The rate and the penalty rate are bare Long values that only make sense with their
            // unit strings.
            return interestRate;
        }

        public void setInterestRate(Long interestRate) {
            this.interestRate = interestRate;
        }

        public String getInterestRateUnit() {
            return interestRateUnit;
        }

        public void setInterestRateUnit(String interestRateUnit) {
            this.interestRateUnit = interestRateUnit;
        }

        public Long getPenatlyInterestRate() {
            return penatlyInterestRate;
        }

        public void setPenatlyInterestRate(Long penatlyInterestRate) {
            this.penatlyInterestRate = penatlyInterestRate;
        }

        public String getPenatlyInterestRateUnit() {
            return penatlyInterestRateUnit;
        }

        public void setPenatlyInterestRateUnit(String penatlyInterestRateUnit) {
            this.penatlyInterestRateUnit = penatlyInterestRateUnit;
        }

        public Integer getInterestCaculationType() {
            return interestCaculationType;
        }

        public void setInterestCaculationType(Integer interestCaculationType) {
            this.interestCaculationType = interestCaculationType;
        }

        public Long getInterest() {
            // interest, penaltyInterest and principalAlreadyPayed are the actual disbursed figures
            // per their field comments. They are distinct from interestAlreadyPayed, which is a
            // String.
            return interest;
        }

        public void setInterest(Long interest) {
            this.interest = interest;
        }

        public Long getPrincipalAlreadyPayed() {
            return principalAlreadyPayed;
        }

        public void setPrincipalAlreadyPayed(Long principalAlreadyPayed) {
            this.principalAlreadyPayed = principalAlreadyPayed;
        }

        public Long getFee() {
            return fee;
        }

        public void setFee(Long fee) {
            this.fee = fee;
        }

        public String getAgreementNumber() {
            return agreementNumber;
        }

        public void setAgreementNumber(String agreementNumber) {
            this.agreementNumber = agreementNumber;
        }

        public String getLoanAccountC() {
            return loanAccountC;
        }

        public void setLoanAccountC(String loanAccountC) {
            this.loanAccountC = loanAccountC;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getInterestAlreadyPayed() {
            // Already-paid interest arrives as a String, unlike the Long amounts, so it needs
            // parsing before any arithmetic.
            return interestAlreadyPayed;
        }

        public void setInterestAlreadyPayed(String interestAlreadyPayed) {
            this.interestAlreadyPayed = interestAlreadyPayed;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public Integer getApplicationId() {
            // The application id is an Integer here, while ConfirmRepayment.ResponseData holds its
            // application id as a String.
            return applicationId;
        }

        public void setApplicationId(Integer applicationId) {
            this.applicationId = applicationId;
        }

        public Long getPenaltyInterest() {
            return penaltyInterest;
        }

        public void setPenaltyInterest(Long penaltyInterest) {
            this.penaltyInterest = penaltyInterest;
        }

        public String getProcessNumber() {
            return processNumber;
        }

        public void setProcessNumber(String processNumber) {
            this.processNumber = processNumber;
        }

        public Byte getProductType() {
            // productType is a Byte coded 1 for the large product and 2 for the revolving one per
            // the field comment, unlike the "001"/"002" strings in Request.
            return productType;
        }

        public void setProductType(Byte productType) {
            this.productType = productType;
        }
    }

    /**
     * Person describes one party to a loan through public fields. It is Serializable because
     * ProductInfo holds Person values and lists, so serializing a ProductInfo with people attached
     * would otherwise throw NotSerializableException.
     */
    public static class Person implements Serializable{
        /**
         * roleType is a primitive int, so an unset role reads as 0; onlineSignResult is a boxed
         * Byte and stays null until set.
         */
        public int roleType;
        public String personName;
        public String idNumber;
        public Byte onlineSignResult;
        public String onlineSignResultDesc;
    }
}
