/*
 * Response that adds a single OrderVehicleFullInfoVo to BaseResponse; the field is public, has a
 * getter and setter, and stays null until assigned.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.order.vehiclefull.OrderVehicleFullInfoVo;

public class GetCarOrderInfoResponse extends BaseResponse{
	
	/**
	 * OrderVehicleFullInfoVo
	 */
	public OrderVehicleFullInfoVo orderVehicleFullInfoVo;

	public OrderVehicleFullInfoVo getOrderVehicleFullInfoVo() {
		return orderVehicleFullInfoVo;
	}

	public void setOrderVehicleFullInfoVo(OrderVehicleFullInfoVo orderVehicleFullInfoVo) {
		this.orderVehicleFullInfoVo = orderVehicleFullInfoVo;
	}
	
}
