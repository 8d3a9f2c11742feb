/*
 * Same shape as HistoryLine: a request keyed by vehicle number and a response holding one
 * VehicleHistoryLineVo, here under the name vehicleHistoryLineVo, so the two responses do not
 * share property names.
 */
package com.talnenix.vehicle.appModel;

import com.talnenix.vehicle.businessModel.VehicleHistoryLineVo;

public class VehicleHistoryLine {

	public static class Request {
		private String vehicleNum;

		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}
	}
	
	public static class Response{
		private VehicleHistoryLineVo vehicleHistoryLineVo;

		public VehicleHistoryLineVo getVehicleHistoryLineVo() {
			return vehicleHistoryLineVo;
		}

		public void setVehicleHistoryLineVo(VehicleHistoryLineVo vehicleHistoryLineVo) {
			this.vehicleHistoryLineVo = vehicleHistoryLineVo;
		}
		
		
	}
}
