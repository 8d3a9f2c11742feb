/*
 * Holds one waybill row from the sign and unload list together with its detail fields, and derives
 * display text from them. Raw codes become labels for status and delivery type, and sender and
 * receiver city, area and name come through plain getters. The payment fields arrivePayment and
 * goodsPayment are each formatted as a ￥ amount in two forms: a SpannableString with the integer
 * part enlarged, and a plain String. No getter changes a field.
 */
package com.talnenix.order.appModel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.text.DecimalFormat;

public class UnloadCarrySignBean {

    public String waybillId;
    public String waybillNo;
    /**
     * 收货人
     */
    public String consigneeName;
    public String consigneeMobile;

    public String createTime;
    /**
     * 状态
     */
    public String status;
    /**
     * 件数
     */
    public String goodsQuantityTotal;
    /**
     * 重量
     */
    public String goodsWeightTotal;
    /**
     * 包装类型
     */
    public String packageTypeTotal;
    /**
     * 体积
     */
    public String goodsVolumeTotal;

    /*运单详情字段*/
    /**
     * 开单时间
     */
    public String consignDate;
    /**
     * 运单总金额
     */
    public String totalFee;
    /**
     * 提货方式
     * 1:配送,其他:自提
     */
    public String deliverType;
    /**
     * 发货客户名  发运人
     */
    public String consignerName;
    /**
     * 发货人省份
     */
    public String consignerAdderProvince;

    public String consignerMobile;
    public String consignerTelphone;

    public String consigneeAddrProvince;
    public String consigneeTelphone;
    /**
     * 货物信息
     */
    public String goodsNameTotal;
    /**
     * 应付信息
     */
    public String arrivePayment;
    public String goodsPayment;
    public String sendPayment;
    public String monthlyPayment;
    public String returnPayment;

    public String consignerAddrCity;
    public String consignerAddrArea;
    public String consigneeAddrCity;
    public String consigneeAddrArea;

    public String remark;

    public String consigerAddrOther;
    public String consigneeAddrOther;

    public String getWaybillNo(){
        // Puts the label 承接运单号： in front of the number; a null waybillNo yields the label followed
        // by "null".
        return "承接运单号："+waybillNo;
    }

    public String getStatu(){
        // "13" gives 未达到 and "14" gives 已到达, while any other value, null included, gives 已卸车. For
        // "14" this differs from the 已签到 wording that UnloadCarryBean uses.
        return "13".equals(status) ? "未达到" : "14".equals(status) ? "已到达"  : "已卸车";
    }

    public String getFromCity(){
        return consignerAddrCity;
    }

    public String getFromCountry(){
        return consignerAddrArea;
    }

    public String getFromPerson(){
        return consignerName;
    }

    public String getToCity(){
        return consigneeAddrCity;
    }

    public String getToCountry(){
        return consigneeAddrArea;
    }

    public String getToPerson(){
        return consigneeName;
    }

    public String getDate(){
        return consignDate;
    }

    public String getType(){
        // Only the exact code "1" means 配送; null, empty or any other code shows 自提. getDeliverType
        // returns the same result.
        return "1".equals(deliverType)?"配送":"自提";
    }

    public String getCount() {
        return goodsQuantityTotal;
    }

    public String getWeight() {
        return goodsWeightTotal;
    }

    public String getVolume() {
        return goodsVolumeTotal;
    }

    public String getPage() {
        return packageTypeTotal;
    }

    public String getDeliverType() {
        return "1".equals(deliverType) ? "配送" : "自提";
    }

    public String getInfos() {
        // Joins goods name, count, weight, volume and package type with commas and adds the units
        // 件, 千克 and 方. Missing fields print as "null"; for example count 2, weight 50 and volume
        // 0.3 give "…,2件,50千克,0.3方,…".
        return goodsNameTotal + "," + goodsQuantityTotal + "件," + goodsWeightTotal + "千克," +
                goodsVolumeTotal + "方," + packageTypeTotal;
    }

    /**
     * Formats arrivePayment: empty or null becomes ￥0.00, then the digits between ￥ and the last
     * three characters are scaled 1.4 times. For example "88" becomes "￥88.00", which has length
     * 6, and the span 1 to 3 covers "88". Non-numeric text throws NumberFormatException.
     */
    public SpannableString getPickUpFeeSp() {
        String loadFeeStr = arrivePayment;
        if (TextUtils.isEmpty(loadFeeStr))
            loadFeeStr = "0.00";
        loadFeeStr = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(loadFeeStr));
        SpannableString fee2 = new SpannableString(loadFeeStr);
        fee2.setSpan(new RelativeSizeSpan(1.4f), 1, loadFeeStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return fee2;
    }

    /**
     * Applies the same formatting to goodsPayment. For example null becomes "￥0.00", which has
     * length 5, and the span 1 to 2 covers only the "0".
     */
    public SpannableString getCollectFeeSp() {
        String loadFeeStr = goodsPayment;
        if (TextUtils.isEmpty(loadFeeStr))
            loadFeeStr = "0.00";
        loadFeeStr = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(loadFeeStr));
        SpannableString fee2 = new SpannableString(loadFeeStr);
        fee2.setSpan(new RelativeSizeSpan(1.4f), 1, loadFeeStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return fee2;
    }

    /**
     * Plain String counterpart of getPickUpFeeSp; it reads the same arrivePayment field and uses
     * the same zero default.
     */
    public String getPickUpFeeStr(){
        String loadFeeStr = arrivePayment;
        if (TextUtils.isEmpty(loadFeeStr))
            loadFeeStr = "0.00";
        loadFeeStr = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(loadFeeStr));
        return loadFeeStr;
    }


    /**
     * Plain String counterpart of getCollectFeeSp, reading goodsPayment with the same zero default
     * and the same NumberFormatException on non-numeric text.
     */
    public String getCollectFeeStr(){
        String loadFeeStr = goodsPayment;
        if (TextUtils.isEmpty(loadFeeStr))
            loadFeeStr = "0.00";
        loadFeeStr = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(loadFeeStr));
        return loadFeeStr;
    }

}
