/*
 * Holds the terms of one credit product as a serializable bean. These cover the rate and penalty
 * rate with their unit strings, the interest and penalty calculation modes, and the loan duration
 * with its unit. They also cover free-interest days, the repayment day, the collection cost, the
 * flags, the product type, the display texts and the template fields. Every numeric field is a
 * boxed Integer, so any value the source left out stays null. The class converts no units and
 * checks no codes, so each getter returns exactly what was last set. QueryProductsInfo.Product
 * carries one of these per product.
 */
package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class CreditProductInfoVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits to the class; changing it makes Java deserialization of older data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5114320790439993818L;

    /**
     * 利率
     */
    private Integer interestRate;

    /**
     * 是否动态计息，0：否，1：是
     */
    private Integer isDynamicCaculateInterest;

    /**
     * 合同外部展示模版
     */
    private String contractModelPdf;

    /**
     * 利息计算方式，0：正常，1：日利息，2：月利息 等
     */
    private Integer interestCaculationType;

    /**
     * 还款日
     */
    private Integer repaymentPeriod;

    /**
     * 利率单位，1/1，1/2，1/5，1/d，1/m等
     */
    private String interestRateUnit;

    /**
     * 催收费用(单位：分)
     */
    private Integer collectionCost;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 罚息计息方式，0：正常，1：日利息，2：月利息 等
     */
    private Integer penatlyInterestCaculationType;

    /**
     * 合同内部展示模版
     */
    private String contractModelHtml;

    /**
     * 产品描述
     */
    private String productDesc;

    /**
     * 借款时长
     */
    private Integer loanDuration;

    /**
     * 免息天数
     */
    private Integer interestFreeDay;

    /**
     * 借款时长单位
     */
    private String loanDurationUnit;

    /**
     * 是否允许提前还款，0:否 1:是
     */
    private Integer isAllowAdvanceRepay;

    /**
     * 产品类型：0:小额，1：大额，2：短期循环(余额宝)
     */
    private Integer productType;

    /**
     * 罚息利率
     */
    private Integer penatlyInterestRate;

    /**
     * 罚息利率单位： 1/d 1/m 等
     */
    private String penatlyInterestRateUnit;

    /**
     * logo路径
     */
    private String logoPath;

    /**
     * @return 利率
     */
    public Integer getInterestRate() {
        // The rate is a bare Integer whose meaning depends on interestRateUnit and
        // interestCaculationType; read all three together, since nothing here combines them.
        return interestRate;
    }

    /**
     * @param interestRate 利率
     */
    public void setInterestRate(Integer interestRate) {
        this.interestRate = interestRate;
    }

    /**
     * @return 是否动态计息，0：否，1：是
     */
    public Integer getIsDynamicCaculateInterest() {
        // A 0/1 code rather than a boolean, so there are three states: null when unset, 0 and 1. A
        // null check is needed before unboxing.
        return isDynamicCaculateInterest;
    }

    /**
     * @param isDynamicCaculateInterest 是否动态计息，0：否，1：是
     */
    public void setIsDynamicCaculateInterest(Integer isDynamicCaculateInterest) {
        this.isDynamicCaculateInterest = isDynamicCaculateInterest;
    }

    /**
     * @return 合同外部展示模版
     */
    public String getContractModelPdf() {
        return contractModelPdf;
    }

    /**
     * @param contractModelPdf 合同外部展示模版
     */
    public void setContractModelPdf(String contractModelPdf) {
        this.contractModelPdf = contractModelPdf;
    }

    /**
     * @return 利息计算方式，0：正常，1：日利息，2：月利息 等
     */
    public Integer getInterestCaculationType() {
        // Integer code for the interest mode. The field comment lists 0, 1 and 2 followed by 等,
        // and nothing here limits the value to those three.
        return interestCaculationType;
    }

    /**
     * @param interestCaculationType 利息计算方式，0：正常，1：日利息，2：月利息 等
     */
    public void setInterestCaculationType(Integer interestCaculationType) {
        this.interestCaculationType = interestCaculationType;
    }

    /**
     * @return 还款日
     */
    public Integer getRepaymentPeriod() {
        return repaymentPeriod;
    }

    /**
     * @param repaymentPeriod 还款日
     */
    public void setRepaymentPeriod(Integer repaymentPeriod) {
        this.repaymentPeriod = repaymentPeriod;
    }

    /**
     * @return 利率单位，1/1，1/2，1/5，1/d，1/m等
     */
    public String getInterestRateUnit() {
        // The unit string is kept exactly as sent, e.g. "1/d" or "1/m"; this class does no
        // parsing.
        return interestRateUnit;
    }

    /**
     * @param interestRateUnit 利率单位，1/1，1/2，1/5，1/d，1/m等
     */
    public void setInterestRateUnit(String interestRateUnit) {
        this.interestRateUnit = interestRateUnit;
    }

    /**
     * @return 催收费用(单位：分)
     */
    public Integer getCollectionCost() {
        // Collection cost in cents, held in an Integer, so the largest value is 2147483647 cents,
        // which at 100 cents per yuan is about 21.47 million yuan.
        return collectionCost;
    }

    /**
     * @param collectionCost 催收费用(单位：分)
     */
    public void setCollectionCost(Integer collectionCost) {
        this.collectionCost = collectionCost;
    }

    /**
     * @return 产品名称
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName 产品名称
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return 罚息计息方式，0：正常，1：日利息，2：月利息 等
     */
    public Integer getPenatlyInterestCaculationType() {
        // The penalty calculation mode uses the same code list as interestCaculationType but is
        // set on its own, so the two may differ.
        return penatlyInterestCaculationType;
    }

    /**
     * @param penatlyInterestCaculationType 罚息计息方式，0：正常，1：日利息，2：月利息 等
     */
    public void setPenatlyInterestCaculationType(Integer penatlyInterestCaculationType) {
        this.penatlyInterestCaculationType = penatlyInterestCaculationType;
    }

    /**
     * @return 合同内部展示模版
     */
    public String getContractModelHtml() {
        // The HTML and PDF templates are separate fields with separate setters; setting one leaves
        // the other unchanged.
        return contractModelHtml;
    }

    /**
     * @param contractModelHtml 合同内部展示模版
     */
    public void setContractModelHtml(String contractModelHtml) {
        this.contractModelHtml = contractModelHtml;
    }

    /**
     * @return 产品描述
     */
    public String getProductDesc() {
        return productDesc;
    }

    /**
     * @param productDesc 产品描述
     */
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * @return 借款时长
     */
    public Integer getLoanDuration() {
        // loanDuration is a bare number that needs loanDurationUnit to read, e.g. a value of 3
        // means different spans under different unit strings.
        return loanDuration;
    }

    /**
     * @param loanDuration 借款时长
     */
    public void setLoanDuration(Integer loanDuration) {
        this.loanDuration = loanDuration;
    }

    /**
     * @return 免息天数
     */
    public Integer getInterestFreeDay() {
        // Free-interest day count; it stays null when unset and is never defaulted to 0 here.
        return interestFreeDay;
    }

    /**
     * @param interestFreeDay 免息天数
     */
    public void setInterestFreeDay(Integer interestFreeDay) {
        this.interestFreeDay = interestFreeDay;
    }

    /**
     * @return 借款时长单位
     */
    public String getLoanDurationUnit() {
        return loanDurationUnit;
    }

    /**
     * @param loanDurationUnit 借款时长单位
     */
    public void setLoanDurationUnit(String loanDurationUnit) {
        this.loanDurationUnit = loanDurationUnit;
    }

    /**
     * @return 是否允许提前还款，0:否 1:是
     */
    public Integer getIsAllowAdvanceRepay() {
        // Advance-repayment flag, 0 or 1 per the field comment; handle null before unboxing.
        return isAllowAdvanceRepay;
    }

    /**
     * @param isAllowAdvanceRepay 是否允许提前还款，0:否 1:是
     */
    public void setIsAllowAdvanceRepay(Integer isAllowAdvanceRepay) {
        this.isAllowAdvanceRepay = isAllowAdvanceRepay;
    }

    /**
     * @return 产品类型：0:小额，1：大额，2：短期循环(余额宝)
     */
    public Integer getProductType() {
        // Product type code 0, 1 or 2 per the field comment. LoanQuery.ProductInfo keeps its own
        // product type as a Byte with a different code list, so the two are not interchangeable.
        return productType;
    }

    /**
     * @param productType 产品类型：0:小额，1：大额，2：短期循环(余额宝)
     */
    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    /**
     * 获取罚息利率
     * @return 罚息利率
     */
    public Integer getPenatlyInterestRate() {
        // The penalty rate Integer pairs with penatlyInterestRateUnit, just as interestRate pairs
        // with interestRateUnit.
        return penatlyInterestRate;
    }

    /**
     * 设置罚息利率
     * @param penatlyInterestRate 罚息利率
     */
    public void setPenatlyInterestRate(Integer penatlyInterestRate) {
        this.penatlyInterestRate = penatlyInterestRate;
    }
    /**
     * 获取罚息利率单位
     * @return 罚息利率单位
     */
    public String getPenatlyInterestRateUnit() {
        return penatlyInterestRateUnit;
    }

    /**
     * 设置罚息利率单位
     * @param penatlyInterestRateUnit 罚息利率单位
     */
    public void setPenatlyInterestRateUnit(String penatlyInterestRateUnit) {
        this.penatlyInterestRateUnit = penatlyInterestRateUnit;
    }

    /**
     * 获取logo路径
     * @return  logo路径
     */
    public String getLogoPath() {
        return logoPath;
    }

    /**
     * 设置logo路径
     * @param logoPath logo路径
     */
    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

}
