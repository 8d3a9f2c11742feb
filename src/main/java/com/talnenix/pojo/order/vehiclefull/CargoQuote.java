/*
 * Holds one quote on a cargo as plain strings, with public fields and matching accessors, so code
 * can read or write either way. It is not Serializable, unlike OrderPay, which carries the same
 * five payment and receipt fields but is keyed by an order instead of a cargo.
 */
package com.talnenix.pojo.order.vehiclefull;

public class CargoQuote {
	
	// 主键
	public String id;
	// 货物ID
	public String cargoEntiretyId;
	// 用户ID
	public String userId;
	// 报价时间
	public String quoteTime;
	// 抢单创建时间
	public String createTime;
	// 预付款
	public String prepayMoney;
	// 到付款
	public String arriveMoney;
	// 代收款
	public String collectionMoney;
	// 付款类型
	public String payType;
	// 回单类型
	public String receiptType;
	
	/**
	 * No field is checked or converted: amounts and times are kept exactly as given, so any
	 * parsing to numbers or dates is up to the caller, and a null stays null.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCargoEntiretyId() {
		return cargoEntiretyId;
	}

	public void setCargoEntiretyId(String cargoEntiretyId) {
		this.cargoEntiretyId = cargoEntiretyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getQuoteTime() {
		return quoteTime;
	}

	public void setQuoteTime(String quoteTime) {
		this.quoteTime = quoteTime;
	}	

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPrepayMoney() {
		return prepayMoney;
	}

	/**
	 * Stores the amount string unchanged, so an empty or non-numeric value is accepted here.
	 */
	public void setPrepayMoney(String prepayMoney) {
		this.prepayMoney = prepayMoney;
	}

	public String getArriveMoney() {
		return arriveMoney;
	}

	public void setArriveMoney(String arriveMoney) {
		this.arriveMoney = arriveMoney;
	}

	public String getCollectionMoney() {
		return collectionMoney;
	}

	public void setCollectionMoney(String collectionMoney) {
		this.collectionMoney = collectionMoney;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}
	
}
