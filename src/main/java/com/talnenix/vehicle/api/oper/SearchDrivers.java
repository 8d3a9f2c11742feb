package com.talnenix.vehicle.api.oper;

import com.talnenix.vehicle.businessModel.DriverInfo;

import java.io.Serializable;
import java.util.List;

public class SearchDrivers implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        public List<DriverInfo> data;

        public List<DriverInfo> getData() {
            return data;
        }

        public void setData(List<DriverInfo> data) {
            this.data = data;
        }
    }

    public static class Request implements Serializable {
        public String vehicleId;
        private String intent;

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getIntent() {
            return intent;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }
    }
}
