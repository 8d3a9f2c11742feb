/*
 * Response with the same shape as QueryCarriageOrderResponse: a list of OrderVehicleFullVo that
 * stays null until assigned, and a setter that keeps the given reference.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.order.vehiclefull.OrderVehicleFullVo;

import java.util.List;

public class QueryCarriageTaskResponse extends BaseResponse{
	
	public List<OrderVehicleFullVo> orderVehicleFullVos;

	public List<OrderVehicleFullVo> getOrderVehicleFullVos() {
		return orderVehicleFullVos;
	}

	public void setOrderVehicleFullVos(List<OrderVehicleFullVo> orderVehicleFullVos) {
		this.orderVehicleFullVos = orderVehicleFullVos;
	}
			
}
