package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

public class AddressForVehicleNum implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String vehicleNum;

        public String getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(String vehicleNum) {
            this.vehicleNum = vehicleNum;
        }
    }

    public static class Response implements Serializable {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
