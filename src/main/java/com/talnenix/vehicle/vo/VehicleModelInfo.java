/*
 * Pairs a vehicle model code with a vehicle length code as two public strings; unlike its sibling
 * records, it is not Serializable.
 */
package com.talnenix.vehicle.vo;

/**
 * 车型车长信息
 */
public class VehicleModelInfo {

	/** 车型id */
	public String vehicleModelCode;

	/** 车长id */
	public String vehicleLength;

	public String getVehicleModelCode() {
		return vehicleModelCode;
	}

	public void setVehicleModelCode(String vehicleModelCode) {
		this.vehicleModelCode = vehicleModelCode;
	}

	public String getVehicleLength() {
		return vehicleLength;
	}

	public void setVehicleLength(String vehicleLength) {
		this.vehicleLength = vehicleLength;
	}
	
	
}
