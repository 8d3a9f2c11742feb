/*
 * Pairs a request keyed by vehicle number with a response holding one FamiliarVehicleVo. Only the
 * outer class implements Serializable; the nested Request and Response do not, so the
 * serialVersionUID governs only the outer type, which has no instance fields.
 */
package com.talnenix.vehicle.appModel;

import com.talnenix.vehicle.businessModel.FamiliarVehicleVo;

import java.io.Serializable;

public class QueryFamiliarVehicle implements Serializable {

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
