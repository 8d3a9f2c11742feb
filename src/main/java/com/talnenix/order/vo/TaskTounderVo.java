package com.talnenix.order.vo;

import java.io.Serializable;

public class TaskTounderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String taskType;
    private boolean btnIsVisibility;
    private String TPOrZCStatu;
    private String grossFreightString;
    private String foundTime;
    private String cargoNumber;
    private String cargoWeight;
    private String cargoVolume;
    private String carrierCompany;
    private String consignerCity;
    private String consignerCounty;
    private String consigneeCounty;
    private String consigneeCity;
    private String taskId;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public boolean getBtnIsVisibility() {
        return btnIsVisibility;
    }

    public void setBtnIsVisibility(boolean btnIsVisibility) {
        this.btnIsVisibility = btnIsVisibility;
    }

    public String getTPOrZCStatu() {
        return TPOrZCStatu;
    }

    public void setTPOrZCStatu(String TPOrZCStatu) {
        this.TPOrZCStatu = TPOrZCStatu;
    }

    public String getGrossFreightString() {
        return grossFreightString;
    }

    public void setGrossFreightString(String grossFreightString) {
        this.grossFreightString = grossFreightString;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public String getCargoNumber() {
        return cargoNumber;
    }

    public void setCargoNumber(String cargoNumber) {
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

    public String getCarrierCompany() {
        return carrierCompany;
    }

    public void setCarrierCompany(String carrierCompany) {
        this.carrierCompany = carrierCompany;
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

    public String getConsigneeCounty() {
        return consigneeCounty;
    }

    public void setConsigneeCounty(String consigneeCounty) {
        this.consigneeCounty = consigneeCounty;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
