/*
 * Pairs a request holding one vehicleNum string with a response holding one FamiliarVehicleVo.
 * Both are private fields behind getters and setters and stay null until set.
 */
package com.talnenix.vehicle.api.oper;

import com.talnenix.vehicle.vo.FamiliarVehicleVo;

import java.io.Serializable;

public class QueryFamiliarVehicle implements Serializable{

	/**
	 * Covers only the outer class, because the static nested Request and Response do not inherit
	 * Serializable from it.
	 */
	private static final long serialVersionUID = 1042655524610205942L;
	
	public static class Request {
		private String vehicleNum;

		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}
	}
	
	public static class Response {
		private FamiliarVehicleVo familiarVehicleVo;

		public FamiliarVehicleVo getFamiliarVehicleVo() {
			return familiarVehicleVo;
		}

		public void setFamiliarVehicleVo(FamiliarVehicleVo familiarVehicleVo) {
			this.familiarVehicleVo = familiarVehicleVo;
		}
	}
}
