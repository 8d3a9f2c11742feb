/*
 * Response holding one list of waybill value objects beside BaseResponse's fields. Its getter and
 * setter only return or store that list reference. It has the same shape as QuerySignTaskResponse.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.order.vehiclefull.OrderVehicleFullVo;

import java.util.List;

/**
 * Class Name : QuerySignOrderResponse
 */
public class QuerySignOrderResponse extends BaseResponse {

	public List<OrderVehicleFullVo> orderVehicleFullVos;
	
	/**
	 * @return orderVehicleFullVos
	 */
	public List<OrderVehicleFullVo> getOrderVehicleFullVos() {
		return orderVehicleFullVos;
	}

	/**
	 * @param orderVehicleFullVos 要设置的 orderVehicleFullVos
	 */
	public void setOrderVehicleFullVos(List<OrderVehicleFullVo> orderVehicleFullVos) {
		this.orderVehicleFullVos = orderVehicleFullVos;
	}



	
}
