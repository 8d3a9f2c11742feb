/*
 * Holds one trailer record as plain strings, tied to a vehicle id and a friendship vehicle id.
 * Callers can fill and read it either through the public fields or through the matching accessors.
 */
package com.talnenix.vehicle.vo;

import java.io.Serializable;

/**
 * 车辆信息
 */
public class Trailer implements Serializable{
	

	/**
	 * Fixed serialization version; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	
	public String friendshipVehicleId;
	
	public String vehicleId;
	
	public String trailerId;
	
	public String trailerNo;

	/**
	 * Kept as an unparsed string, so the time format is up to the caller to choose and compare.
	 */
	public String latestTime;

	public String getFriendshipVehicleId() {
		return friendshipVehicleId;
	}

	public void setFriendshipVehicleId(String friendshipVehicleId) {
		this.friendshipVehicleId = friendshipVehicleId;
	}

	public String getTrailerNo() {
		return trailerNo;
	}

	public void setTrailerNo(String trailerNo) {
		this.trailerNo = trailerNo;
	}

	public String getTrailerId() {
		return trailerId;
	}

	public void setTrailerId(String trailerId) {
		this.trailerId = trailerId;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getLatestTime() {
		return latestTime;
	}

	public void setLatestTime(String latestTime) {
		this.latestTime = latestTime;
	}
	
	
}
