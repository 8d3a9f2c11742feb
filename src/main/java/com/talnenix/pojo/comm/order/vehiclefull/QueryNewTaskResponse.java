/*
 * Response holding an intent-order value-object list and a waybill value-object list beside
 * BaseResponse's fields. It has the same list types and accessor names as QueryNewOrderResponse.
 * Each getter and setter just returns or stores its list reference, with no copying or null
 * checks.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.order.vehiclefull.IntentOrderVehicleFullVo;
import com.talnenix.vo.order.vehiclefull.OrderVehicleFullVo;

import java.util.List;

/**
 * Class Name : QueryNewTaskResponse
 */
public class QueryNewTaskResponse extends BaseResponse {

	public List<IntentOrderVehicleFullVo> inOrderVehicles;
	public List<OrderVehicleFullVo> orderVehicleFullVos;
	/**
	 * @return inOrderVehicles
	 */
	public List<IntentOrderVehicleFullVo> getInOrderVehicles() {
		return inOrderVehicles;
	}
	/**
	 * @param inOrderVehicles 要设置的 inOrderVehicles
	 */
	public void setInOrderVehicles(List<IntentOrderVehicleFullVo> inOrderVehicles) {
		this.inOrderVehicles = inOrderVehicles;
	}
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
