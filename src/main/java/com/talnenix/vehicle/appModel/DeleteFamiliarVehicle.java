/*
 * Request holds a member id, private behind accessors, and a vehicle number that is public yet
 * also has accessors; Response has no fields, and neither nested type implements Serializable.
 */
package com.talnenix.vehicle.appModel;

import java.io.Serializable;

public class DeleteFamiliarVehicle implements Serializable{

	private static final long serialVersionUID = -856612684639999739L;
	public static class Request{
		private String memberID;
		public String vehicleNum;
		
		public String getVehicleNum() {
			return vehicleNum;
		}
		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}
		public String getMemberID() {
			return memberID;
		}
		public void setMemberID(String memberID) {
			this.memberID = memberID;
		}
	}
	
	public static class Response{
		
	}
}
