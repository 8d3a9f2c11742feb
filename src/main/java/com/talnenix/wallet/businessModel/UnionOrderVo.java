/*
 * Serializable holder for an order's number, time and user id, each a String set and read through
 * plain accessors with no checks.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class UnionOrderVo implements Serializable{

	/**
	 * Keeping this number fixed lets serialized instances be read back after compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 3342210319343666155L;
	private String paymentOrderNo;
	private String paymentOrderTime;
	private String userId;

	public String getPaymentOrderNo() {
		return paymentOrderNo;
	}

	public void setPaymentOrderNo(String paymentOrderNo) {
		this.paymentOrderNo = paymentOrderNo;
	}

	public String getPaymentOrderTime() {
		return paymentOrderTime;
	}

	public void setPaymentOrderTime(String paymentOrderTime) {
		this.paymentOrderTime = paymentOrderTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
