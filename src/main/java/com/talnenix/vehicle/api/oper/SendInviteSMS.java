package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

public class SendInviteSMS implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String vehicleNum;
        private String driverphone;
        private String ownerphone;

        public String getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(String vehicleNum) {
            this.vehicleNum = vehicleNum;
        }

        public String getDriverphone() {
            return driverphone;
        }

        public void setDriverphone(String driverphone) {
            this.driverphone = driverphone;
        }

        public String getOwnerphone() {
            return ownerphone;
        }

        public void setOwnerphone(String ownerphone) {
            this.ownerphone = ownerphone;
        }
    }
}
