/*
 * Request carries a vehicle id and a workStatus text where 1 means on duty and 0 off duty, the
 * reverse of the workStatus note in SearchTVehicle.Response; the response type, spelled Reponse,
 * returns one result string.
 */
package com.talnenix.vehicle.appModel;

public class VehicleSetWorkStatus {
	public static class Request{
		//车辆ID
		private String vehicleId;
		//状态值 1上班 0下班
		private String workStatus;
		public String getVehicleId() {
			return vehicleId;
		}
		public void setVehicleId(String vehicleId) {
			this.vehicleId = vehicleId;
		}
		public String getWorkStatus() {
			return workStatus;
		}
		public void setWorkStatus(String workStatus) {
			this.workStatus = workStatus;
		}
		
	}
	public static class Reponse{
		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
		
	}
}
