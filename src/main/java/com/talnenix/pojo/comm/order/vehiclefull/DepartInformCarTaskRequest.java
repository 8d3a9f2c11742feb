/*
 * Request holding only an order vehicle id, which is a public field and also has a getter and
 * setter.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

public class DepartInformCarTaskRequest extends BaseRequest{
	
	/**
	 * orderVehicleId
	 */
	public String orderVehicleId;

	/**
	 * Checks no field; returns null whatever str holds.
	 */
	@Override
	public String check(String str) {
		return null;
	}

	public String getOrderVehicleId() {
		return orderVehicleId;
	}

	public void setOrderVehicleId(String orderVehicleId) {
		this.orderVehicleId = orderVehicleId;
	}
	
	
}
