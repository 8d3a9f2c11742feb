package com.talnenix.vo.order.vehiclefull;

import com.talnenix.vo.evaluate.EvaluateItemVo;

import java.io.Serializable;
import java.util.List;

public class OrderVehicleFullInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String picState;
    private String createTime;
    private String orderNo;
    private String waybillNo;
    private String consigneeName;
    private String consigneeProvince;
    private String consigneeCity;
    private String consigneeCounty;
    private String consigneeAddress;
    public String consigneePhone;
    private String consignerName;
    private String consignerProvince;
    private String consignerCity;
    private String consignerCounty;
    private String consignerAddress;
    public String consignerPhone;
    public String cargoName;
    public String cargoType;
    public String cargoNumber;
    public String cargoWeight;
    public String cargoVolume;
    public String prepayMoney;
    public String arriveMoney;
    public String receiptType;
    public String imgUnusual1;
    public String imgUnusual2;
    public String imgUnusual3;
    private String unusualInfo;
    public String imgUrl;
    public String imgUrl2;
    public String imgUrl3;
    public String imgUrl4;
    public String imgUrl5;
    public String imgUrl6;
    private boolean sign;
    private String state;
    private String operation;
    private String signTime;
    public String collectionMoney;
    private String isCollectionMoney;
    private String paidMoney;
    private String remark;
    public List<EvaluateItemVo> vehicleList;
    public List<EvaluateItemVo> cargoList;
    private String cargoDesc;
    private String isSignowner;

    public String getPicState() {
        return picState;
    }

    public void setPicState(String picState) {
        this.picState = picState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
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

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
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

    public String getPrepayMoney() {
        return prepayMoney;
    }

    public void setPrepayMoney(String prepayMoney) {
        this.prepayMoney = prepayMoney;
    }

    public String getArriveMoney() {
        return arriveMoney;
    }

    public void setArriveMoney(String arriveMoney) {
        this.arriveMoney = arriveMoney;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getImgUnusual1() {
        return imgUnusual1;
    }

    public void setImgUnusual1(String imgUnusual1) {
        this.imgUnusual1 = imgUnusual1;
    }

    public String getImgUnusual2() {
        return imgUnusual2;
    }

    public void setImgUnusual2(String imgUnusual2) {
        this.imgUnusual2 = imgUnusual2;
    }

    public String getImgUnusual3() {
        return imgUnusual3;
    }

    public void setImgUnusual3(String imgUnusual3) {
        this.imgUnusual3 = imgUnusual3;
    }

    public String getUnusualInfo() {
        return unusualInfo;
    }

    public void setUnusualInfo(String unusualInfo) {
        this.unusualInfo = unusualInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public void setImgUrl3(String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public String getImgUrl4() {
        return imgUrl4;
    }

    public void setImgUrl4(String imgUrl4) {
        this.imgUrl4 = imgUrl4;
    }

    public String getImgUrl5() {
        return imgUrl5;
    }

    public void setImgUrl5(String imgUrl5) {
        this.imgUrl5 = imgUrl5;
    }

    public String getImgUrl6() {
        return imgUrl6;
    }

    public void setImgUrl6(String imgUrl6) {
        this.imgUrl6 = imgUrl6;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getCollectionMoney() {
        return collectionMoney;
    }

    public void setCollectionMoney(String collectionMoney) {
        this.collectionMoney = collectionMoney;
    }

    public String getIsCollectionMoney() {
        return isCollectionMoney;
    }

    public void setIsCollectionMoney(String isCollectionMoney) {
        this.isCollectionMoney = isCollectionMoney;
    }

    public String getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(String paidMoney) {
        this.paidMoney = paidMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<EvaluateItemVo> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<EvaluateItemVo> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public List<EvaluateItemVo> getCargoList() {
        return cargoList;
    }

    public void setCargoList(List<EvaluateItemVo> cargoList) {
        this.cargoList = cargoList;
    }

    public String getCargoDesc() {
        return cargoDesc;
    }

    public void setCargoDesc(String cargoDesc) {
        this.cargoDesc = cargoDesc;
    }

    public String getIsSignowner() {
        return isSignowner;
    }

    public void setIsSignowner(String isSignowner) {
        this.isSignowner = isSignowner;
    }
}
