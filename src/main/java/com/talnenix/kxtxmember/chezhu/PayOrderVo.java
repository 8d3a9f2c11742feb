/*
 * A serializable record of one fee line in a payment order. It holds a losses detail id, a fee
 * type code, an amount and a supplement-bill flag, all as strings with plain getters and setters.
 */
package com.talnenix.kxtxmember.chezhu;

import java.io.Serializable;

public class PayOrderVo implements Serializable {
	private static final long serialVersionUID = 62746158549821901L;
	public String lossesDetailId;
	public String feeTypeCode; // 费用类型代号
	public String amount; // 金额
	private String isSupplementBill; // 是否补单

	/**
	 * The three public fields start out initialised rather than null, while isSupplementBill stays
	 * null until setIsSupplementBill is called.
	 */
	public PayOrderVo() {
		this.feeTypeCode = "";
		this.amount = "";
		this.lossesDetailId = "";
	}

	public String getLossesDetailId() {
		return lossesDetailId;
	}

	public void setLossesDetailId(String lossesDetailId) {
		this.lossesDetailId = lossesDetailId;
	}

	public String getFeeTypeCode() {
		return feeTypeCode;
	}

	public void setFeeTypeCode(String feeTypeCode) {
		this.feeTypeCode = feeTypeCode;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getIsSupplementBill() {
		return isSupplementBill;
	}

	public void setIsSupplementBill(String isSupplementBill) {
		this.isSupplementBill = isSupplementBill;
	}

}
