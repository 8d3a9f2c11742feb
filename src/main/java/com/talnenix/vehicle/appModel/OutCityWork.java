package com.talnenix.vehicle.appModel;

import java.io.Serializable;

public class OutCityWork implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String vehicleId;

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }
    }
}
