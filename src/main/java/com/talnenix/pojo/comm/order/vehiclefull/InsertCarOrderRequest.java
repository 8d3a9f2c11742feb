/*
 * Request that carries an OrderVehicleFullPo and an OrderPay object, together with three strings:
 * a cargo entirety id, a check code and a user id.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;
import com.talnenix.pojo.order.vehiclefull.OrderPay;
import com.talnenix.pojo.order.vehiclefull.OrderVehicleFullPo;

public class InsertCarOrderRequest extends BaseRequest{
	
	/**
	 * orderVehicleFullPo
	 */
	public OrderVehicleFullPo orderVehicleFullPo;
	/**
	 * OrderPay
	 */
	public OrderPay orderPay;
	/**
	 * Plain string stored beside the two order objects; like the other fields it is public, so
	 * callers can assign it directly or through its setter.
	 */
	public String cargoEntiretyId;

	public String checkCode;
	public String userId;


	/**
	 * Checks none of the five fields and returns null for any str.
	 */
	@Override
	public String check(String str) {
		
		return null;
	}

	public OrderPay getOrderPay() {
		return orderPay;
	}

	public void setOrderPay(OrderPay orderPay) {
		this.orderPay = orderPay;
	}

	public OrderVehicleFullPo getOrderVehicleFullPo() {
		return orderVehicleFullPo;
	}

	public void setOrderVehicleFullPo(OrderVehicleFullPo orderVehicleFullPo) {
		this.orderVehicleFullPo = orderVehicleFullPo;
	}

	public String getCargoEntiretyId() {
		return cargoEntiretyId;
	}

	public void setCargoEntiretyId(String cargoEntiretyId) {
		this.cargoEntiretyId = cargoEntiretyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}


	/**
	 * The checkCode setter comes before its getter, the reverse of the other pairs; this order has
	 * no effect on behaviour.
	 */
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getCheckCode() {
		return checkCode;
	}
}
