/*
 * Records one account movement, such as an income, settlement or withdrawal, as serializable text
 * fields for display, with amounts, flags and times all held as Strings. Fields are public and
 * also exposed through accessors, some of which use names that differ from their field.
 */
package com.talnenix.vo.user;

import java.io.Serializable;

public class AccountRecordsVo implements Serializable{
	/**
	 * Fixed explicitly, so adding fields keeps older serialized records readable.
	 */
	private static final long serialVersionUID = -548840055109679263L;
	
	//A:入账       B:结算N:提现
	
	public String recordType;
	//单号
		public String orderNo;
		//业务类型（运单结算 /卡提现）
		public String serviceTypeName;
		//支付方式
		public String paymentTypeName;
		//支付金额
		public String orderAmount;
		//是否已拨款
		public String isPaied;
		//流水号
		public String transNo;
		//录入时间
		public String inputTime;
		//返回时间
		public String returnTime;
		//失败原因
		public String errorMsg;

		//卡号
		public String cardNo;
		/**
		 * serviceAmount, like orderAmount, is text, so any sum or comparison needs parsing first.
		 */
		public String serviceAmount;


	
	public String getServiceTypeName() {
		return serviceTypeName;
	}
	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPaymentTypeName() {
		return paymentTypeName;
	}
	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}
	/**
	 * These accessors back orderAmount, yet bean tools see a property called orderAmountString, so
	 * mappers keyed on orderAmount reach only the public field.
	 */
	public String getOrderAmountString() {
		return orderAmount;
	}
	public void setOrderAmountString(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	
	public String getIsPaied() {
		return isPaied;
	}
	public void setIsPaied(String isPaied) {
		this.isPaied = isPaied;
	}
	public String getTransNo() {
		return transNo;
	}
	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}
	public String getInputTime() {
		return inputTime;
	}
	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}
	public String getReturnTime() {
		return returnTime;
	}
	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getRecordType() {
		return recordType;
	}
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}
	public String getServiceAmount() {
		return serviceAmount;
	}
	/**
	 * Reads use getServiceAmount but writes use setServiceAmountString, so bean introspection sees
	 * a read-only serviceAmount and a separate write-only serviceAmountString.
	 */
	public void setServiceAmountString(String serviceAmount) {
		this.serviceAmount = serviceAmount;
	}

}
