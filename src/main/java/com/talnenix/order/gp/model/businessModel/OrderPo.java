package com.talnenix.order.gp.model.businessModel;

import java.io.Serializable;
import java.util.List;

public class OrderPo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String cargoName;
    private String totalNum;
    private String totalWeight;
    private String totalVolume;
    private String consignerCity;
    private String consignerDistrict;
    private String consigneeCity;
    private String consigneeDistrict;
    private String submitTime;
    private String sendNetworkName;
    private String orderStatus;
    private String sendNetworkPhone;
    private String consignerName;
    private String consignerProvince;
    private String consignerAddr;
    private String consignerMobile;
    private String consigneeName;
    private String consigneeProvince;
    private String consigneeAddr;
    private String consigneeMobile;
    private String pickupDate;
    private String pickupTime;
    private String codValue;
    private String remark;
    private String totalFee;
    private String payType;
    private String pickupFee;
    private String deliveryFee;
    private String transportFee;
    private String otherFee;
    private String codCharge;
    private List<SupplementPo> supplementList;
    private String sendNetworkNo;
    private String isSupp;
    private String supplementMoney;
    private String extendStatus;
    private String supplementId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getConsignerCity() {
        return consignerCity;
    }

    public void setConsignerCity(String consignerCity) {
        this.consignerCity = consignerCity;
    }

    public String getConsignerDistrict() {
        return consignerDistrict;
    }

    public void setConsignerDistrict(String consignerDistrict) {
        this.consignerDistrict = consignerDistrict;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public String getConsigneeDistrict() {
        return consigneeDistrict;
    }

    public void setConsigneeDistrict(String consigneeDistrict) {
        this.consigneeDistrict = consigneeDistrict;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSendNetworkName() {
        return sendNetworkName;
    }

    public void setSendNetworkName(String sendNetworkName) {
        this.sendNetworkName = sendNetworkName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSendNetworkPhone() {
        return sendNetworkPhone;
    }

    public void setSendNetworkPhone(String sendNetworkPhone) {
        this.sendNetworkPhone = sendNetworkPhone;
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

    public String getConsignerAddr() {
        return consignerAddr;
    }

    public void setConsignerAddr(String consignerAddr) {
        this.consignerAddr = consignerAddr;
    }

    public String getConsignerMobile() {
        return consignerMobile;
    }

    public void setConsignerMobile(String consignerMobile) {
        this.consignerMobile = consignerMobile;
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

    public String getConsigneeAddr() {
        return consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getCodValue() {
        return codValue;
    }

    public void setCodValue(String codValue) {
        this.codValue = codValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPickupFee() {
        return pickupFee;
    }

    public void setPickupFee(String pickupFee) {
        this.pickupFee = pickupFee;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getTransportFee() {
        return transportFee;
    }

    public void setTransportFee(String transportFee) {
        this.transportFee = transportFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getCodCharge() {
        return codCharge;
    }

    public void setCodCharge(String codCharge) {
        this.codCharge = codCharge;
    }

    public List<SupplementPo> getSupplementList() {
        return supplementList;
    }

    public void setSupplementList(List<SupplementPo> supplementList) {
        this.supplementList = supplementList;
    }

    public String getSendNetworkNo() {
        return sendNetworkNo;
    }

    public void setSendNetworkNo(String sendNetworkNo) {
        this.sendNetworkNo = sendNetworkNo;
    }

    public String getIsSupp() {
        return isSupp;
    }

    public void setIsSupp(String isSupp) {
        this.isSupp = isSupp;
    }

    public String getSupplementMoney() {
        return supplementMoney;
    }

    public void setSupplementMoney(String supplementMoney) {
        this.supplementMoney = supplementMoney;
    }

    public String getExtendStatus() {
        return extendStatus;
    }

    public void setExtendStatus(String extendStatus) {
        this.extendStatus = extendStatus;
    }

    public String getSupplementId() {
        return supplementId;
    }

    public void setSupplementId(String supplementId) {
        this.supplementId = supplementId;
    }
}
