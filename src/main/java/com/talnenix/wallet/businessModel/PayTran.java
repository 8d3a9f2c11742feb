/*
 * Describes one payment transaction request. It holds the hub and organization ids, the operator's
 * name, the target user and phone, the fee-party type code and settlement amount, and the
 * waybill's trade bill type, trade bill id and payer member id. All fields are public strings with
 * matching accessors, so they can be set either directly or through setters.
 */
package com.talnenix.wallet.businessModel;

import java.io.Serializable;

public class PayTran implements Serializable {
	private static final long serialVersionUID = -8519932588288225112L;
	public String hubId; //网点id
	public String orgId; //组织id
	public String operName;  //操作人姓名
	/**
	 * Per its note, this identifies the target user when settlement is private; nothing here
	 * checks that it is set in that case.
	 */
	public String otherUserId; //buyer_id，目标用户id ，如果结算类型为对私结算的话 
	public String otherPhone;
	public String feeTypeCode; //费用方类型码值
	/**
	 * Amount as text; it is not parsed or compared with any pending amount here.
	 */
	public String settleAmount;  //结算金额
	//以下为运单字段
	public String tradeBillType; //外部交易类型id
	public String tradeBillId; //交易单号
	public String payerMemberId; //付款人

	public String getHubId() {
		return hubId;
	}
	public void setHubId(String hubId) {
		this.hubId = hubId;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getOperName() {
		return operName;
	}
	public void setOperName(String operName) {
		this.operName = operName;
	}
	public String getOtherUserId() {
		return otherUserId;
	}
	public void setOtherUserId(String otherUserId) {
		this.otherUserId = otherUserId;
	}
	public String getOtherPhone() {
		return otherPhone;
	}
	public void setOtherPhone(String otherPhone) {
		this.otherPhone = otherPhone;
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
	public String getFeeTypeCode() {
		return feeTypeCode;
	}
	public void setFeeTypeCode(String feeTypeCode) {
		this.feeTypeCode = feeTypeCode;
	}
	public String getSettleAmount() {
		return settleAmount;
	}
	public void setSettleAmount(String settleAmount) {
		this.settleAmount = settleAmount;
	}
	public String getPayerMemberId() {
		return payerMemberId;
	}
	public void setPayerMemberId(String payerMemberId) {
		this.payerMemberId = payerMemberId;
	}
	
	
}
