package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

public class DefaultDriver implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String driverphone;
        public String vehiclenum;

        public String getDriverphone() {
            return driverphone;
        }

        public void setDriverphone(String driverphone) {
            this.driverphone = driverphone;
        }

        public String getVehiclenum() {
            return vehiclenum;
        }

        public void setVehiclenum(String vehiclenum) {
            this.vehiclenum = vehiclenum;
        }
    }

    public static class Response implements Serializable {
        public boolean available;

        public boolean getAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }
    }
}
