/*
 * Holds an authentication flag, a rating, an OrderStaticVO and a position; the primitives read
 * false and 0.0 until set.
 */
package com.talnenix.pojo.trunk;

import com.talnenix.pojo.order.vehiclefull.OrderStaticVO;
import com.talnenix.pojo.track.PositionPO;

public class VehicleOperatorVO {
	public boolean isAuthentication;
	public double appraiseStar;
	public OrderStaticVO orderStaticVO;
	/**
	 * In setPositionPO the bare name PositionPO refers to this field, not the type, so the
	 * argument is stored.
	 */
	public PositionPO PositionPO;
	public OrderStaticVO getOrderStaticVO() {
		return orderStaticVO;
	}
	public void setOrderStaticVO(OrderStaticVO orderStaticVO) {
		this.orderStaticVO = orderStaticVO;
	}
	public PositionPO getPositionPO() {
		return PositionPO;
	}
	public void setPositionPO(PositionPO positionPO) {
		PositionPO = positionPO;
	}
	/**
	 * These accessors form a bean property named authentication, while the public field is named
	 * isAuthentication.
	 */
	public boolean isAuthentication() {
		return isAuthentication;
	}
	public void setAuthentication(boolean isAuthentication) {
		this.isAuthentication = isAuthentication;
	}
	public double getAppraiseStar() {
		return appraiseStar;
	}
	public void setAppraiseStar(double appraiseStar) {
		this.appraiseStar = appraiseStar;
	}
}
