package com.talnenix.order.appModel;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.talnenix.kxtxmember.util.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One entry of Response.records. The goods and arrival payments are stored already styled for
 * display, not as raw amounts.
 */
public class QueryCarOrderInfo {

    private String status;
    private String loadingDetailId;
    private String waybillNo;
    private String waybillId;
    private String waybillStatus;

    /**
     * Builds the styled amount text. Null or empty counts as 0.00, and any other input must parse
     * as a double or Double.parseDouble throws NumberFormatException.
     */
    public SpannableString getPayNumSpannableString(String payNum) {
        String payNumChange = payNum;
        if (TextUtils.isEmpty(payNum)) payNumChange = "0.00";
        // "#0.00" always gives two decimals and at least one integer digit. "1234.5" becomes
        // "￥1234.50", and the span below then covers indices 1 to 5, the "1234".
        payNumChange = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(payNumChange));
        SpannableString ss1 = new SpannableString(payNumChange);
        // enlarge the integer part, between the currency sign and the decimals
        ss1.setSpan(new RelativeSizeSpan(1.4f), 1, payNumChange.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss1;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(String waybillStatus) {
        this.waybillStatus = waybillStatus;
    }


    /**
     * 发货人名称
     */
    private String consignerName;
    /**
     * 发货人电话
     */
    private String consignerTelphone;
    /**
     * 发货人手机
     */
    private String consignerMobile;
    /**
     * 发货人详细地址所属省
     */
    private String consignerAddrProvince;
    /**
     * 发货人详细地址所属市
     */
    private String consignerAddrCity;
    /**
     * 发货人详细地址所属区县
     */
    private String consignerAddrArea;
    private String consignerAddrOther;
    /**
     * 收货人名称
     */
    private String consigneeName;
    /**
     * 收货人电话
     */
    private String consigneeTelphone;
    /**
     * 收货人手机
     */
    private String consigneeMobile;
    /**
     * 	收货人详细地址所属省
     */
    private String consigneeAddrProvince;
    /**
     * 	收货人详细地址所属市
     */
    private String consigneeAddrCity;
    /**
     * 	收货人详细地址所属区县
     */
    private String consigneeAddrArea;
    private String consigneeAddrOther;
    /**
     * 提货日期：YYYYMMDD
     */
    private String consignDate;
    private String createTime;
    /**
     * 	货物名称汇总
     */
    private String goodsNameTotal;
    /**
     * 总件数
     */
    private String goodsQuantityTotal;
    /**
     * 总重量
     */
    private String goodsWeightTotal;
    /**
     * 总体积
     */
    private String goodsVolumeTotal;
    /**
     * 	包装方式汇总
     */
    private String packageTypeTotal;
    private SpannableString goodsPayment;
    private SpannableString arrivePayment;
    /**
     * 	备注
     */
    private String remark;
    /**
     * 	总费用
     */
    private String totalFee;
    /**
     * 	配送方式(1:配送2:自提)
     */
    private String deliverType;
    private String sendPayment;
    private String returnPayment;
    /**
     * 	月结应付运费
     */
    private String monthlyPayment;
    /**
     * 	是否上门提货
     */
    private Boolean isHomeDelivery;

    public String getLoadingDetailId() {
        return loadingDetailId;
    }

    public void setLoadingDetailId(String loadingDetailId) {
        this.loadingDetailId = loadingDetailId;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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
        // Stored raw and returned through DateUtils.currentTimeconvertDate, so this does not
        // simply echo what setConsignDate received.
        return DateUtils.currentTimeconvertDate(consignDate);
    }

    public void setConsignDate(String consignDate) {
        this.consignDate = consignDate;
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

    /**
     * Returns the styled text built in setGoodsPayment. It stays null until the setter runs.
     */
    public SpannableString getGoodsPayment() {
        return goodsPayment;
    }

    /**
     * Takes the raw amount but keeps only the styled SpannableString, so the raw value cannot be
     * read back. Null or empty stores "￥0.00". Non-numeric text throws here.
     */
    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = getPayNumSpannableString(goodsPayment);
    }

    public SpannableString getArrivePayment() {
        return arrivePayment;
    }

    /**
     * Same conversion as setGoodsPayment, applied to the arrival payment.
     */
    public void setArrivePayment(String arrivePayment) {
        this.arrivePayment = getPayNumSpannableString(arrivePayment);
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

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public String getSendPayment() {
        return sendPayment;
    }

    public void setSendPayment(String sendPayment) {
        this.sendPayment = sendPayment;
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

    /**
     * A Boolean, so it returns null when the value was never set.
     */
    public Boolean getHomeDelivery() {
        return isHomeDelivery;
    }

    public void setHomeDelivery(Boolean homeDelivery) {
        isHomeDelivery = homeDelivery;
    }

    /**
     * Reads a primitive flag declared below, which is false until set.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean check) {
        this.ischeck = check;
    }

    private boolean ischeck;
    private String orderId;

    /**
     * Query parameters, sent as set; nothing here checks the date fields or the status list.
     */
    public static class Request {

        public String loadingId;
        public String unloadPointId;
        public boolean outSource;
        public String beginDate;
        public String endDate;
        public List<Integer> loadDetailStatus;
    }

    public static class Response {

        public List<QueryCarOrderInfo> records;

    }

}
