/*
 * Pairs a request carrying one car owner id with a response holding a list of CarOwnerMapVo
 * records; both are plain holders whose accessors pass values through without checks.
 */
package com.talnenix.vehicle.appModel;

import com.talnenix.vehicle.businessModel.CarOwnerMapVo;

import java.util.List;

public class CarOwnerMap {

	public static class Request {
		private String carOwnerId;

		public String getCarOwnerId() {
			return carOwnerId;
		}

		public void setCarOwnerId(String carOwnerId) {
			this.carOwnerId = carOwnerId;
		}
	}

	public static class Response {

		private List<CarOwnerMapVo> list;

		public List<CarOwnerMapVo> getList() {
			return list;
		}

		public void setList(List<CarOwnerMapVo> list) {
			this.list = list;
		}

	}

}
