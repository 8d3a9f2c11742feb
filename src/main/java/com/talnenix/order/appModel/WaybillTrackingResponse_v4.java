/*
 * Holds one waybill tracking result in public String fields: the waybill summary, the start and
 * end locations, and contact details for the points at each end. It also carries a list of
 * WaybillTrackingStep entries.
 */
package com.talnenix.order.appModel;

import java.util.List;

public class WaybillTrackingResponse_v4 {

	public String number;

	public String volume;

	public String goodsName;

	public String weight;

	public String resultInfo;

	public String waybillStatus;

	public String startProvince;
	public String startCity;
	public String startArea;

	public String sPointName;
	public String sPointTel;

	public String sPointAddress;

	public String endProvince;

	public String endCity;

	public String endArea;

	public String ePointName;
	public String ePointTel;

	public String ePointAddress;

	public String billType;

	public String pickType;

	public String billId;

	/**
	 * No initializer is given, so this stays null rather than empty until it is assigned.
	 */
	public List<WaybillTrackingStep> steps;
}
