/*
 * Request carries a vehicle number through a getter and setter declared above its private field;
 * Response wraps a single VehicleInfo.
 */
package com.talnenix.vehicle.appModel;

import com.talnenix.vehicle.businessModel.VehicleInfo;

public class VehicleInfoPo {
	public static class Request{
		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}

		private String vehicleNum;
	}
	
	public static class Response{
		private VehicleInfo vehicleInfo;
		
	}
}
