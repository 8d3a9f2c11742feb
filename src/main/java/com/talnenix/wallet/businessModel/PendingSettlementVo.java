/*
 * Carries one pending fee item. It has the same payer, payee, trade bill and outstanding-amount
 * fields as PendingSettlementPo, plus settlement and payment modes, a claim detail id and amount,
 * the fee-party type value, and supplement-bill, trade-type and bill-type markers. Every field is
 * a private String with accessors, and the class is Serializable with a fixed version id. Unlike
 * PendingSettlementPo, the note here marks an empty payer, not payee, as the trading centre.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class PendingSettlementVo implements Serializable{

	private static final long serialVersionUID = -6387444111895525565L;
	private String payerName; //付款方姓名
	private String payeeMemberId; //收款方ID
	private String balanceStatus; //        "balanceStatus": "N", //结清状态 N：未结清，Y：结清
	private String payerMemberId; //付款方  付款方为空是交易中心
	private String tradeBillType; //    外部交易单类型代码
	private String tradeBillId; //外部交易id
	private String notBalanceAmount; //未结清费用金额
	private String feeTypeCode; //费用方类型码值
	/**
	 * settleMode and paymentMode are both numeric codes kept as text, and their notes number the
	 * channels differently. A code from one therefore cannot be copied into the other unchanged:
	 * "3" names a different channel in each.
	 */
	private String settleMode;//结算方式 1:快递公社 2:惠收款 3:微信公众号 4支付宝

	private String payeeName;
	private String lossesDetailId; //理赔ID
	/**
	 * Kept apart from notBalanceAmount; nothing here combines the two.
	 */
	private String lossesAmount; //理赔支付金额
	private String paymentMode;//支付方式:  1、快递公社 2、微信公众号 3、支付宝 4、花呗 5、物流宝



	/**
	 * Value counterpart of feeTypeCode; the two are set independently, so nothing keeps them
	 * matching.
	 */
	private String feeTypeValue; //费用方类型值
	/**
	 * Per the note, "1" adds a bill, "2" supplements one and "3" marks a claim bill; values are
	 * not checked.
	 */
	private String isSupplementBill;//是否允许补单   1 加单  2 补单  3 理赔单
	private String tradeType;
	private String transactionBillType;//交易账单类型

	public String getSettleMode() {
		return settleMode;
	}
	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
	}
	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getTransactionBillType() {
		return transactionBillType;
	}

	public void setTransactionBillType(String transactionBillType) {
		this.transactionBillType = transactionBillType;
	}

	public String getPayerName() {
			return payerName;
	}

	public void setPayerName(String payerName) {
			this.payerName = payerName;
	}

	public String getPayeeMemberId() {
		return payeeMemberId;
	}

	public void setPayeeMemberId(String payeeMemberId) {
		this.payeeMemberId = payeeMemberId;
	}

	public String getTradeBillType() {
		return tradeBillType;
	}

	public void setTradeBillType(String tradeBillType) {
		this.tradeBillType = tradeBillType;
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

	public String getFeeTypeCode() {
		return feeTypeCode;
	}

	public void setFeeTypeCode(String feeTypeCode) {
		this.feeTypeCode = feeTypeCode;
	}

	public String getBalanceStatus() {
		return balanceStatus;
	}

	public void setBalanceStatus(String balanceStatus) {
		this.balanceStatus = balanceStatus;
	}

	public String getNotBalanceAmount() {
		return notBalanceAmount;
	}

	public void setNotBalanceAmount(String notBalanceAmount) {
		this.notBalanceAmount = notBalanceAmount;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public String getLossesDetailId() {
		return lossesDetailId;
	}

	public void setLossesDetailId(String lossesDetailId) {
		this.lossesDetailId = lossesDetailId;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}
	public String getLossesAmount() {
		return lossesAmount;
	}

	public void setLossesAmount(String lossesAmount) {
		this.lossesAmount = lossesAmount;
	}
	public String getFeeTypeValue() {
		return feeTypeValue;
	}

	public void setFeeTypeValue(String feeTypeValue) {
		this.feeTypeValue = feeTypeValue;
	}
	public String getIsSupplementBill() {
		return isSupplementBill;
	}

	public void setIsSupplementBill(String isSupplementBill) {
		this.isSupplementBill = isSupplementBill;
	}

}
