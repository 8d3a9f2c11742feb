package com.talnenix.vehicle.appModel;

import java.io.Serializable;

public class VehicleLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String cardNo;
        private String vehiclenum;
        private String driverName;
        private String driverPhone;
        private String ownerphone;
        public String mgr;
        private int vehicleDriverId;
        private int friendshipVehicleId;
        private String operateType;
        private int vehicleId;
        private String userId;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getVehiclenum() {
            return vehiclenum;
        }

        public void setVehiclenum(String vehiclenum) {
            this.vehiclenum = vehiclenum;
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

        public String getOwnerphone() {
            return ownerphone;
        }

        public void setOwnerphone(String ownerphone) {
            this.ownerphone = ownerphone;
        }

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public int getVehicleDriverId() {
            return vehicleDriverId;
        }

        public void setVehicleDriverId(int vehicleDriverId) {
            this.vehicleDriverId = vehicleDriverId;
        }

        public int getFriendshipVehicleId() {
            return friendshipVehicleId;
        }

        public void setFriendshipVehicleId(int friendshipVehicleId) {
            this.friendshipVehicleId = friendshipVehicleId;
        }

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public int getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(int vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
