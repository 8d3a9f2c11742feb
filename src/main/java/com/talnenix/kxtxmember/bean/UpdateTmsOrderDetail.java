package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

public class UpdateTmsOrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String orderNo;
    private String status;
    private String dealTime;
    private String consignee;
    private String consigneeName;
    private String consigneeCompanyName;
    private String consigneeAddrProvince;
    private String consigneeMobile;
    private String consigneeAddrCity;
    private String consigneeAddrArea;
    private String consigneeAddrOther;
    private String consigneeAddrCode;
    private String consignerCompanyName;
    private String consignerTelephone;
    private String consignerMobile;
    private String consignerName;
    private String consignerAddrProvince;
    private String consignerAddrCity;
    private String consignerAddrCode;
    private String consignerAddrArea;
    private String consignerAddrOther;
    private String goodsName;
    private Integer goodsNumber;
    private String goodsWeight;
    private String weightPrice;
    private String goodsVolume;
    private String volumePrice;
    private String declaredValue;
    private String totalFee;
    private String deliverFee;
    private String pickupFee;
    private String transFee;
    private String insuranceFee;
    private String bookingPickupDate;
    private String bookingPickupTime;
    private String pickupRemark;
    private String waybillId;
    private String waybillNo;
    private String chargeType;
    public boolean isHomeDelivery;
    private String deliverType;
    private String outsourceFee;
    private String backSignbillFee;
    public String packageType;
    public String goodsPayFee;
    public String goodsPayCharge;
    public String orderSourceType;
    public String returnbillType;
    private String consigneePhone;
    private String consigneeTelephone;
    public String orderType;
    public Integer specialGoodType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeCompanyName() {
        return consigneeCompanyName;
    }

    public void setConsigneeCompanyName(String consigneeCompanyName) {
        this.consigneeCompanyName = consigneeCompanyName;
    }

    public String getConsigneeAddrProvince() {
        return consigneeAddrProvince;
    }

    public void setConsigneeAddrProvince(String consigneeAddrProvince) {
        this.consigneeAddrProvince = consigneeAddrProvince;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeAddrCity() {
        return consigneeAddrCity;
    }

    public void setConsigneeAddrCity(String consigneeAddrCity) {
        this.consigneeAddrCity = consigneeAddrCity;
    }

    public String getConsigneeAddrArea() {
        return consigneeAddrArea;
    }

    public void setConsigneeAddrArea(String consigneeAddrArea) {
        this.consigneeAddrArea = consigneeAddrArea;
    }

    public String getConsigneeAddrOther() {
        return consigneeAddrOther;
    }

    public void setConsigneeAddrOther(String consigneeAddrOther) {
        this.consigneeAddrOther = consigneeAddrOther;
    }

    public String getConsigneeAddrCode() {
        return consigneeAddrCode;
    }

    public void setConsigneeAddrCode(String consigneeAddrCode) {
        this.consigneeAddrCode = consigneeAddrCode;
    }

    public String getConsignerCompanyName() {
        return consignerCompanyName;
    }

    public void setConsignerCompanyName(String consignerCompanyName) {
        this.consignerCompanyName = consignerCompanyName;
    }

    public String getConsignerTelephone() {
        return consignerTelephone;
    }

    public void setConsignerTelephone(String consignerTelephone) {
        this.consignerTelephone = consignerTelephone;
    }

    public String getConsignerMobile() {
        return consignerMobile;
    }

    public void setConsignerMobile(String consignerMobile) {
        this.consignerMobile = consignerMobile;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getConsignerAddrProvince() {
        return consignerAddrProvince;
    }

    public void setConsignerAddrProvince(String consignerAddrProvince) {
        this.consignerAddrProvince = consignerAddrProvince;
    }

    public String getConsignerAddrCity() {
        return consignerAddrCity;
    }

    public void setConsignerAddrCity(String consignerAddrCity) {
        this.consignerAddrCity = consignerAddrCity;
    }

    public String getConsignerAddrCode() {
        return consignerAddrCode;
    }

    public void setConsignerAddrCode(String consignerAddrCode) {
        this.consignerAddrCode = consignerAddrCode;
    }

    public String getConsignerAddrArea() {
        return consignerAddrArea;
    }

    public void setConsignerAddrArea(String consignerAddrArea) {
        this.consignerAddrArea = consignerAddrArea;
    }

    public String getConsignerAddrOther() {
        return consignerAddrOther;
    }

    public void setConsignerAddrOther(String consignerAddrOther) {
        this.consignerAddrOther = consignerAddrOther;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(Integer goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getWeightPrice() {
        return weightPrice;
    }

    public void setWeightPrice(String weightPrice) {
        this.weightPrice = weightPrice;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public String getVolumePrice() {
        return volumePrice;
    }

    public void setVolumePrice(String volumePrice) {
        this.volumePrice = volumePrice;
    }

    public String getDeclaredValue() {
        return declaredValue;
    }

    public void setDeclaredValue(String declaredValue) {
        this.declaredValue = declaredValue;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(String deliverFee) {
        this.deliverFee = deliverFee;
    }

    public String getPickupFee() {
        return pickupFee;
    }

    public void setPickupFee(String pickupFee) {
        this.pickupFee = pickupFee;
    }

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(String insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public String getBookingPickupDate() {
        return bookingPickupDate;
    }

    public void setBookingPickupDate(String bookingPickupDate) {
        this.bookingPickupDate = bookingPickupDate;
    }

    public String getBookingPickupTime() {
        return bookingPickupTime;
    }

    public void setBookingPickupTime(String bookingPickupTime) {
        this.bookingPickupTime = bookingPickupTime;
    }

    public String getPickupRemark() {
        return pickupRemark;
    }

    public void setPickupRemark(String pickupRemark) {
        this.pickupRemark = pickupRemark;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public boolean getIsHomeDelivery() {
        return isHomeDelivery;
    }

    public void setIsHomeDelivery(boolean isHomeDelivery) {
        this.isHomeDelivery = isHomeDelivery;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public String getOutsourceFee() {
        return outsourceFee;
    }

    public void setOutsourceFee(String outsourceFee) {
        this.outsourceFee = outsourceFee;
    }

    public String getBackSignbillFee() {
        return backSignbillFee;
    }

    public void setBackSignbillFee(String backSignbillFee) {
        this.backSignbillFee = backSignbillFee;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getGoodsPayFee() {
        return goodsPayFee;
    }

    public void setGoodsPayFee(String goodsPayFee) {
        this.goodsPayFee = goodsPayFee;
    }

    public String getGoodsPayCharge() {
        return goodsPayCharge;
    }

    public void setGoodsPayCharge(String goodsPayCharge) {
        this.goodsPayCharge = goodsPayCharge;
    }

    public String getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(String orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public String getReturnbillType() {
        return returnbillType;
    }

    public void setReturnbillType(String returnbillType) {
        this.returnbillType = returnbillType;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeTelephone() {
        return consigneeTelephone;
    }

    public void setConsigneeTelephone(String consigneeTelephone) {
        this.consigneeTelephone = consigneeTelephone;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Integer getSpecialGoodType() {
        return specialGoodType;
    }

    public void setSpecialGoodType(Integer specialGoodType) {
        this.specialGoodType = specialGoodType;
    }
}
