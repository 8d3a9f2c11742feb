/*
 * Carries one settlement record as plain strings: payer and payee member ids and names, the trade
 * bill type and id, fee type, balance status, settle mode, and the unsettled and settled amounts.
 * Each accessor stores or returns its field unchanged, with no parsing or checks, so amounts stay
 * text and callers convert them. No method reads another field, so setters can run in any order.
 */
package com.talnenix.order.order.model.appModel;

import java.io.Serializable;

public class PendingSettlementPo implements Serializable{

	private String payerName;
	private String payeeMemberId;
	/**
	 * feeTypeCode and balanceStatus start as empty strings, so a new instance returns "" for them,
	 * not null, until a setter runs.
	 */
	private String feeTypeCode="";
	private String balanceStatus = "";
	private String tradeBillType;
	private String tradeBillId;
	private String payerMemberId;
	/**
	 * Starts as the text "0" while settledBalanceAmount starts null, so code parsing both amounts
	 * on a fresh instance must handle null for the settled one.
	 */
	private String notBalanceAmount = "0";
	private String payeeName;
	private String settleMode;
	private String settledBalanceAmount;
	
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
	/**
	 * Stores the value as given; passing null replaces the "0" default with null.
	 */
	public void setNotBalanceAmount(String notBalanceAmount) {
		this.notBalanceAmount = notBalanceAmount;
	}
	public String getPayeeName() {
		return payeeName;
	}
	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}
	public String getSettleMode() {
		return settleMode;
	}
	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
	}
	public String getSettledBalanceAmount() {
		return settledBalanceAmount;
	}
	public void setSettledBalanceAmount(String settledBalanceAmount) {
		this.settledBalanceAmount = settledBalanceAmount;
	}
	 
	
}
