/*
 * Request carrying an order vehicle id, the consigner's and consignee's phone numbers, and two
 * further strings, qs and ps, all public with getters and setters.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

public class PickCargoTaskRequest extends BaseRequest{
	
	/**
	 * orderVehicleId
	 */
	public String orderVehicleId;
	public String consignerPhone;//发货人电话
	public String consigneePhone;//收货人电话
	public String qs;
	public String ps;

	/**
	 * Passes str and the three names orderVehicleId, consignerPhone and consigneePhone to the base
	 * checkParams and returns its result; qs and ps are not in that list.
	 */
	@Override
	public String check(String str) {
		String[] str_ = {"orderVehicleId","consignerPhone","consigneePhone"};
		return super.checkParams(str, str_);
	}

	public String getOrderVehicleId() {
		return orderVehicleId;
	}

	public void setOrderVehicleId(String orderVehicleId) {
		this.orderVehicleId = orderVehicleId;
	}

	public String getConsignerPhone() {
		return consignerPhone;
	}

	public void setConsignerPhone(String consignerPhone) {
		this.consignerPhone = consignerPhone;
	}

	public String getConsigneePhone() {
		return consigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}

	public String getQs() {
		return qs;
	}

	public void setQs(String qs) {
		this.qs = qs;
	}

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}


}
