/*
 * Holds one settlement row as a mutable bean. Every instance field except transactionBillType is a
 * String, and each accessor pair only reads or writes its own field, with no parsing, copying or
 * checks, so a null or oddly formatted value set by a caller comes back unchanged. Amounts, dates
 * and status codes are kept as text, so any arithmetic or comparison on them happens wherever the
 * values are used. No method depends on another or on call order, so an instance can be filled in
 * any order and read at any time.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class SettlementVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes,
     * as long as this number stays the same. Changing it makes Java serialization reject data
     * written under the old value with an InvalidClassException.
     */
    private static final long serialVersionUID = -6564446755031010922L;
    private String tradeBillType;//交易单据类型
    private String tradeType;
    /**
     * Stored separately from tradeBillNo; the two are set and read independently, and nothing here
     * keeps them consistent.
     */
    private String tradeBillId;
    private String tradeDate;
    private String tradeBillNo;//交易单据号
    private String continuePerson;//继续承运人
    private String consignCustomer;//代理人
    private String consignPerson;//托运人
    private String driver;//司机
    private String carOwnerName;//车主名称
    private String vehicleNumber;//车牌号
    /**
     * balanceAmount, arrivedAmount, payingAmount, settledBalanceAmount and nopayAmount are
     * independent strings that the class never derives from one another. Any relation between
     * them, such as the unpaid part following from the total and the paid part, holds only if the
     * caller sets the values to match.
     */
    private String balanceAmount;//  交易金额
    private String arrivedAmount;//已付金额
    private String balanceStatus;//结算状态
    /**
     * Declared public, so code can assign it directly as well as through setSettleMode; both
     * routes reach the same field.
     */
    public String settleMode;//  支付方式
    private String lossesFeeType;//货损理赔单
    private String arrivePayment;//到付
    private String goodsPayment;//货款
    private String paymentMode;//付款方式
    private String lossesMode;//理赔方式
    private String sysSource;//业务渠道
    private String isSupplementBill;//补单标志
    private String arrivalDate;
    private String payingAmount;
    private String lossesDetailId;//货损编号

    /**
     * This is the only primitive field, so an instance whose setter is never called reports 0 from
     * getTransactionBillType, whereas every String field reports null.
     */
    private int transactionBillType;

    private String lossesAmount;

 private String settledBalanceAmount;//已付
    private String payerName;//付款人
    private String payeeName;//收款人
    private String payeeMemberId;
    /**
     * The payer and payee statuses are stored as separate strings with no shared logic; the class
     * does not interpret the codes noted beside them.
     */
    private String payerBalanceStatus;// 1有流水
    private String payeeBalanceStatus;//2有流水



    private String feeTypeValue;//费用明细

    private String needAmount;//欠款信息

    /**
     * Kept as text rather than a boolean, so whatever marker a caller uses is stored unchanged,
     * and null means it was never set.
     */
    private String inorout;//是否甩挂

	private String nopayAmount; //未付金额

	private String payerMemberId;



	/**
	 * Returns the stored reference itself; because Strings are immutable, callers cannot alter
	 * this object through the returned value.
	 */
	public String getArrivedAmount() {
		return arrivedAmount;
	}

	public void setArrivedAmount(String arrivedAmount) {
		this.arrivedAmount = arrivedAmount;
	}

	public String getNopayAmount() {
		return nopayAmount;
	}

	public void setNopayAmount(String nopayAmount) {
		this.nopayAmount = nopayAmount;
	}

	public int getTransactionBillType() {
        return transactionBillType;
    }

    /**
     * Any int is accepted, including negatives; no range of bill types is enforced here.
     */
    public void setTransactionBillType(int transactionBillType) {
        this.transactionBillType = transactionBillType;
    }

    public String getSettleMode() {
        return settleMode;
    }

    public void setSettleMode(String settleMode) {
        this.settleMode = settleMode;
    }

    public String getTradeBillType() {
        return tradeBillType;
    }

    public void setTradeBillType(String tradeBillType) {
        this.tradeBillType = tradeBillType;
    }

    public String getTradeBillNo() {
        return tradeBillNo;
    }

    public void setTradeBillNo(String tradeBillNo) {
        this.tradeBillNo = tradeBillNo;
    }

    public String getTradeBillId() {
        return tradeBillId;
    }

    public void setTradeBillId(String tradeBillId) {
        this.tradeBillId = tradeBillId;
    }

	public String getPayerMemberId() {
		return payerMemberId;
	}

	public void setPayerMemberId(String payerMemberId) {
		this.payerMemberId = payerMemberId;
	}

	public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getContinuePerson() {
        return continuePerson;
    }

    public void setContinuePerson(String continuePerson) {
        this.continuePerson = continuePerson;
    }

    public String getConsignCustomer() {
        return consignCustomer;
    }

    public void setConsignCustomer(String consignCustomer) {
        this.consignCustomer = consignCustomer;
    }

    public String getConsignPerson() {
        return consignPerson;
    }

    public void setConsignPerson(String consignPerson) {
        this.consignPerson = consignPerson;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    /**
     * Separate from payerBalanceStatus and payeeBalanceStatus; setting one of the three never
     * changes the others.
     */
    public String getBalanceStatus() {
        return balanceStatus;
    }

    public void setBalanceStatus(String balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

    public String getPayingAmount() {
        return payingAmount;
    }

    public void setPayingAmount(String payingAmount) {
        this.payingAmount = payingAmount;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getLossesFeeType() {
        return lossesFeeType;
    }

    public void setLossesFeeType(String lossesFeeType) {
        this.lossesFeeType = lossesFeeType;
    }

    public String getLossesAmount() {
        return lossesAmount;
    }

    public void setLossesAmount(String lossesAmount) {
        this.lossesAmount = lossesAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * Kept apart from arrivedAmount even though both fields are noted as paid amounts; each has
     * its own setter, and neither updates the other.
     */
    public String getSettledBalanceAmount() {
        return settledBalanceAmount;
    }

    public void setSettledBalanceAmount(String settledBalanceAmount) {
        this.settledBalanceAmount = settledBalanceAmount;
    }

    public String getArrivePayment() {
        return arrivePayment;
    }

    public void setArrivePayment(String arrivePayment) {
        this.arrivePayment = arrivePayment;
    }

    public String getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getLossesMode() {
        return lossesMode;
    }

    public void setLossesMode(String lossesMode) {
        this.lossesMode = lossesMode;
    }

    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public String getIsSupplementBill() {
        return isSupplementBill;
    }

    public void setIsSupplementBill(String isSupplementBill) {
        this.isSupplementBill = isSupplementBill;
    }

    public String getLossesDetailId() {
        return lossesDetailId;
    }

    public void setLossesDetailId(String lossesDetailId) {
        this.lossesDetailId = lossesDetailId;
    }

    /**
     * The fee detail is a single string, so any structure inside it has to be encoded and decoded
     * by callers.
     */
    public String getFeeTypeValue() {
        return feeTypeValue;
    }

    public void setFeeTypeValue(String feeTypeValue) {
        this.feeTypeValue = feeTypeValue;
    }

    public String getNeedAmount() {
        return needAmount;
    }

    public void setNeedAmount(String needAmount) {
        this.needAmount = needAmount;
    }

    public String getInorout() {
        return inorout;
    }

    public void setInorout(String inorout) {
        this.inorout = inorout;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeMemberId() {
        return payeeMemberId;
    }

    public void setPayeeMemberId(String payeeMemberId) {
        this.payeeMemberId = payeeMemberId;
    }

    public String getPayerBalanceStatus() {
        return payerBalanceStatus;
    }

    public void setPayerBalanceStatus(String payerBalanceStatus) {
        this.payerBalanceStatus = payerBalanceStatus;
    }

    /**
     * The last accessor pair; like every other one here, the setter assigns the argument directly,
     * so setting null clears the value.
     */
    public String getPayeeBalanceStatus() {
        return payeeBalanceStatus;
    }

    public void setPayeeBalanceStatus(String payeeBalanceStatus) {
        this.payeeBalanceStatus = payeeBalanceStatus;
    }
}
