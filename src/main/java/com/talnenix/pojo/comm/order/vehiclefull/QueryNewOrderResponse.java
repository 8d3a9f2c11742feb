/*
 * Response holding two separate lists beside BaseResponse's fields: waybill value objects and
 * intent-order value objects, each with a plain getter and setter. It uses the same two list types
 * as QueryNewTaskResponse, with the fields declared in the opposite order. The accessors neither
 * copy nor merge the lists, so a caller gets the stored references.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.order.vehiclefull.IntentOrderVehicleFullVo;
import com.talnenix.vo.order.vehiclefull.OrderVehicleFullVo;

import java.util.List;

/**
 * Class Name : QueryNewOrderResponse
 */
public class QueryNewOrderResponse extends BaseResponse {

	/**
	 * 运单列表
	 * */
	public List<OrderVehicleFullVo> orderVehicleFullVos;

	/**
	 * 意向单列表
	 * */
	public List<IntentOrderVehicleFullVo> inOrderVehicles;
	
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

}
