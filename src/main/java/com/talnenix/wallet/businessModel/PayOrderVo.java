/*
 * Holds one settlement line for a payment order: fee-party type, settlement mode, amount, a
 * losses-detail id and a supplement-bill flag.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class PayOrderVo implements Serializable {

	private static final long serialVersionUID = 62746158549821901L;

	private String isSupplementBill;//是否是补单
	/**
	 * The four public fields start as empty strings rather than null, so an unfilled line reads as
	 * "". isSupplementBill has no initialiser, so it stays null until set.
	 */
	public String feeTypeCode = ""; //费用方类型
	public String settleMode = ""; //结算方式
	public String amount = ""; //结算金额
	public String lossesDetailId = "";


	public String getSettleMode() {
		return settleMode;
	}
	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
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
