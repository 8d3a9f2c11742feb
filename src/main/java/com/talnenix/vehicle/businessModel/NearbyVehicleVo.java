/*
 * Pairs one nearby vehicle's position with its vehicle details; both fields are null until set,
 * and accessors store and return references unchanged.
 */
package com.talnenix.vehicle.businessModel;

import java.io.Serializable;

/**
 * 附近的车车辆实体保存 .
 */
public class NearbyVehicleVo implements Serializable{
	public PositonInfo getPositonInfo() {
		return positonInfo;
	}

	public void setPositonInfo(PositonInfo positonInfo) {
		this.positonInfo = positonInfo;
	}

	public VehicleInfo getVehicleInfo() {
		return vehicleInfo;
	}

	public void setVehicleInfo(VehicleInfo vehicleInfo) {
		this.vehicleInfo = vehicleInfo;
	}

	private PositonInfo positonInfo;
	private VehicleInfo vehicleInfo;
}
