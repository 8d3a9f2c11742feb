/*
 * Wraps a list of OrderPo as the property orderList, which is null until set.
 */
package com.talnenix.order.gp.model.businessModel;

import java.util.List;

public class OrderPoList {
	private List<OrderPo> orderList;

	public List<OrderPo> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<OrderPo> orderList) {
		this.orderList = orderList;
	}
	
}
