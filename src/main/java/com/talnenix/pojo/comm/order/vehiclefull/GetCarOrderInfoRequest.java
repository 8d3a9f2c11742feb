/*
 * Request carrying one order vehicle id.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

public class GetCarOrderInfoRequest extends BaseRequest{

	/**
	 * orderVehicleId
	 */
	public String orderVehicleId;
	
	/**
	 * Passes str and a one-name array holding orderVehicleId to the base checkParams, and returns
	 * that call's result unchanged.
	 */
	@Override
	public String check(String str) {
		String[] _str = {"orderVehicleId"};
		return super.checkParams(str, _str);
	}

	public String getOrderVehicleId() {
		return orderVehicleId;
	}

	public void setOrderVehicleId(String orderVehicleId) {
		this.orderVehicleId = orderVehicleId;
	}
}
