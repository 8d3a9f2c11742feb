/*
 * Serializable sign-for list row. Every waybill, goods, station, consignee and fee value is a
 * public String, written directly with no accessors or checks. IsAliOrder is the only boolean
 * field.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

/**
 * 签收列表展示信息
 */
public class SignListBean implements Serializable {

	/**
	 * An explicit id keeps older serialized rows readable after compatible field changes. Raise it
	 * when a change breaks compatibility.
	 */
	private static final long serialVersionUID = 1L;
	public String WaybillNo;
	public String GoodsNo;
	public String WayBillId;
	public String TotalGoodsName;
	public String TotalGoodsType;
	public String TotalPackingType;
	public String TotalGoodsWeight;
	public String TotalGoodsVolume;
	public String TotalGoodsQuantity;
	public String BeginStation;
	public String EndStation;
	public String Consignee;
	public String ConsigneePhone;
	public String ConsigneeMobile;
	public String ConsigneeCompany;
	public String ConsigneeAddress;
	/**
	 * Fee amounts are kept as text, so they must be parsed before any sum or comparison.
	 */
	public String TotalFee;
	public String ServiceFee;
	public String TranFee;
	public String PickupFee;
	public String DeliverFee;
	public String OtherFee;
	public String InsuranceFee;
	public String GPServiceCharge;
	public String ArrivePayment;
	public String SendPayment;
	public String ReturnPayment;
	public String DeliveryMode;
	public String GPBackType;
	public String ServiceFeePayment;
	public String GoodsPayment;
	public String ReturnQuantity;
	public boolean IsAliOrder;
	public String ConsignTime;
	public String BeginStationName;
	public String EndStationName;

}
