/*
 * Carries the payment terms of one order as plain strings: the order id, three amounts, a payment
 * type and a receipt type. Fields are public and are also exposed through accessors, and the class
 * is Serializable with a fixed version id.
 */
package com.talnenix.pojo.order.vehiclefull;

import java.io.Serializable;

public class OrderPay implements Serializable{

	/**
	 * Fixing the id at 1 keeps serialized instances readable after fields change, as long as the
	 * changes stay compatible.
	 */
	public static final long serialVersionUID = 1L;
	//主键
	public String id;       
	//订单id
	public String vehicleOrderId;  
	//预付款
	public String prepayMoney;
	//到付款
	public String arriveMoney;
	//代收款
	public String collectionMoney;
	//付款类型
	public String payType;
	//回单类型
	public String receiptType;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVehicleOrderId() {
		return vehicleOrderId;
	}
	public void setVehicleOrderId(String vehicleOrderId) {
		this.vehicleOrderId = vehicleOrderId;
	}
	public String getPrepayMoney() {
		return prepayMoney;
	}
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
	/**
	 * Static accessor for the version id, which is always 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}    
	
	
}
