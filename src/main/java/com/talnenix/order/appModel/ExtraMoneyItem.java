/*
 * Holds one record of order, address, contact, cargo and fee values, all as text. It also holds
 * six int fields named after changes to fees and goods. Apart from toString, every member is plain
 * getter or setter access. toString builds a one-line cargo summary from cargoName, totalNum,
 * totalWeight, totalVolume and packing, leaving out absent parts. Every field is a String or an
 * int, so Java serialization of an instance needs no extra handling.
 */
package com.talnenix.order.appModel;

import android.text.TextUtils;

import java.io.Serializable;

public class ExtraMoneyItem implements Serializable {

    private String orderNo;
    /**
     * Address codes are kept separately from the province, city and district names, and nothing in
     * this class checks that they agree.
     */
    private String consignerAddrCode;
    private String consignerCity;
    private String consignerDistrict;
    private String consignerProvince;
    private String sendNetworkName;
    /**
     * The field name starts with a capital letter while its accessors are getSendNetworkNo and
     * setSendNetworkNo. Reflection that reads fields by name sees SendNetworkNo, whereas
     * bean-style accessors expose sendNetworkNo.
     */
    private String SendNetworkNo;
    /**
     * Fee amounts are stored exactly as set. No parsing or arithmetic happens in this class, so
     * totalFee is never computed from the other fees.
     */
    private String backSignbillFee;
    private String cargoName;
    private String codCharge;
    private String consigneeAddrCode;
    private String consigneeCity;
    private String consigneeDistrict;
    private String consigneeProvince;
    private String consignerMobile;
    private String consignerName;
    private String createTime;
    private String deliveryFee;
    private String offerFee;
    private String otherFee;
    private String packing;
    private String pickupFee;
    private String remark;
    private String smsFee;
    private String totalFee;
    /**
     * Independent of totalFee: each has its own accessor pair, and neither is derived from the
     * other.
     */
    private String totalFeed;
    /**
     * Cargo totals that toString reads, appending 件, kg and m³ respectively.
     */
    private String totalNum;
    private String totalVolume;
    private String totalWeight;
    private String transportFee;
    private String consigneeMobile;
    private String consigneeName;
    private String success;
    private String supplementId;
    private String supplementMoney;
    private String settleType;
    /**
     * Independent of consigneeProvince: both have their own accessor pairs and can hold different
     * values.
     */
    private String consigeeProvience;

    /**
     * Six flags declared together. As int fields they are 0 until their setters run, and each has
     * its own getter and setter below.
     */
    private int transportFeeChanged, pickupFeeChanged, deliveryFeeChanged, goodsChanged, otherFeeChanged, backSignbillFeeChanged;


    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getSupplementMoney() {
        return supplementMoney;
    }

    public int getTransportFeeChanged() {
        return transportFeeChanged;
    }

    public void setTransportFeeChanged(int transportFeeChanged) {
        this.transportFeeChanged = transportFeeChanged;
    }

    public int getPickupFeeChanged() {
        return pickupFeeChanged;
    }

    public void setPickupFeeChanged(int pickupFeeChanged) {
        this.pickupFeeChanged = pickupFeeChanged;
    }

    public int getDeliveryFeeChanged() {
        return deliveryFeeChanged;
    }

    public void setDeliveryFeeChanged(int deliveryFeeChanged) {
        this.deliveryFeeChanged = deliveryFeeChanged;
    }

    public int getGoodsChanged() {
        return goodsChanged;
    }

    public void setGoodsChanged(int goodsChanged) {
        this.goodsChanged = goodsChanged;
    }

    public int getOtherFeeChanged() {
        return otherFeeChanged;
    }

    public void setOtherFeeChanged(int otherFeeChanged) {
        this.otherFeeChanged = otherFeeChanged;
    }

    public void setSupplementMoney(String supplementMoney) {
        this.supplementMoney = supplementMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalFeed() {
        return totalFeed;
    }

    public void setTotalFeed(String totalFeed) {
        this.totalFeed = totalFeed;
    }


    public int getBackSignbillFeeChanged() {
        return backSignbillFeeChanged;
    }

    public void setBackSignbillFeeChanged(int backSignbillFeeChanged) {
        this.backSignbillFeeChanged = backSignbillFeeChanged;
    }


    public String getCodCharge() {
        return codCharge;
    }

    public void setCodCharge(String codCharge) {
        this.codCharge = codCharge;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getConsignerProvince() {
        return consignerProvince;
    }

    public void setConsignerProvince(String consignerProvince) {
        this.consignerProvince = consignerProvince;
    }

    public String getConsigeeProvience() {
        return consigeeProvience;
    }

    public void setConsigeeProvience(String consigeeProvience) {
        this.consigeeProvience = consigeeProvience;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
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

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTransportFee() {
        return transportFee;
    }

    public void setTransportFee(String transportFee) {
        this.transportFee = transportFee;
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

    public String getBackSignbillFee() {
        return backSignbillFee;
    }

    public void setBackSignbillFee(String backSignbillFee) {
        this.backSignbillFee = backSignbillFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getSmsFee() {
        return smsFee;
    }

    public void setSmsFee(String smsFee) {
        this.smsFee = smsFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSupplementId() {
        return supplementId;
    }

    public void setSupplementId(String supplementId) {
        this.supplementId = supplementId;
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

    public String getConsignerAddrCode() {
        return consignerAddrCode;
    }

    public void setConsignerAddrCode(String consignerAddrCode) {
        this.consignerAddrCode = consignerAddrCode;
    }

    public String getOfferFee() {
        return offerFee;
    }

    public void setOfferFee(String offerFee) {
        this.offerFee = offerFee;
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

    public String getConsigneeDistrict() {
        return consigneeDistrict;
    }

    public void setConsigneeDistrict(String consigneeDistrict) {
        this.consigneeDistrict = consigneeDistrict;
    }

    public String getConsigneeAddrCode() {
        return consigneeAddrCode;
    }

    public void setConsigneeAddrCode(String consigneeAddrCode) {
        this.consigneeAddrCode = consigneeAddrCode;
    }

    public String getSendNetworkName() {
        return sendNetworkName;
    }

    public void setSendNetworkName(String sendNetworkName) {
        this.sendNetworkName = sendNetworkName;
    }

    public String getSendNetworkNo() {
        return SendNetworkNo;
    }

    /**
     * Assigns the capitalised field directly. The parameter differs from it only by case, so no
     * this prefix is needed.
     */
    public void setSendNetworkNo(String sendNetworkNo) {
        SendNetworkNo = sendNetworkNo;
    }

    /**
     * Returns a readable cargo summary rather than a dump of all fields. Any part that is null or
     * empty is left out together with its separator.
     */
    @Override
    public String toString() {
        // Each non-empty part carries its unit and a trailing ", ". Packing comes last and carries
        // neither.
        String cargoName = TextUtils.isEmpty(this.cargoName) ? "" : (this.cargoName + ", ");
        String totalNum = TextUtils.isEmpty(this.totalNum) ? "" : (this.totalNum + "件, ");
        String totalWeight = TextUtils.isEmpty(this.totalWeight) ? "" : (this.totalWeight + "kg, ");
        String totalVolume = TextUtils.isEmpty(this.totalVolume) ? "" : (this.totalVolume + "m³, ");
        String packing = TextUtils.isEmpty(this.packing) ? "" : (this.packing);
        String summary = cargoName + totalNum + totalWeight + totalVolume + packing;
        // A trailing ", " is removed only when packing is empty. For example, cargoName "钢材",
        // totalNum "2" and totalWeight "50", with no volume or packing, build "钢材, 2件, 50kg, ",
        // which is trimmed to "钢材, 2件, 50kg". With packing set the result ends in the packing
        // text, and with every part empty it is "".
        return packing.isEmpty() && summary.endsWith(", ") ? summary.substring(0, summary.length() - 2) : summary;
    }
}
