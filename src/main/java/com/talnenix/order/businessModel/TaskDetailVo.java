package com.talnenix.order.businessModel;

import java.io.Serializable;
import java.util.List;

public class TaskDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String consignerCity;
    private String consignerAddress;
    private String consigneeCity;
    private String consigneeAddress;
    private String consigneePhone;
    private String consignerPhone;
    private String state;
    private String taskId;
    private String consignerCounty;
    private String consignerProvince;
    private String consigneeCounty;
    private String consigneeProvince;
    private String signTime;
    private String signPosition;
    private String signerName;
    private String taskNo;
    private String consigneeName;
    private String consignerName;
    private String cargoName;
    private String cargoNumber;
    private String cargoWeight;
    private String cargoVolume;
    private String advancePay;
    private String toPay;
    private String backPay;
    private String payed;
    private String collectionMoney;
    private String signNote;
    private List<String> normalSignPicId;
    private List<String> abnormalSignPicId;
    private String exceptionMsg;
    private String ownerCargoid;
    private String isPiccargo;
    private String message;
    private String isSignowner;

    public String getConsignerCity() {
        return consignerCity;
    }

    public void setConsignerCity(String consignerCity) {
        this.consignerCity = consignerCity;
    }

    public String getConsignerAddress() {
        return consignerAddress;
    }

    public void setConsignerAddress(String consignerAddress) {
        this.consignerAddress = consignerAddress;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsignerPhone() {
        return consignerPhone;
    }

    public void setConsignerPhone(String consignerPhone) {
        this.consignerPhone = consignerPhone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getConsignerCounty() {
        return consignerCounty;
    }

    public void setConsignerCounty(String consignerCounty) {
        this.consignerCounty = consignerCounty;
    }

    public String getConsignerProvince() {
        return consignerProvince;
    }

    public void setConsignerProvince(String consignerProvince) {
        this.consignerProvince = consignerProvince;
    }

    public String getConsigneeCounty() {
        return consigneeCounty;
    }

    public void setConsigneeCounty(String consigneeCounty) {
        this.consigneeCounty = consigneeCounty;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public void setConsigneeProvince(String consigneeProvince) {
        this.consigneeProvince = consigneeProvince;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignPosition() {
        return signPosition;
    }

    public void setSignPosition(String signPosition) {
        this.signPosition = signPosition;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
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

    public String getAdvancePay() {
        return advancePay;
    }

    public void setAdvancePay(String advancePay) {
        this.advancePay = advancePay;
    }

    public String getToPay() {
        return toPay;
    }

    public void setToPay(String toPay) {
        this.toPay = toPay;
    }

    public String getBackPay() {
        return backPay;
    }

    public void setBackPay(String backPay) {
        this.backPay = backPay;
    }

    public String getPayed() {
        return payed;
    }

    public void setPayed(String payed) {
        this.payed = payed;
    }

    public String getCollectionMoney() {
        return collectionMoney;
    }

    public void setCollectionMoney(String collectionMoney) {
        this.collectionMoney = collectionMoney;
    }

    public String getSignNote() {
        return signNote;
    }

    public void setSignNote(String signNote) {
        this.signNote = signNote;
    }

    public List<String> getNormalSignPicId() {
        return normalSignPicId;
    }

    public void setNormalSignPicId(List<String> normalSignPicId) {
        this.normalSignPicId = normalSignPicId;
    }

    public List<String> getAbnormalSignPicId() {
        return abnormalSignPicId;
    }

    public void setAbnormalSignPicId(List<String> abnormalSignPicId) {
        this.abnormalSignPicId = abnormalSignPicId;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public String getOwnerCargoid() {
        return ownerCargoid;
    }

    public void setOwnerCargoid(String ownerCargoid) {
        this.ownerCargoid = ownerCargoid;
    }

    public String getIsPiccargo() {
        return isPiccargo;
    }

    public void setIsPiccargo(String isPiccargo) {
        this.isPiccargo = isPiccargo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsSignowner() {
        return isSignowner;
    }

    public void setIsSignowner(String isSignowner) {
        this.isSignowner = isSignowner;
    }
}
