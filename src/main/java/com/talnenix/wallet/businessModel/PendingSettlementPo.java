/*
 * Holds one unsettled fee item: settled flag, payer and payee ids and names, trade bill type and
 * id, outstanding amount and fee-party type code, all as strings with accessors.
 */
package com.talnenix.wallet.businessModel;

public class PendingSettlementPo {

	// 支付状态
	private String balanceStatus; //        "balanceStatus": "N", //结清状态 N：未结清，Y：结清
	private String payerMemberId; //付款方
	private String payerName; //付款方
	/**
	 * Per its note, an empty payee stands for the trading centre, so a blank value here carries
	 * meaning rather than marking missing data.
	 */
	private String payeeMemberId;  //收款方  收款方为空是交易中心
	private String payeeName;
	private String tradeBillType; //    外部交易单类型代码
	private String tradeBillId; //外部交易id
	/**
	 * Outstanding amount as text; no scale or sign is enforced.
	 */
	private String notBalanceAmount; //未结清费用金额
	private String feeTypeCode; //费用方类型码值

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
}
