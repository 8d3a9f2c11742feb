package com.talnenix.order.vo;

import java.io.Serializable;

public class TaskListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String carrierCompany;
    private String taskNo;
    private String cargoNumber;
    private String cargoVolume;
    private String cargoWeight;
    private String taskType;
    private String taskId;
    private String state;
    private String cargoName;
    private String vehicleNo;
    private String vehicleModel;
    private String driverPhone;
    private String consignerCity;
    private String consigneeCity;
    private String consignerCounty;
    private String consigneeCounty;
    private String foundTime;
    private String grossFreight;
    private int imgNum;
    private String consignerProvince;
    private String consigneeProvince;
    private String pickNum;
    private String unloadNum;
    private String carownerPhone;
    private String vehicleLength;
    private String vehicleLoad;
    private String vehicleVolum;
    private String useCarTime;
    private String consignerName;
    private String detailNumber;
    private String vehicleType;
    private String vehicleVolume;

    public String getCarrierCompany() {
        return carrierCompany;
    }

    public void setCarrierCompany(String carrierCompany) {
        this.carrierCompany = carrierCompany;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getCargoNumber() {
        return cargoNumber;
    }

    public void setCargoNumber(String cargoNumber) {
        this.cargoNumber = cargoNumber;
    }

    public String getCargoVolume() {
        return cargoVolume;
    }

    public void setCargoVolume(String cargoVolume) {
        this.cargoVolume = cargoVolume;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getConsignerCity() {
        return consignerCity;
    }

    public void setConsignerCity(String consignerCity) {
        this.consignerCity = consignerCity;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getConsignerCounty() {
        return consignerCounty;
    }

    public void setConsignerCounty(String consignerCounty) {
        this.consignerCounty = consignerCounty;
    }

    public String getConsigneeCounty() {
        return consigneeCounty;
    }

    public void setConsigneeCounty(String consigneeCounty) {
        this.consigneeCounty = consigneeCounty;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public String getGrossFreight() {
        return grossFreight;
    }

    public void setGrossFreight(String grossFreight) {
        this.grossFreight = grossFreight;
    }

    public int getImgNum() {
        return imgNum;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }

    public String getConsignerProvince() {
        return consignerProvince;
    }

    public void setConsignerProvince(String consignerProvince) {
        this.consignerProvince = consignerProvince;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

    public String getPickNum() {
        return pickNum;
    }

    public void setPickNum(String pickNum) {
        this.pickNum = pickNum;
    }

    public String getUnloadNum() {
        return unloadNum;
    }

    public void setUnloadNum(String unloadNum) {
        this.unloadNum = unloadNum;
    }

    public String getCarownerPhone() {
        return carownerPhone;
    }

    public void setCarownerPhone(String carownerPhone) {
        this.carownerPhone = carownerPhone;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleVolum() {
        return vehicleVolum;
    }

    public void setVehicleVolum(String vehicleVolum) {
        this.vehicleVolum = vehicleVolum;
    }

    public String getUseCarTime() {
        return useCarTime;
    }

    public void setUseCarTime(String useCarTime) {
        this.useCarTime = useCarTime;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getDetailNumber() {
        return detailNumber;
    }

    public void setDetailNumber(String detailNumber) {
        this.detailNumber = detailNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleVolume() {
        return vehicleVolume;
    }

    public void setVehicleVolume(String vehicleVolume) {
        this.vehicleVolume = vehicleVolume;
    }
}
