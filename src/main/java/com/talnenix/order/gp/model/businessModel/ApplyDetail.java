/*
 * Describes one line of a payment request: who is paid, which business order and core order the
 * line belongs to, its sequence, its amount and its type codes. UpdatePayStatus holds a list of
 * these as the per-line breakdown of a pay-status change. Every field is a String or a boxed
 * number with a plain getter and setter, so an unset amount or code reads as null rather than 0.
 */
package com.talnenix.order.gp.model.businessModel;

/**
 *
 * Description : ApplyDetail
 */
public class ApplyDetail {
    /*
     * 收款用户Id
     */
    private String payeeUserId;

    /**
     * Payee org-or-VIP id, paired with payeeOrgOrVipName; it is kept apart from payeeUserId, so
     * one line can carry both identities.
     */
    private String payeeOrgOrVipId;
    /*
     * 收款用户名
     */
    private String payeeOrgOrVipName;

    /*
     * 业务订单Id
     */
    private String businessOrderId;

    /*
     * 请示关联Id
     */
    private String relatedId;
    /*
     * 请示关联名
     */
    private String relatedName;
    /*
     * 请示排序号
     */
    private String seqNo;

    /*
     * 请示金额
     */
    private Double orderMoney;

    private String detaileId;

    /**
     * Core order id, number and type here mirror the business order id, number and type below; all
     * six are Strings, so the types are free text and not an enum.
     */
    private String coreOrderId;

    private String coreOrderNo;
    
    private String coreOrderType;

    private String paymentType;

    private String businessOrderNo;
    
    private String businessOrderType;
    
    /**
     * A Byte and not a Boolean, so any value from -128 to 127 is accepted; nothing here maps it to
     * true or false.
     */
    private Byte isSupplementBill;

    private Byte tradeType;
    
    /**
     * Like tradeType, this is a boxed Byte that is null until set, and no range of codes is
     * enforced.
     */
    private Byte amountType;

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

	public String getPayeeUserId() {
		return payeeUserId;
	}

	public void setPayeeUserId(String payeeUserId) {
		this.payeeUserId = payeeUserId;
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

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	/**
	 * Returns the boxed Double; assigning it to a double unboxes it and throws
	 * NullPointerException if no amount was set.
	 */
	public Double getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(Double orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getDetaileId() {
		return detaileId;
	}

	public void setDetaileId(String detaileId) {
		this.detaileId = detaileId;
	}

	public String getCoreOrderId() {
		return coreOrderId;
	}

	public void setCoreOrderId(String coreOrderId) {
		this.coreOrderId = coreOrderId;
	}

	public String getCoreOrderNo() {
		return coreOrderNo;
	}

	public void setCoreOrderNo(String coreOrderNo) {
		this.coreOrderNo = coreOrderNo;
	}

	public String getCoreOrderType() {
		return coreOrderType;
	}

	public void setCoreOrderType(String coreOrderType) {
		this.coreOrderType = coreOrderType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getBusinessOrderId() {
		return businessOrderId;
	}

	public void setBusinessOrderId(String businessOrderId) {
		this.businessOrderId = businessOrderId;
	}

	public String getBusinessOrderNo() {
		return businessOrderNo;
	}

	public void setBusinessOrderNo(String businessOrderNo) {
		this.businessOrderNo = businessOrderNo;
	}

	public String getBusinessOrderType() {
		return businessOrderType;
	}

	public void setBusinessOrderType(String businessOrderType) {
		this.businessOrderType = businessOrderType;
	}

	/**
	 * Returns the raw Byte code, which may be null; comparing it with == to a byte literal unboxes
	 * it and can throw.
	 */
	public Byte getIsSupplementBill() {
		return isSupplementBill;
	}

	public void setIsSupplementBill(Byte isSupplementBill) {
		this.isSupplementBill = isSupplementBill;
	}

	public Byte getTradeType() {
		return tradeType;
	}

	public void setTradeType(Byte tradeType) {
		this.tradeType = tradeType;
	}

	public Byte getAmountType() {
		return amountType;
	}

	public void setAmountType(Byte amountType) {
		this.amountType = amountType;
	}
    
}
