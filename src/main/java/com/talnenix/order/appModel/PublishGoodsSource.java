package com.talnenix.order.appModel;

import java.io.Serializable;

public class PublishGoodsSource implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private int VTotal;

        public int getVTotal() {
            return VTotal;
        }

        public void setVTotal(int VTotal) {
            this.VTotal = VTotal;
        }
    }

    public static class Request implements Serializable {
        public String mgr;
        private String consignerPhone;
        private String consignerProvince;
        private String consignerCity;
        private String consignerCounty;
        private String consigneeProvince;
        private String consigneeCity;
        private String consigneeCounty;
        private String departTime;
        private String cargoName;
        private Integer cargoNumber;
        private String cargoWeight;
        private String cargoVolume;
        private String vehicleType;
        private String vehicleLength;
        private String grossFreight;
        private String message;
        private String yunyingType;
        private String ownerCargoid;
        private String consignerName;
        private String orgId;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getConsignerPhone() {
            return consignerPhone;
        }

        public void setConsignerPhone(String consignerPhone) {
            this.consignerPhone = consignerPhone;
        }

        public String getConsignerProvince() {
            return consignerProvince;
        }

        public void setConsignerProvince(String consignerProvince) {
            this.consignerProvince = consignerProvince;
        }

        public String getConsignerCity() {
            return consignerCity;
        }

        public void setConsignerCity(String consignerCity) {
            this.consignerCity = consignerCity;
        }

        public String getConsignerCounty() {
            return consignerCounty;
        }

        public void setConsignerCounty(String consignerCounty) {
            this.consignerCounty = consignerCounty;
        }

        public String getConsigneeProvince() {
            return consigneeProvince;
        }

        public void setConsigneeProvince(String consigneeProvince) {
            this.consigneeProvince = consigneeProvince;
        }

        public String getConsigneeCity() {
            return consigneeCity;
        }

        public void setConsigneeCity(String consigneeCity) {
            this.consigneeCity = consigneeCity;
        }

        public String getConsigneeCounty() {
            return consigneeCounty;
        }

        public void setConsigneeCounty(String consigneeCounty) {
            this.consigneeCounty = consigneeCounty;
        }

        public String getDepartTime() {
            return departTime;
        }

        public void setDepartTime(String departTime) {
            this.departTime = departTime;
        }

        public String getCargoName() {
            return cargoName;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public Integer getCargoNumber() {
            return cargoNumber;
        }

        public void setCargoNumber(Integer cargoNumber) {
            this.cargoNumber = cargoNumber;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public String getCargoVolume() {
            return cargoVolume;
        }

        public void setCargoVolume(String cargoVolume) {
            this.cargoVolume = cargoVolume;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getVehicleLength() {
            return vehicleLength;
        }

        public void setVehicleLength(String vehicleLength) {
            this.vehicleLength = vehicleLength;
        }

        public String getGrossFreight() {
            return grossFreight;
        }

        public void setGrossFreight(String grossFreight) {
            this.grossFreight = grossFreight;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getYunyingType() {
            return yunyingType;
        }

        public void setYunyingType(String yunyingType) {
            this.yunyingType = yunyingType;
        }

        public String getOwnerCargoid() {
            return ownerCargoid;
        }

        public void setOwnerCargoid(String ownerCargoid) {
            this.ownerCargoid = ownerCargoid;
        }

        public String getConsignerName() {
            return consignerName;
        }

        public void setConsignerName(String consignerName) {
            this.consignerName = consignerName;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }
    }
}
