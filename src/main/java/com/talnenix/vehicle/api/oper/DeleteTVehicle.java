/*
 * Request carries only a vehicle number, which is public and also reachable through its get/set
 * pair; Response is empty.
 */
package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

public class DeleteTVehicle implements Serializable{
	private static final long serialVersionUID = 1L;

	public static class Request{

		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}

		/** 所属车辆号码 */
		public String vehicleNum;


	}

	public static class Response{

	}
}
