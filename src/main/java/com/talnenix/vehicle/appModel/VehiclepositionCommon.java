/*
 * Request and response shapes for looking up vehicle positions. Request carries a phone, a plate
 * number and a status filter. Response carries a success flag, a message, departure and arrive
 * strings, and a list of BaseData rows, one per vehicle position. Every member is a plain field
 * with a getter and setter, with no validation or conversion, so any parsing of these strings is
 * left to the caller.
 */
package com.talnenix.vehicle.appModel;

import java.util.List;

public class VehiclepositionCommon {

	public static class Request {
		private String vehiclePhone;
		private String status;// 是否有效
		private String vehiclenum;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getVehiclePhone() {
			return vehiclePhone;
		}

		public void setVehiclePhone(String vehiclePhone) {
			this.vehiclePhone = vehiclePhone;
		}

		public String getVehiclenum() {
			return vehiclenum;
		}

		public void setVehiclenum(String vehiclenum) {
			this.vehiclenum = vehiclenum;
		}

	}

	public static class Response {

		private boolean success;
		private String message;
		private String departure;
		private String arrive;
		/**
		 * Stays null until setData is called; the getter returns the stored list reference itself,
		 * so changes a caller makes through it change this response.
		 */
		private List<BaseData> data;

		public String getDeparture() {
			return departure;
		}

		public void setDeparture(String departure) {
			this.departure = departure;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getArrive() {
			return arrive;
		}

		public void setArrive(String arrive) {
			this.arrive = arrive;
		}

		public List<BaseData> getData() {
			return data;
		}

		public void setData(List<BaseData> data) {
			this.data = data;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		/**
		 * One position row: plate, phone, coordinates and time are all kept as raw strings, so a
		 * caller that needs numbers must parse latitude and longitude itself.
		 */
		public static class BaseData {
			private String vehiclenum;// 车牌号码
			private String vehiclephone;
			private String vehiclelat;// 车辆纬度
			private String vehiclelng;// 车辆经度
			private String vehicletime;// 车辆时间
			public String getVehiclenum() {
				return vehiclenum;
			}
			public void setVehiclenum(String vehiclenum) {
				this.vehiclenum = vehiclenum;
			}
			public String getVehiclephone() {
				return vehiclephone;
			}
			public void setVehiclephone(String vehiclephone) {
				this.vehiclephone = vehiclephone;
			}
			public String getVehiclelat() {
				return vehiclelat;
			}
			public void setVehiclelat(String vehiclelat) {
				this.vehiclelat = vehiclelat;
			}
			public String getVehiclelng() {
				return vehiclelng;
			}
			public void setVehiclelng(String vehiclelng) {
				this.vehiclelng = vehiclelng;
			}
			public String getVehicletime() {
				return vehicletime;
			}
			public void setVehicletime(String vehicletime) {
				this.vehicletime = vehicletime;
			}

		}
	}
}
