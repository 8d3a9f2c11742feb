/*
 * Carries one order's data as a Serializable bean: parties and addresses, goods, fees, status
 * codes and action buttons, mostly through plain getter and setter pairs over String fields. A few
 * read-only methods build display text from stored codes: getDealStatus from orderStatus or
 * status, getPayType from chargeType, getReturnbillType from returnbillType, and the two goods
 * summaries from the goods fields. getShifuKuan parses totalFee and offAmount and returns their
 * difference as text. The two getGoodsType overloads convert between a 1-based goods code and its
 * label in GOODS_TYPE. Only the setters change state, so each derived value reflects whatever
 * fields were last set, and the methods can be called in any order.
 */
package com.talnenix.tms.vo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.talnenix.kxtxmember.service.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
@SuppressWarnings("serial")
public class OrderDetailResult implements Serializable {
    private String id;
    private String waybillId;
    private String waybillNo;
    private String orderNo;
    /**
     * Read together with orderStatus in getDealStatus, where either field can pick the label.
     */
    private String status;
    private String originalWaybillNo;//原运单号
    private String createTime; //创建时间
    private String dealTime; //处理时间
    private String consignee;
    private String consigneeMobile;
    private String consigneePhone;
    private String consigneeAddrOther;
    private String consigneeAddrArea;
    private String consigneeAddrCity;
    private String consigneeAddrProvince;
    private String consignerName;
    private String consignerCompanyName;
    private String consignerMobile;
    private String consignerTelephone;
    private String consignerAddrOther;
    private String consignerAddrArea;
    private String consignerAddrCity;
    private String consignerAddrProvince;
    private String goodsName;
    /**
     * A nullable Integer, so the goods summaries print "null" before the piece unit when it was
     * never set.
     */
    private Integer goodsNumber;
    private String goodsWeight;
    private String goodsVolume;
    private String amount;
    private String declaredValue;
    /**
     * Parsed as a float in getShifuKuan. Text that is not a number makes that method return zero
     * instead of throwing.
     */
    private String totalFee;
    private String transFee;
    /**
     * A separate field from returnPayment, with its own accessor pair. No method here reads either
     * one.
     */
    private String retrnPayment;
    private String arrivePayment;
    private String sendPayment;
    private String monthlyPayment;
    private String returnPayment;
    private String pickupFee;
    private String deliverFee;
    private String insuranceFee;
    private String pickupRemark;
    private String bookingPickupDate;
    private String bookingPickupTime;
    private String volumePrice;
    private String weightPrice;
    private String backSignbillFee;
    private String remark;
    /**
     * Public, yet it also has a getter and setter, so code may reach it either way.
     */
    public String carrierPointName;
    /**
     * Read only by getPayType, where null falls into the final branch along with every unlisted
     * code.
     */
    private String chargeType;  //"1"现付 "2"月结 "3"提付 其他回付
    private String outsourceFee;
    private String payStatus;
    /**
     * A primitive, so it is false until set. Its getter is named getIsDelivery.
     */
    private boolean isDelivery;//是否代送
    private String deliverType;//送货方式
    private String tradeChannel;
    private String packageType;
    private String returnbillQuantity;
    /**
     * Public with no accessors here, so it is set and read directly. The same holds for
     * orderSourceType.
     */
    public String orderType;
    public String orderSourceType;
    /**
     * Tested before status in each branch of getDealStatus.
     */
    private String orderStatus;
    /**
     * Public and nullable. getReturnbillType returns "无" for a null here. The setter takes an
     * Integer, but the getter returns a display label
     * instead.
     */
    public Integer returnbillType;

    /**
     * Stored on its own and never derived from returnbillType, so it can disagree with the label
     * getReturnbillType builds.
     */
    private String returnbillTypeName;
    private boolean smsServer;//是否短信服务

    private String productId;
    /**
     * Defaults to 0 when never set.
     */
    private int isChange;
    /**
     * Public with no accessor; it starts false.
     */
    public boolean isHomeDelivery;

    private String consigneeCompanyName;
    private String consigneeName;

    public String getConsigneeCompanyName() {
        return consigneeCompanyName;
    }

    public void setConsigneeCompanyName(String consigneeCompanyName) {
        this.consigneeCompanyName = consigneeCompanyName;
    }

    /**
     * Subtracted from totalFee in getShifuKuan. Null or empty text counts as zero there.
     */
    private String offAmount;

    private String goodsPayFee;
    private String otherFee;

    private String goodsPayCharge;

    /**
     * Same layout as toString, except the goods name first passes through Utils.getTruncateString
     * with a limit of 5. With number 3, weight "120", volume "0.5" and package "box", the text
     * after the name is "3件|120公斤|0.5方|box". Any null field prints as "null".
     */
    public String getGoodsInfos() {
        return Utils.getTruncateString(getGoodsName(), 5) + " " + getGoodsNumber() + "件|" + getGoodsWeight() + "公斤|" + getGoodsVolume() + "方|" + getPackageType();
    }

    /**
     * Uses the goods name untruncated, so the result can be longer than getGoodsInfos, and a null
     * name prints as "null".
     */
    @Override
    public String toString() {
        return getGoodsName() + " " + getGoodsNumber() + "件|" + getGoodsWeight() + "公斤|" + getGoodsVolume() + "方|" + getPackageType();
    }


    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getButtons.
     */
    private List<PressButton> buttons;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOffAmount() {
        return offAmount;
    }

    public void setOffAmount(String offAmount) {
        this.offAmount = offAmount;
    }

    private String specialBillSource;

    public String getSpecialBillSource() {
        return specialBillSource;
    }

    public void setSpecialBillSource(String specialBillSource) {
        this.specialBillSource = specialBillSource;
    }

    public List<PressButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<PressButton> buttons) {
        this.buttons = buttons;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }

    public String getCarrierPointName() {
        return carrierPointName;
    }

    public void setCarrierPointName(String carrierPointName) {
        this.carrierPointName = carrierPointName;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public void setTradeChannel(String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public String getOriginalWaybillNo() {
        return originalWaybillNo;
    }

    public void setOriginalWaybillNo(String originalWaybillNo) {
        this.originalWaybillNo = originalWaybillNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Checks codes in a fixed order, 1, 2, 3, 4, 5, 6, 9, 10, and in each branch accepts a match
     * in orderStatus or status. The first match wins. If orderStatus is "2" and status is "1", the
     * branch for "1" fires first, giving "待受理". Codes 7 and 8, null in both fields, or any other
     * value return the empty string.
     */
    public String getDealStatus() {
        String dealStatus = "";
        if ("1".equals(orderStatus) || "1".equals(status)) {
            dealStatus = "待受理";
        } else if ("2".equals(orderStatus) || "2".equals(status)) {
            dealStatus = "已受理";
        } else if ("3".equals(orderStatus) || "3".equals(status)) {
            dealStatus = "已拒绝";
        } else if ("4".equals(orderStatus) || "4".equals(status)) {
            dealStatus = "已揽收";
        } else if ("5".equals(orderStatus) || "5".equals(status)) {
            dealStatus = "提货中";
        } else if ("6".equals(orderStatus) || "6".equals(status)) {
            dealStatus = "承运中";
        } else if ("9".equals(orderStatus) || "9".equals(status)) {
            dealStatus = "已签收";
        } else if ("10".equals(orderStatus) || "10".equals(status)) {
            dealStatus = "签收异常";
        }
        return dealStatus;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    /**
     * The final else catches null and every code other than "1", "2" or "3", so the result is
     * never empty. The initial "" is always overwritten.
     */
    public String getPayType() {
        String chgNum = "";
        if ("1".equals(chargeType))
            chgNum = "现付";
        else if ("2".equals(chargeType))
            chgNum = "月结";
        else if ("3".equals(chargeType))
            chgNum = "提付";
        else
            chgNum = "回付";
        return chgNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * A null returnbillType gives "无" before any comparison unboxes it. Codes outside 1 to 6 give
     * "无". The label is left out of JSON, which
     * could not read it back into the Integer field.
     */
    @JSONField(serialize = false)
    public String getReturnbillType() {
        String returnbillTypeStr = "";// 1.无需回单，2.电子回单,3.原件普运，4.原件快递,5.签信封,6.打收条
        if (returnbillType == null)
            returnbillTypeStr = "无";
        else if (1 == returnbillType)
            returnbillTypeStr = "无需回单";
        else if (2 == returnbillType)
            returnbillTypeStr = "电子回单";
        else if (3 == returnbillType)
            returnbillTypeStr = "原件普运";
        else if (4 == returnbillType)
            returnbillTypeStr = "原件快递";
        else if(returnbillType == 5)
            returnbillTypeStr = "签信封";
        else if(returnbillType == 6)
            returnbillTypeStr = "打收条";
        else
            returnbillTypeStr = "无";
        return returnbillTypeStr;
    }

    public void setReturnbillType(Integer returnbillType) {
        this.returnbillType = returnbillType;
    }

    public String getReturnPayment() {
        return returnPayment;
    }

    public void setReturnPayment(String returnPayment) {
        this.returnPayment = returnPayment;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public String getArrivePayment() {
        return arrivePayment;
    }

    public void setArrivePayment(String arrivePayment) {
        this.arrivePayment = arrivePayment;
    }

    public String getRetrnPayment() {
        return retrnPayment;
    }

    public void setRetrnPayment(String retrnPayment) {
        this.retrnPayment = retrnPayment;
    }

    public String getSendPayment() {
        return sendPayment;
    }

    public void setSendPayment(String sendPayment) {
        this.sendPayment = sendPayment;
    }

    /**
     * Returns the stored name as is. getReturnbillType computes its label from the code instead.
     */
    public String getReturnbillTypeName() {
        return returnbillTypeName;
    }

    public void setReturnbillTypeName(String returnbillTypeName) {
        this.returnbillTypeName = returnbillTypeName;
    }

    public String getReturnbillQuantity() {
        return returnbillQuantity;
    }

    public void setReturnbillQuantity(String returnbillQuantity) {
        this.returnbillQuantity = returnbillQuantity;
    }

    public String getGoodsPayFee() {
        return goodsPayFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    /**
     * Returns totalFee minus offAmount as float text. Null or empty inputs count as 0 because
     * TextUtils.isEmpty is true for both. For example, "100" and "20.5" give "79.5", and two empty
     * fees give "0.0".
     */
    public String getShifuKuan() {
        float totalF = 0.00f;
        float offAm = 0.00f;
        float shifukuan = 0.00f;
        try {
            // If either parse throws, control skips the subtraction and the result stays 0.0. A
            // valid totalFee with an unparseable offAmount therefore returns "0.0", not the total.
            if (!TextUtils.isEmpty(totalFee)) {
                totalF = Float.parseFloat(totalFee);
            }
            if (!TextUtils.isEmpty(offAmount)) {
                offAm = Float.parseFloat(offAmount);
            }
            shifukuan = totalF - offAm;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Concatenation uses Float.toString, so whole amounts keep a trailing ".0", for example
        // "100.0".
        return shifukuan + "";
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getGoodsPayCharge() {
        return goodsPayCharge;
    }

    public void setGoodsPayCharge(String goodsPayCharge) {
        this.goodsPayCharge = goodsPayCharge;
    }

    public void setGoodsPayFee(String goodsPayFee) {
        this.goodsPayFee = goodsPayFee;
    }

    public boolean isSmsServer() {
        return smsServer;
    }

    public void setSmsServer(boolean smsServer) {
        this.smsServer = smsServer;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReturnBillFee() {
        return returnBillFee;
    }

    public void setReturnBillFee(String returnBillFee) {
        this.returnBillFee = returnBillFee;
    }

    /**
     * Declared after its accessors. It is independent of backSignbillFee, and no method here reads
     * either one.
     */
    private String returnBillFee;


    public String getBackSignbillFee() {
        return backSignbillFee;
    }

    public void setBackSignbillFee(String backSignbillFee) {
        this.backSignbillFee = backSignbillFee;
    }


    public String getOutsourceFee() {
        return outsourceFee;
    }

    public void setOutsourceFee(String outsourceFee) {
        this.outsourceFee = outsourceFee;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public boolean getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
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

    public String getConsigneeAddrCode() {
        return consigneeAddrCode;
    }

    public void setConsigneeAddrCode(String consigneeAddrCode) {
        this.consigneeAddrCode = consigneeAddrCode;
    }

    public String getConsignerAddrCode() {
        return consignerAddrCode;
    }

    public void setConsignerAddrCode(String consignerAddrCode) {
        this.consignerAddrCode = consignerAddrCode;
    }

    /**
     * The two address codes are stored apart from the province, city and area name fields, and
     * nothing here keeps them in step.
     */
    private String consigneeAddrCode;
    private String consignerAddrCode;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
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

    public String getConsignerCompanyName() {
        return consignerCompanyName;
    }

    public void setConsignerCompanyName(String consignerCompanyName) {
        this.consignerCompanyName = consignerCompanyName;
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

    /**
     * Nullable, and no method here maps it to a label the way getGoodsType does for its int
     * argument.
     */
    private Integer specialGoodType;

    public Integer getSpecialGoodType() {
        return specialGoodType;
    }

    public void setSpecialGoodType(Integer specialGoodType) {
        this.specialGoodType = specialGoodType;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * List position defines the goods code: index 0 is code 1 and index 4 is code 5. Both
     * getGoodsType overloads depend on this order, so inserting or reordering entries changes
     * every stored code's meaning. It is built once, in a static context, through an anonymous
     * ArrayList subclass.
     */
    private static final List<String> GOODS_TYPE = new ArrayList<String>() {{
        add("普货");
        add("三超货物");
        add("无规则货物");
        add("易碎易损品");
        add("家具");
    }};

    //1普货，2三超货物，3无规则货物，4易碎易损品，5家具
    public String getGoodsType(int goodsType) {
        // Codes 1 to 5 map to index code minus 1: 3 gives index 2, the third label. Zero, negative
        // values and anything above 5 fall back to the first label rather than throwing.
        return (goodsType > 0 && goodsType <= 5) ? GOODS_TYPE.get(goodsType - 1) : GOODS_TYPE.get(0);
    }

    /**
     * The reverse of the int overload: an exact label match returns its position plus 1, so "家具"
     * at index 4 gives 5. Null, empty or unknown text returns 1, the same code as the first label.
     * An out-of-range code such as 9 therefore round-trips through both overloads as 1.
     */
    public int getGoodsType(String type) {
        if (!TextUtils.isEmpty(type)) {
            int index;
            if ((index = GOODS_TYPE.indexOf(type)) != -1) {
                return index + 1;
            }
        }
        return 1;
    }
}
