/*
 * Carries one waybill's sign-up record as a plain mutable holder. Every field starts null, is
 * filled through its setter and read back through its getter, with no validation and no derived
 * state shared between members. Nearly all values are kept as strings, including counts, weights,
 * money and dates, so any parsing or arithmetic happens in the calling code. Apart from the
 * accessors, the only behaviour is toString, which joins the five goods fields into a one-line
 * cargo summary. Implementing Serializable lets an instance cross serialization boundaries, since
 * every field is a String or Integer.
 */
package com.talnenix.kxtxmember.chengyuan;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until
 * the setters run.
 */
public class MemberSignUpManageResponseBean implements Serializable {
    /**
     * Free text with no set of allowed values enforced here, so callers compare it as a raw
     * string.
     */
    private String deliverType;//签收方式
    private String specialBillSource;//签单来源
    private String waybillNo;//运单号
    private String waybillId;//运单ID
    private String waybillStatus;//运单状态
    /**
     * Stored exactly as given, with no trimming or length check; consigneeName below behaves the
     * same way.
     */
    private String consignerName;
    private String consignerTelphone;//区号+手机号（或固定电话）
    private String consignerMobile;//同上
    private String consignerAddrProvince;//省份编码
    private String consignerAddrCity;//城市编码
    private String consignerAddrArea;//区（县）编码
    private String consignerAddrOther;//省市区以外部分
    private String consigneeName;
    private String consigneeTelphone;//同上
    private String consigneeMobile;//同上
    private String consigneeAddrProvince;//省份代码
    private String consigneeAddrCity;//城市代码
    private String consigneeAddrArea;//区/县 编码
    private String consigneeAddrOther;//省市区以外部分
    /**
     * Kept as a string rather than a date type, so no format is checked, and ordering two values
     * compares characters, not time.
     */
    private String consignDate;
    private String goodsNameTotal;//货物品名
    /**
     * Quantity, weight and volume are strings, so toString prints them verbatim, including a null
     * or non-numeric value.
     */
    private String goodsQuantityTotal;//货物数量
    private String goodsWeightTotal;//货物重量
    private String goodsVolumeTotal;//货物体积
    private String packageTypeTotal;//包裹类型
    /**
     * Money amounts kept as strings avoid rounding inside the bean, but a caller that sums them
     * must parse them first, and an unset amount is null rather than zero.
     */
    private String goodsPayment;//货款
    private String arrivePayment;//代收款
    private String payeePointId;//收款网点
    /**
     * A boxed Integer lets "not set" be null; unboxing an unset value into an int throws
     * NullPointerException.
     */
    private Integer returnbillType;//签回单类型
    private Integer returnbillQuantity;//签回单数量
    private String returnbillRemark;//回单批注


    @Override
    public String toString() {
        // Concatenates the fields with literal separators and units: quantity is followed by 件
        // (pieces), weight by 千克 (kilograms) and volume by 方 (cubic metres), and the package type
        // comes last with no unit. For example, "Books", "3", "12.5", "0.2" and "Box" give
        // "Books,3件,12.5千克,0.2方,Box". Concatenation turns any unset field into the text "null", so
        // a fresh bean yields "null,null件,null千克,null方,null".
        return goodsNameTotal + "," + goodsQuantityTotal + "件," +
                goodsWeightTotal + "千克," + goodsVolumeTotal + "方," +
                packageTypeTotal;
    }

    /**
     * Every getter returns the stored reference as is, and every setter overwrites it without
     * checks, so the last setter call wins and passing null clears a field.
     */
    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public String getSpecialBillSource() {
        return specialBillSource;
    }

    public void setSpecialBillSource(String specialBillSource) {
        this.specialBillSource = specialBillSource;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(String waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getConsignerTelphone() {
        return consignerTelphone;
    }

    public void setConsignerTelphone(String consignerTelphone) {
        this.consignerTelphone = consignerTelphone;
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

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeTelphone() {
        return consigneeTelphone;
    }

    public void setConsigneeTelphone(String consigneeTelphone) {
        this.consigneeTelphone = consigneeTelphone;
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

    public String getConsignDate() {
        return consignDate;
    }

    public void setConsignDate(String consignDate) {
        this.consignDate = consignDate;
    }

    public String getGoodsNameTotal() {
        return goodsNameTotal;
    }

    public void setGoodsNameTotal(String goodsNameTotal) {
        this.goodsNameTotal = goodsNameTotal;
    }

    public String getGoodsQuantityTotal() {
        return goodsQuantityTotal;
    }

    public void setGoodsQuantityTotal(String goodsQuantityTotal) {
        this.goodsQuantityTotal = goodsQuantityTotal;
    }

    public String getGoodsWeightTotal() {
        return goodsWeightTotal;
    }

    public void setGoodsWeightTotal(String goodsWeightTotal) {
        this.goodsWeightTotal = goodsWeightTotal;
    }

    public String getGoodsVolumeTotal() {
        return goodsVolumeTotal;
    }

    public void setGoodsVolumeTotal(String goodsVolumeTotal) {
        this.goodsVolumeTotal = goodsVolumeTotal;
    }

    public String getPackageTypeTotal() {
        return packageTypeTotal;
    }

    public void setPackageTypeTotal(String packageTypeTotal) {
        this.packageTypeTotal = packageTypeTotal;
    }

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

    public String getPayeePointId() {
        return payeePointId;
    }

    public void setPayeePointId(String payeePointId) {
        this.payeePointId = payeePointId;
    }

    /**
     * Returns the boxed value, which is null when it was never set, so check for null or compare
     * with equals before unboxing.
     */
    public Integer getReturnbillType() {
        return returnbillType;
    }

    public void setReturnbillType(Integer returnbillType) {
        this.returnbillType = returnbillType;
    }

    public Integer getReturnbillQuantity() {
        return returnbillQuantity;
    }

    /**
     * There is no range check, so zero, a negative count or null is stored exactly as passed.
     */
    public void setReturnbillQuantity(Integer returnbillQuantity) {
        this.returnbillQuantity = returnbillQuantity;
    }

    public String getReturnbillRemark() {
        return returnbillRemark;
    }

    /**
     * The remark is stored unchanged, and toString never includes it, so it reaches output only
     * through its getter.
     */
    public void setReturnbillRemark(String returnbillRemark) {
        this.returnbillRemark = returnbillRemark;
    }
}
