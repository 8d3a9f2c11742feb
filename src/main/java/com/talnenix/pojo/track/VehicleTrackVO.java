/*
 * Bundles one vehicle's tracking data: ids, a PositionPO, a state, a rank, and both a VehicleVo
 * and a Vehicle. isTrack reports whether the held position has usable coordinates.
 */
package com.talnenix.pojo.track;

import android.text.TextUtils;

import com.talnenix.pojo.trunk.Vehicle;
import com.talnenix.vo.trunk.VehicleVo;

import java.io.Serializable;

public class VehicleTrackVO implements Serializable{
	
	public String vechileId;
	
	public String positionId;
	
	public PositionPO positionPO;
	
	public String vehicleState;

	public String evaluateRank;

	public VehicleVo vehicleVo;

	public Vehicle vehicle;

	/**
	 * Returns true only when positionPO is present and both latitude and longitude are non-empty;
	 * TextUtils.isEmpty treats null and zero-length alike. For example, latitude "" with any
	 * longitude gives false, and a null position gives false before the coordinates are read. The
	 * values are not parsed, so any non-empty text counts as present.
	 */
	public boolean isTrack(){

		if(positionPO==null|| TextUtils.isEmpty(positionPO.getLatitude()) || TextUtils.isEmpty(positionPO.getLongitude())){
			return false;
		}

		return true;
	}
	
	public String getVechileId() {
		return vechileId;
	}

	public void setVechileId(String vechileId) {
		this.vechileId = vechileId;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public PositionPO getPositionPO() {
		return positionPO;
	}

	public void setPositionPO(PositionPO positionPO) {
		this.positionPO = positionPO;
	}

	public String getVehicleState() {
		return vehicleState;
	}

	public void setVehicleState(String vehicleState) {
		this.vehicleState = vehicleState;
	}

	public String getEvaluateRank() {
		return evaluateRank;
	}

	public void setEvaluateRank(String evaluateRank) {
		this.evaluateRank = evaluateRank;
	}

	public VehicleVo getVehicleVo() {
		return vehicleVo;
	}

	public void setVehicleVo(VehicleVo vehicleVo) {
		this.vehicleVo = vehicleVo;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}
}
