/*
 * Wraps a list of OrderTrack as the property orderList, which stays null until set.
 */
package com.talnenix.order.gp.model.businessModel;

import java.util.List;

public class OrderTrackList {
	private List<OrderTrack> orderList;

	public List<OrderTrack> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<OrderTrack> orderList) {
		this.orderList = orderList;
	}
	
}
