/*
 * Carries one vehicle position record as text: an id, latitude, longitude, number, phone and time,
 * each behind a plain getter and setter. Nothing is parsed or checked, so each value keeps
 * whatever format the caller gave it and stays null until set.
 */
package com.talnenix.order.businessModel;

public class PositionVo {
	private String id;
	/**
	 * Latitude and longitude are Strings, so "31.2" and "31.20" are different values and they sort
	 * by text, not by number.
	 */
	private String vehiclelat;
	private String vehiclelng;
	private String vehiclenum;
	private String vehiclephone;
	private String vehicletime;

	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getVehicletime() {
		return vehicletime;
	}
	public void setVehicletime(String vehicletime) {
		this.vehicletime = vehicletime;
	}
}
