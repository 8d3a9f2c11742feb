package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class TransactionConfirmedResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String beginName;
    private String endName;
    private String waybillNo;
    private String confirmFlag;
    private String carrierName;
    private String createTime;
    private String goodsNameTotal;
    private String osFee;
    private String carrierMobile;
    private String isPay;
    private String waybillId;
    private String thisPayment;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeAddrProvince;
    private String consigneeAddrCity;
    private String consigneeAddrArea;
    private String consigneeAddrOther;
    private String entryFlag;
    private String consignerName;
    private String consignerMobile;
    private String consignerAddrProvince;
    private String consignerAddrCity;
    private String consignerAddrArea;
    private String consignerAddrOther;
    private String infos;
    private String remark;
    private String returnbillQuantity;
    private String arrivePayment;
    private String goodsPayment;
    private String transFee;
    private String pickupFee;
    private String deliverFee;
    private String goodsPaymentCharge;
    private String returnbillFee;
    private String insuranceFee;
    private String osManageFee;
    private String bookFee;
    private String isMonthly;
    private String carrierId;
    private String tradeType;
    private String payStatus;

    public String getBeginName() {
        return beginName;
    }

    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGoodsNameTotal() {
        return goodsNameTotal;
    }

    public void setGoodsNameTotal(String goodsNameTotal) {
        this.goodsNameTotal = goodsNameTotal;
    }

    public String getOsFee() {
        return osFee;
    }

    public void setOsFee(String osFee) {
        this.osFee = osFee;
    }

    public String getCarrierMobile() {
        return carrierMobile;
    }

    public void setCarrierMobile(String carrierMobile) {
        this.carrierMobile = carrierMobile;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getThisPayment() {
        return thisPayment;
    }

    public void setThisPayment(String thisPayment) {
        this.thisPayment = thisPayment;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeAddrProvince() {
        return consigneeAddrProvince;
    }

    public void setConsigneeAddrProvince(String consigneeAddrProvince) {
        this.consigneeAddrProvince = consigneeAddrProvince;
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

    public String getEntryFlag() {
        return entryFlag;
    }

    public void setEntryFlag(String entryFlag) {
        this.entryFlag = entryFlag;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getConsignerMobile() {
        return consignerMobile;
    }

    public void setConsignerMobile(String consignerMobile) {
        this.consignerMobile = consignerMobile;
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

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReturnbillQuantity() {
        return returnbillQuantity;
    }

    public void setReturnbillQuantity(String returnbillQuantity) {
        this.returnbillQuantity = returnbillQuantity;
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

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public String getPickupFee() {
        return pickupFee;
    }

    public void setPickupFee(String pickupFee) {
        this.pickupFee = pickupFee;
    }

    public String getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(String deliverFee) {
        this.deliverFee = deliverFee;
    }

    public String getGoodsPaymentCharge() {
        return goodsPaymentCharge;
    }

    public void setGoodsPaymentCharge(String goodsPaymentCharge) {
        this.goodsPaymentCharge = goodsPaymentCharge;
    }

    public String getReturnbillFee() {
        return returnbillFee;
    }

    public void setReturnbillFee(String returnbillFee) {
        this.returnbillFee = returnbillFee;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(String insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public String getOsManageFee() {
        return osManageFee;
    }

    public void setOsManageFee(String osManageFee) {
        this.osManageFee = osManageFee;
    }

    public String getBookFee() {
        return bookFee;
    }

    public void setBookFee(String bookFee) {
        this.bookFee = bookFee;
    }

    public String getIsMonthly() {
        return isMonthly;
    }

    public void setIsMonthly(String isMonthly) {
        this.isMonthly = isMonthly;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /** The goods information that the list row shows under the goods name. */
    @Override
    public String toString() {
        return infos;
    }
}
