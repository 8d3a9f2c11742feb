/*
 * Holds a plate number and a new transport state for a state change. The state is an int
 * defaulting to 0, and Response has no fields.
 */
package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

/**
 * 修改车辆状态
 */
public class UpdateTVehicleState implements Serializable{
    private static final long serialVersionUID = 1L;

    public static class Request {

        // 车牌号
        public String vehicleNum;
        
        // 停运1 可用 0
        public int transportState;

		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}

		public int getTransportState() {
			return transportState;
		}

		public void setTransportState(int transportState) {
			this.transportState = transportState;
		}
    }

    public static class Response {
    	
    }
}
