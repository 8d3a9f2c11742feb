package com.talnenix.pojo.order.vehiclefull;

import java.io.Serializable;

public class OrderVehicleFullPo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String consignerName;
    public String consignerAddress;
    public String consignerPhone;
    public String consignerProvince;
    public String consignerCity;
    public String consignerCounty;
    public String cargoWeight;
    public String cargoVolume;
    public String consigneeProvince;
    public String consigneeCity;
    public String consigneeCounty;
    public String consigneeName;
    public String consigneePhone;
    public String consigneeAddress;
    public String cargoName;
    public String cargoType;
    public String cargoNumber;
    public String message;
    public String departTime;
    public String receiptType;
    public String isPiccargo;
    public String isSignowner;
    public String vehicleId;
    public String vehiclesourceId;
    public String cargoDesc;
    public String ownerVehicleid;
    public String ownerCargoid;
    public String yunyingType;
    public String isBack;

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getConsignerAddress() {
        return consignerAddress;
    }

    public void setConsignerAddress(String consignerAddress) {
        this.consignerAddress = consignerAddress;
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

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getCargoNumber() {
        return cargoNumber;
    }

    public void setCargoNumber(String cargoNumber) {
        this.cargoNumber = cargoNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getIsPiccargo() {
        return isPiccargo;
    }

    public void setIsPiccargo(String isPiccargo) {
        this.isPiccargo = isPiccargo;
    }

    public String getIsSignowner() {
        return isSignowner;
    }

    public void setIsSignowner(String isSignowner) {
        this.isSignowner = isSignowner;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehiclesourceId() {
        return vehiclesourceId;
    }

    public void setVehiclesourceId(String vehiclesourceId) {
        this.vehiclesourceId = vehiclesourceId;
    }

    public String getCargoDesc() {
        return cargoDesc;
    }

    public void setCargoDesc(String cargoDesc) {
        this.cargoDesc = cargoDesc;
    }

    public String getOwnerVehicleid() {
        return ownerVehicleid;
    }

    public void setOwnerVehicleid(String ownerVehicleid) {
        this.ownerVehicleid = ownerVehicleid;
    }

    public String getOwnerCargoid() {
        return ownerCargoid;
    }

    public void setOwnerCargoid(String ownerCargoid) {
        this.ownerCargoid = ownerCargoid;
    }

    public String getYunyingType() {
        return yunyingType;
    }

    public void setYunyingType(String yunyingType) {
        this.yunyingType = yunyingType;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }
}
