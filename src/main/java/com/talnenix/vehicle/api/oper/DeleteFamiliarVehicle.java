/*
 * Request carries a member ID and a vehicle number; Response is empty.
 */
package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

public class DeleteFamiliarVehicle implements Serializable{
	private static final long serialVersionUID = -856612684639999739L;

	public static class Request{
		/**
		 * memberID is private and reached only through its accessors, while vehicleNum, declared
		 * below the methods, is public.
		 */
		private String memberID;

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

		/** 所属车辆号码 */
		public String vehicleNum;


	}

	public static class Response{

	}
}
