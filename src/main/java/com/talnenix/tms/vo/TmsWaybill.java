package com.talnenix.tms.vo;

import java.io.Serializable;

public class TmsWaybill implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goodsPayment;
    private String arrivePayment;
    private String arrivePaymentPaid;
    private String goodsPaymentPaid;
    private String waybillNo;
    public StorageFee storageVo;
    private String pointId;
    private String waybillId;
    private String projectNo;
    private String updateTime;
    private String consigneeName;
    private String totalFee;
    private int gpChargeType;
    private String goodsPaymentCharge;
    private String consignDate;
    private int deliverType;
    private String beginName;
    private String endName;
    private String sendPayment;
    private String transFee;
    private String pickupFee;
    private String deliverFee;
    private String returnbillFee;
    private String otherFee;
    private String serviceFee;
    private String insuranceFeeTotal;
    private int sendBackType;
    private String monthlyPayment;
    private String returnPayment;
    private String orderId;
    private String orderNo;
    private String transactionBillType;
    private String createTime;

    public String getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public String getArrivePayment() {
        return arrivePayment;
    }

    public void setArrivePayment(String arrivePayment) {
        this.arrivePayment = arrivePayment;
    }

    public String getArrivePaymentPaid() {
        return arrivePaymentPaid;
    }

    public void setArrivePaymentPaid(String arrivePaymentPaid) {
        this.arrivePaymentPaid = arrivePaymentPaid;
    }

    public String getGoodsPaymentPaid() {
        return goodsPaymentPaid;
    }

    public void setGoodsPaymentPaid(String goodsPaymentPaid) {
        this.goodsPaymentPaid = goodsPaymentPaid;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public StorageFee getStorageVo() {
        return storageVo;
    }

    public void setStorageVo(StorageFee storageVo) {
        this.storageVo = storageVo;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public int getGpChargeType() {
        return gpChargeType;
    }

    public void setGpChargeType(int gpChargeType) {
        this.gpChargeType = gpChargeType;
    }

    public String getGoodsPaymentCharge() {
        return goodsPaymentCharge;
    }

    public void setGoodsPaymentCharge(String goodsPaymentCharge) {
        this.goodsPaymentCharge = goodsPaymentCharge;
    }

    public String getConsignDate() {
        return consignDate;
    }

    public void setConsignDate(String consignDate) {
        this.consignDate = consignDate;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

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

    public String getSendPayment() {
        return sendPayment;
    }

    public void setSendPayment(String sendPayment) {
        this.sendPayment = sendPayment;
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

    public String getReturnbillFee() {
        return returnbillFee;
    }

    public void setReturnbillFee(String returnbillFee) {
        this.returnbillFee = returnbillFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getInsuranceFeeTotal() {
        return insuranceFeeTotal;
    }

    public void setInsuranceFeeTotal(String insuranceFeeTotal) {
        this.insuranceFeeTotal = insuranceFeeTotal;
    }

    public int getSendBackType() {
        return sendBackType;
    }

    public void setSendBackType(int sendBackType) {
        this.sendBackType = sendBackType;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public String getReturnPayment() {
        return returnPayment;
    }

    public void setReturnPayment(String returnPayment) {
        this.returnPayment = returnPayment;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTransactionBillType() {
        return transactionBillType;
    }

    public void setTransactionBillType(String transactionBillType) {
        this.transactionBillType = transactionBillType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
