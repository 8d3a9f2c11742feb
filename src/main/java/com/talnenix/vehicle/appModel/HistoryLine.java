/*
 * Pairs a request keyed by vehicle number with a response wrapping one VehicleHistoryLineVo; the
 * field and its accessors keep the spelling histroy, which callers must use as written.
 */
package com.talnenix.vehicle.appModel;

import com.talnenix.vehicle.businessModel.VehicleHistoryLineVo;

public class HistoryLine {

	public static class Request{
		private String vehicleNum;

		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}
		
	}
	
	public static class Response{
		private VehicleHistoryLineVo histroy;

		public VehicleHistoryLineVo getHistroy() {
			return histroy;
		}

		public void setHistroy(VehicleHistoryLineVo histroy) {
			this.histroy = histroy;
		}
	}
}
