/*
 * Request wrapper that carries one UpdateTmsOrderDetail under the orderDetailResult property, set
 * and read through plain accessors.
 */
package com.talnenix.kxtxmember.bean;

/**
 * TMS_UPDATE_TMS_ORDER_DETAIL请求
 */
public class UpdateTmsOrderDetailRequ {
	private UpdateTmsOrderDetail orderDetailResult;
	
	public UpdateTmsOrderDetail getOrderDetailResult() {
		return orderDetailResult;
	}

	public void setOrderDetailResult(UpdateTmsOrderDetail orderDetailResult) {
		this.orderDetailResult = orderDetailResult;
	}
}
