package com.talnenix.tms.vo;

import java.io.Serializable;
import java.util.List;

public class PudPlanDetailResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goodsName;
    private String waybillNo;
    private String deliverType;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeProvince;
    private String consigneeCity;
    private String consigneeArea;
    private String consigneeOther;
    private String goodsNumber;
    private String goodsWeight;
    private String goodsVolume;
    private String chargeType;
    public String totalFee;
    private String barCode;
    private String consignerCity;
    private String consignerArea;
    private String carrierName;
    private String specialPrintCode;
    private String waybillId;
    private String carrierPhone;
    private String carrierAddress;
    private String carrierPointId;
    private String pointId;
    private String orderNo;
    private String docId;
    private int docType;
    private int orderSourceType;
    private String waybillStatus;
    private String arrivePayment;
    private String goodsPayment;
    private String returnbillType;
    private String returnbillQuantity;
    private String returnbillRemark;
    private String specialBillSource;
    private String addrProvince;
    private String addrCity;
    private String addrArea;
    private String addrOther;
    private String lng;
    private String lat;
    private String bookingPickupTime;
    private String name;
    private String mobile;
    private String latEnd;
    private String longEnd;
    private String orderStatus;
    public String payeePointId;
    public StorageFee storageVo;
    private int isChange;
    private String waybilNo;
    private List<PressButton> buttons;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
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

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public void setConsigneeArea(String consigneeArea) {
        this.consigneeArea = consigneeArea;
    }

    public String getConsigneeOther() {
        return consigneeOther;
    }

    public void setConsigneeOther(String consigneeOther) {
        this.consigneeOther = consigneeOther;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getConsignerCity() {
        return consignerCity;
    }

    public void setConsignerCity(String consignerCity) {
        this.consignerCity = consignerCity;
    }

    public String getConsignerArea() {
        return consignerArea;
    }

    public void setConsignerArea(String consignerArea) {
        this.consignerArea = consignerArea;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getSpecialPrintCode() {
        return specialPrintCode;
    }

    public void setSpecialPrintCode(String specialPrintCode) {
        this.specialPrintCode = specialPrintCode;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public String getCarrierAddress() {
        return carrierAddress;
    }

    public void setCarrierAddress(String carrierAddress) {
        this.carrierAddress = carrierAddress;
    }

    public String getCarrierPointId() {
        return carrierPointId;
    }

    public void setCarrierPointId(String carrierPointId) {
        this.carrierPointId = carrierPointId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(int orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public String getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(String waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    public String getArrivePayment() {
        return arrivePayment;
    }

    public void setArrivePayment(String arrivePayment) {
        this.arrivePayment = arrivePayment;
    }

    public String getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public String getReturnbillType() {
        return returnbillType;
    }

    public void setReturnbillType(String returnbillType) {
        this.returnbillType = returnbillType;
    }

    public String getReturnbillQuantity() {
        return returnbillQuantity;
    }

    public void setReturnbillQuantity(String returnbillQuantity) {
        this.returnbillQuantity = returnbillQuantity;
    }

    public String getReturnbillRemark() {
        return returnbillRemark;
    }

    public void setReturnbillRemark(String returnbillRemark) {
        this.returnbillRemark = returnbillRemark;
    }

    public String getSpecialBillSource() {
        return specialBillSource;
    }

    public void setSpecialBillSource(String specialBillSource) {
        this.specialBillSource = specialBillSource;
    }

    public String getAddrProvince() {
        return addrProvince;
    }

    public void setAddrProvince(String addrProvince) {
        this.addrProvince = addrProvince;
    }

    public String getAddrCity() {
        return addrCity;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public String getAddrArea() {
        return addrArea;
    }

    public void setAddrArea(String addrArea) {
        this.addrArea = addrArea;
    }

    public String getAddrOther() {
        return addrOther;
    }

    public void setAddrOther(String addrOther) {
        this.addrOther = addrOther;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getBookingPickupTime() {
        return bookingPickupTime;
    }

    public void setBookingPickupTime(String bookingPickupTime) {
        this.bookingPickupTime = bookingPickupTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLatEnd() {
        return latEnd;
    }

    public void setLatEnd(String latEnd) {
        this.latEnd = latEnd;
    }

    public String getLongEnd() {
        return longEnd;
    }

    public void setLongEnd(String longEnd) {
        this.longEnd = longEnd;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayeePointId() {
        return payeePointId;
    }

    public void setPayeePointId(String payeePointId) {
        this.payeePointId = payeePointId;
    }

    public StorageFee getStorageVo() {
        return storageVo;
    }

    public void setStorageVo(StorageFee storageVo) {
        this.storageVo = storageVo;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public String getWaybilNo() {
        return waybilNo;
    }

    public void setWaybilNo(String waybilNo) {
        this.waybilNo = waybilNo;
    }

    public List<PressButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<PressButton> buttons) {
        this.buttons = buttons;
    }

    /** The counts of a plan row, as TiPeiDan's rows show them: "10件,300公斤,2方". */
    @Override
    public String toString() {
        return goodsNumber + "件," + goodsWeight + "公斤," + goodsVolume + "方";
    }
}
