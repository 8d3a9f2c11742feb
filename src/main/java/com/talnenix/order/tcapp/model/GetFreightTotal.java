/*
 * Defines the freight calculation exchange: the request gives a distance, an optional car id, a
 * target and optional pass points, all as strings, and the response returns a total amount, a
 * total mileage and two lists of detail entries. Nothing here computes a value; each object is
 * filled by whoever builds it.
 */
package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.FrightInfoList;
import com.talnenix.order.tc.model.Supplement;

import java.util.List;

/**
 * 请求计费结构，计算运费
 */
public class GetFreightTotal {
	/**
	 * No field is checked here, so distance and reqTarget may also be left null even though only
	 * carId and passPoint are marked optional.
	 */
	public static class Request{
		//carId,passPoint均可空
		private String carId;
		private String distance;//总距离
		private String reqTarget;
		/**
		 * passPoint is one string rather than a list.
		 */
		private String passPoint;//途径点，可空
		public String getCarId() {
			return carId;
		}

		public void setCarId(String carId) {
			this.carId = carId;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getReqTarget() {
			return reqTarget;
		}

		public void setReqTarget(String reqTarget) {
			this.reqTarget = reqTarget;
		}

		public String getPassPoint() {
			return passPoint;
		}

		public void setPassPoint(String passPoint) {
			this.passPoint = passPoint;
		}
	}
	public static class Response{


		private String totalMoney;
		private String totalMileage;
		/**
		 * detail and supplementDetail are separate lists held by reference; nothing links their
		 * contents to totalMoney or totalMileage.
		 */
		private List<FrightInfoList> detail;
		private List<Supplement> supplementDetail;
		public String getTotalMoney() {
			return totalMoney;
		}
		public void setTotalMoney(String totalMoney) {
			this.totalMoney = totalMoney;
		}
		public String getTotalMileage() {
			return totalMileage;
		}
		public void setTotalMileage(String totalMileage) {
			this.totalMileage = totalMileage;
		}
		public List<FrightInfoList> getDetail() {
			return detail;
		}
		public void setDetail(List<FrightInfoList> detail) {
			this.detail = detail;
		}
		public List<Supplement> getSupplementDetail() {
			return supplementDetail;
		}
		public void setSupplementDetail(List<Supplement> supplementDetail) {
			this.supplementDetail = supplementDetail;
		}


	}
}
