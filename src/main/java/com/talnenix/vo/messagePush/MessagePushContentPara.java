/*
 * Collects the order, payment and contact values for a push message's content as private string
 * fields, each reached only through its own getter and setter, with no validation or conversion.
 */
package com.talnenix.vo.messagePush;

public class MessagePushContentPara {
	/**
	 * orderId and orderNo are separate fields with their own accessors; setting one never fills
	 * the other.
	 */
	private String orderId;
	/**
	 * Amount is held as text, so any numeric formatting or rounding must happen before it is set.
	 */
	private String amount;
	private String billType;
	private String phoneNum;
	private String ownBank;
	private String otherName;
	private String cardNo;
	private String feeTypeValue;
	private String orderNo;
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getBillType() {
		return billType;
	}
	public void setBillType(String billType) {
		this.billType = billType;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getOwnBank() {
		return ownBank;
	}
	public void setOwnBank(String ownBank) {
		this.ownBank = ownBank;
	}
	public String getOtherName() {
		return otherName;
	}
	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getFeeTypeValue() {
		return feeTypeValue;
	}
	public void setFeeTypeValue(String feeTypeValue) {
		this.feeTypeValue = feeTypeValue;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
