/*
 * Plain holder with public String fields for one order's organization, charge types, total fee,
 * employee, operation type, company and waybill number; it has no methods.
 */
package com.talnenix.order.appModel;

public class WaybillHarvest {
	public  String orgId;
	public  String orgName;
	public  String orderNo;
	public  String orderId;
	public  String chargeType;
	public  String gpChargeType;
	public  String totalFee;
	public  String employeeId;
	public  String employeeName;
	public  String operType;
	public  String companyId;
	public  String companyName;

	/**
	 * 运单号
	 */
	public  String waybillNo;
}
