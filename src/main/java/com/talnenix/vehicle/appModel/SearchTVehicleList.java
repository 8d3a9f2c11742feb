package com.talnenix.vehicle.appModel;

import java.io.Serializable;
import java.util.List;

public class SearchTVehicleList implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        public List<Records> records;

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public static class Records implements Serializable {
            public int authencatioinstate;
            private int transportstate;
            public String vehiclenum;
            private String isCityDis;
            private String workStatus;
            private String vehicleId;
            private String address;
            private String lat;
            private String lng;
            private String lengthname;
            private String modelname;
            private String vvolume;
            private String vload;
            private String validatecode;
            private String driverphone;
            private String drivername;
            private String vphone;
            private String vehicleDriverId;
            private String ownerphone;
            private String cardNo;
            private String vehicleTimeStr;
            public String vfromcity;
            public String vtocity;

            public int getAuthencatioinstate() {
                return authencatioinstate;
            }

            public void setAuthencatioinstate(int authencatioinstate) {
                this.authencatioinstate = authencatioinstate;
            }

            public int getTransportstate() {
                return transportstate;
            }

            public void setTransportstate(int transportstate) {
                this.transportstate = transportstate;
            }

            public String getVehiclenum() {
                return vehiclenum;
            }

            public void setVehiclenum(String vehiclenum) {
                this.vehiclenum = vehiclenum;
            }

            public String getIsCityDis() {
                return isCityDis;
            }

            public void setIsCityDis(String isCityDis) {
                this.isCityDis = isCityDis;
            }

            public String getWorkStatus() {
                return workStatus;
            }

            public void setWorkStatus(String workStatus) {
                this.workStatus = workStatus;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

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

            public String getLengthname() {
                return lengthname;
            }

            public void setLengthname(String lengthname) {
                this.lengthname = lengthname;
            }

            public String getModelname() {
                return modelname;
            }

            public void setModelname(String modelname) {
                this.modelname = modelname;
            }

            public String getVvolume() {
                return vvolume;
            }

            public void setVvolume(String vvolume) {
                this.vvolume = vvolume;
            }

            public String getVload() {
                return vload;
            }

            public void setVload(String vload) {
                this.vload = vload;
            }

            public String getValidatecode() {
                return validatecode;
            }

            public void setValidatecode(String validatecode) {
                this.validatecode = validatecode;
            }

            public String getDriverphone() {
                return driverphone;
            }

            public void setDriverphone(String driverphone) {
                this.driverphone = driverphone;
            }

            public String getDrivername() {
                return drivername;
            }

            public void setDrivername(String drivername) {
                this.drivername = drivername;
            }

            public String getVphone() {
                return vphone;
            }

            public void setVphone(String vphone) {
                this.vphone = vphone;
            }

            public String getVehicleDriverId() {
                return vehicleDriverId;
            }

            public void setVehicleDriverId(String vehicleDriverId) {
                this.vehicleDriverId = vehicleDriverId;
            }

            public String getOwnerphone() {
                return ownerphone;
            }

            public void setOwnerphone(String ownerphone) {
                this.ownerphone = ownerphone;
            }

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public String getVehicleTimeStr() {
                return vehicleTimeStr;
            }

            public void setVehicleTimeStr(String vehicleTimeStr) {
                this.vehicleTimeStr = vehicleTimeStr;
            }

            public String getVfromcity() {
                return vfromcity;
            }

            public void setVfromcity(String vfromcity) {
                this.vfromcity = vfromcity;
            }

            public String getVtocity() {
                return vtocity;
            }

            public void setVtocity(String vtocity) {
                this.vtocity = vtocity;
            }
        }
    }

    public static class Request implements Serializable {
        private String vehicleModelCode;
        private String transportState;
        public String mgr;
        private int pageSize;
        private int currentPage;
        private String memberID;

        public String getVehicleModelCode() {
            return vehicleModelCode;
        }

        public void setVehicleModelCode(String vehicleModelCode) {
            this.vehicleModelCode = vehicleModelCode;
        }

        public String getTransportState() {
            return transportState;
        }

        public void setTransportState(String transportState) {
            this.transportState = transportState;
        }

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }
    }
}
