/*
 * Holds the data of one balance payment as a serializable bean: payer and payee ids and names, the
 * amount, order and transfer references, operator details and a list of PayOrderVo entries. Every
 * field is set and read through plain accessors that do no conversion or checking, so callers
 * handle all validation and formatting.
 */
package com.talnenix.wallet.esbModel;

import com.talnenix.wallet.businessModel.PayOrderVo;

import java.io.Serializable;
import java.util.List;

public class GaBalancePay implements Serializable {
	/**
	 * 余额支付公用类
	 */
	private static final long serialVersionUID = -1717483191809918318L;

	/**
	 * Held as text, so no rounding or numeric parsing happens here. Readers must parse it
	 * themselves, and null or non-numeric text passes through unchanged.
	 */
	private String totalMoney;
	private String payerOrgOrVipId;
	private String payerOrgOrVipName;
	private String payeeOrgOrVipId;
	private String payeeOrgOrVipName;
	private String orderNo;
	private String orderId;
	/**
	 * A boxed Integer, like tradeType and orderType, so a value that was never set is null.
	 * Unboxing such a value into an int throws NullPointerException.
	 */
	private Integer transactionBillType;
	private Integer tradeType;
	private String relatedId;
	private String relatedName;
	private String optOrgOrVipId;
	private String optOrgOrVipName;
	private String lastNotifyEsb;
	private String transferNo;
	private String remark;
	/**
	 * Public, so code can replace the list without calling the setter. The getter and setter share
	 * this one reference and never copy it.
	 */
	public List<PayOrderVo> payOrders;//订单列表

	private String optPhoneNum; // 操作人手机号
	private Integer orderType;  // 订单类型
	/**
	 * Stored as raw text, and this class enforces no date format on it.
	 */
	private String tradeBillCreateTime;//交易流水创建时间

	/**
	 * Returns the stored list itself, so changes made through the returned list are visible in
	 * this object. Returns null if the list was never set.
	 */
	public List<PayOrderVo> getPayOrders() {
		return payOrders;
	}

	public String checkParams() {
		//TODO 定义业务逻辑验证

		return "ok";
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show up here.
	 */
	public void setPayOrders(List<PayOrderVo> payOrders) {
		this.payOrders = payOrders;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getPayerOrgOrVipId() {
		return payerOrgOrVipId;
	}

	public void setPayerOrgOrVipId(String payerOrgOrVipId) {
		this.payerOrgOrVipId = payerOrgOrVipId;
	}

	public String getPayerOrgOrVipName() {
		return payerOrgOrVipName;
	}

	public void setPayerOrgOrVipName(String payerOrgOrVipName) {
		this.payerOrgOrVipName = payerOrgOrVipName;
	}

	public String getPayeeOrgOrVipId() {
		return payeeOrgOrVipId;
	}

	public void setPayeeOrgOrVipId(String payeeOrgOrVipId) {
		this.payeeOrgOrVipId = payeeOrgOrVipId;
	}

	public String getPayeeOrgOrVipName() {
		return payeeOrgOrVipName;
	}

	public void setPayeeOrgOrVipName(String payeeOrgOrVipName) {
		this.payeeOrgOrVipName = payeeOrgOrVipName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Integer getTransactionBillType() {
		return transactionBillType;
	}

	public void setTransactionBillType(Integer transactionBillType) {
		this.transactionBillType = transactionBillType;
	}

	public Integer getTradeType() {
		return tradeType;
	}

	public void setTradeType(Integer tradeType) {
		this.tradeType = tradeType;
	}

	public String getRelatedId() {
		return relatedId;
	}

	public void setRelatedId(String relatedId) {
		this.relatedId = relatedId;
	}

	public String getRelatedName() {
		return relatedName;
	}

	public void setRelatedName(String relatedName) {
		this.relatedName = relatedName;
	}

	public String getOptOrgOrVipId() {
		return optOrgOrVipId;
	}

	public void setOptOrgOrVipId(String optOrgOrVipId) {
		this.optOrgOrVipId = optOrgOrVipId;
	}

	public String getOptOrgOrVipName() {
		return optOrgOrVipName;
	}

	public void setOptOrgOrVipName(String optOrgOrVipName) {
		this.optOrgOrVipName = optOrgOrVipName;
	}

	public String getLastNotifyEsb() {
		return lastNotifyEsb;
	}

	public void setLastNotifyEsb(String lastNotifyEsb) {
		this.lastNotifyEsb = lastNotifyEsb;
	}

	public String getTransferNo() {
		return transferNo;
	}

	public void setTransferNo(String transferNo) {
		this.transferNo = transferNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOptPhoneNum() {
		return optPhoneNum;
	}

	public void setOptPhoneNum(String optPhoneNum) {
		this.optPhoneNum = optPhoneNum;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public String getTradeBillCreateTime() {
		return tradeBillCreateTime;
	}

	public void setTradeBillCreateTime(String tradeBillCreateTime) {
		this.tradeBillCreateTime = tradeBillCreateTime;
	}
}
