package com.talnenix.vehicle.appModel;

import java.io.Serializable;

public class QueryVehicleVphone implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String mgr;
        private String vphone;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getVphone() {
            return vphone;
        }

        public void setVphone(String vphone) {
            this.vphone = vphone;
        }
    }

    public static class Response implements Serializable {
        private String vehicleId;
        private String authencatioinState;
        private String transportState;
        private String workStatus;
        private String isCityDis;

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getAuthencatioinState() {
            return authencatioinState;
        }

        public void setAuthencatioinState(String authencatioinState) {
            this.authencatioinState = authencatioinState;
        }

        public String getTransportState() {
            return transportState;
        }

        public void setTransportState(String transportState) {
            this.transportState = transportState;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }

        public String getIsCityDis() {
            return isCityDis;
        }

        public void setIsCityDis(String isCityDis) {
            this.isCityDis = isCityDis;
        }
    }
}
