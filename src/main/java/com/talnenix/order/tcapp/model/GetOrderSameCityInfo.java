/*
 * Looks up one same-city order by id: the request carries only orderId, and the response holds the
 * order and its item list as separate fields.
 */
package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderSameCity;
import com.talnenix.order.tc.model.OrderSameCityInfo;

import java.util.List;

public class GetOrderSameCityInfo {

	public static class Request {
		private String orderId;
		public String getOrderId() {
			return orderId;
		}
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
	}

	public static class Response{
		private OrderSameCity orderSameCity;//	同城订单
		/**
		 * The order and the item list are set independently, so nothing here ensures the items
		 * belong to orderSameCity.
		 */
		private List<OrderSameCityInfo> orderInfos;//	同城商品列表

		public OrderSameCity getOrderSameCity() {
			return orderSameCity;
		}
		public void setOrderSameCity(OrderSameCity orderSameCity) {
			this.orderSameCity = orderSameCity;
		}
		public List<OrderSameCityInfo> getOrderInfos() {
			return orderInfos;
		}
		public void setOrderInfos(List<OrderSameCityInfo> orderInfos) {
			this.orderInfos = orderInfos;
		}

	}
}
