package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

public class AddUpdateFamiliarVehicle implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String vehicleNum;
        public String mgr;
        private String dailyCity;
        private String driverName;
        private String driverPhone;
        private String ownerName;
        private String ownerPhone;
        private String vehicleModelCode;
        private String vehicleLength;
        private String orgId;
        private String orgName;
        private String pointId;
        private String pointname;
        private String memberID;

        public String getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(String vehicleNum) {
            this.vehicleNum = vehicleNum;
        }

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getDailyCity() {
            return dailyCity;
        }

        public void setDailyCity(String dailyCity) {
            this.dailyCity = dailyCity;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }

        public String getVehicleModelCode() {
            return vehicleModelCode;
        }

        public void setVehicleModelCode(String vehicleModelCode) {
            this.vehicleModelCode = vehicleModelCode;
        }

        public String getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(String vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getPointname() {
            return pointname;
        }

        public void setPointname(String pointname) {
            this.pointname = pointname;
        }

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }
    }
}
