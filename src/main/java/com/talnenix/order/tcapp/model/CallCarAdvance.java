/*
 * Carries the inputs for calling a car in advance: a use time, a receipt flag, a total freight, a
 * chosen car model id and a list of same-city order items. Each scalar value is a string, and the
 * Response class is empty.
 */
package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderSameCityInfo;

import java.util.List;

public class CallCarAdvance {
	public static class Request{
		private String callCarTime;	//	用车时间
		private String isReceipt;//是否要求回单
		private String freightTotal;//	运费总价
		/**
		 * The list is stored and returned by reference, so later changes a caller makes to it show
		 * through getOrderInfo; a null list stays null.
		 */
		private List<OrderSameCityInfo> orderInfo;//	同城订单商品列表
		private String carModelId;//指定车型id

		public String getCallCarTime() {
			return callCarTime;
		}
		public void setCallCarTime(String callCarTime) {
			this.callCarTime = callCarTime;
		}
		public String getIsReceipt() {
			return isReceipt;
		}
		public void setIsReceipt(String isReceipt) {
			this.isReceipt = isReceipt;
		}
		public String getFreightTotal() {
			return freightTotal;
		}
		public void setFreightTotal(String freightTotal) {
			this.freightTotal = freightTotal;
		}
		public List<OrderSameCityInfo> getOrderInfo() {
			return orderInfo;
		}
		public void setOrderInfo(List<OrderSameCityInfo> orderInfo) {
			this.orderInfo = orderInfo;
		}

		public String getCarModelId() {
			return carModelId;
		}

		public void setCarModelId(String carModelId) {
			this.carModelId = carModelId;
		}
	}
	public static class Response{

	}
}
