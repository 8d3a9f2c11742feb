/*
 * Holds one consignment order record with every value kept as text, and adapts it to the Vo
 * display contract. Plain getters and setters hold the raw fields. The Vo overrides build display
 * strings from them: they turn empty route fields into "", map the acceptStatus code to a label
 * and join the goods figures with unit suffixes. getWaibaofei turns osFee into a styled price, and
 * getBtns exposes the button list carried in buttonStatus. Eight Vo getters return null and two
 * visibility checks return false for every instance, so callers must cope with those values.
 */
package com.talnenix.order.appModel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ConsignOrderListReponse implements Vo, Serializable {

    private String managerFee;
    private String packageType;
    private String goodsQuantity;
    private String createTime;
    /**
     * Fee as decimal text. getWaibaofei parses it and falls back to 0 when it is null or not a
     * number.
     */
    private String osFee;
    private String waybillNo;//运单号
    private String acceptId;
    private String createPointName;
    /**
     * Status code as text. getStatus turns it into a display label.
     */
    private String acceptStatus;
    private String consigneeAddrCity;
    private String createPointId;
    private String consigneeAddrArea;
    private String carrierId;
    private String consignerAddrCity;
    private String outerPhone;
    private String goodsWeight;
    private String deleteFlag;
    private String bargainFee;
    private String updaterId;
    private String goodsVolume;
    private String updateTime;
    private String tradeTime;
    private String consignerAddrProvince;
    private String paymentType;
    private String waybillId;
    private String consignerAddrArea;
    private String createrId;
    private String carrierName;
    private String deliverType;
    private String goodsName;
    private String consigneeAddrProvince;
    private String nextWaybillId;
    /**
     * Carries the action buttons. getBtns hands out its button list only when that list is
     * non-null and non-empty.
     */
    private ButtonStatus buttonStatus;
    private String canTransaction;

    public String getManagerFee() {
        return managerFee;
    }

    public void setManagerFee(String managerFee) {
        this.managerFee = managerFee;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(String goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOsFee() {
        return osFee;
    }

    public void setOsFee(String osFee) {
        this.osFee = osFee;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getAcceptId() {
        return acceptId;
    }

    public void setAcceptId(String acceptId) {
        this.acceptId = acceptId;
    }

    public String getCreatePointName() {
        return createPointName;
    }

    public void setCreatePointName(String createPointName) {
        this.createPointName = createPointName;
    }

    public String getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public String getConsigneeAddrCity() {
        return consigneeAddrCity;
    }

    public void setConsigneeAddrCity(String consigneeAddrCity) {
        this.consigneeAddrCity = consigneeAddrCity;
    }

    public String getCreatePointId() {
        return createPointId;
    }

    public void setCreatePointId(String createPointId) {
        this.createPointId = createPointId;
    }

    public String getConsigneeAddrArea() {
        return consigneeAddrArea;
    }

    public void setConsigneeAddrArea(String consigneeAddrArea) {
        this.consigneeAddrArea = consigneeAddrArea;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getConsignerAddrCity() {
        return consignerAddrCity;
    }

    public void setConsignerAddrCity(String consignerAddrCity) {
        this.consignerAddrCity = consignerAddrCity;
    }

    public String getOuterPhone() {
        return outerPhone;
    }

    public void setOuterPhone(String outerPhone) {
        this.outerPhone = outerPhone;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getBargainFee() {
        return bargainFee;
    }

    public void setBargainFee(String bargainFee) {
        this.bargainFee = bargainFee;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getConsignerAddrProvince() {
        return consignerAddrProvince;
    }

    public void setConsignerAddrProvince(String consignerAddrProvince) {
        this.consignerAddrProvince = consignerAddrProvince;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getConsignerAddrArea() {
        return consignerAddrArea;
    }

    public void setConsignerAddrArea(String consignerAddrArea) {
        this.consignerAddrArea = consignerAddrArea;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getConsigneeAddrProvince() {
        return consigneeAddrProvince;
    }

    public void setConsigneeAddrProvince(String consigneeAddrProvince) {
        this.consigneeAddrProvince = consigneeAddrProvince;
    }

    public String getNextWaybillId() {
        return nextWaybillId;
    }

    public void setNextWaybillId(String nextWaybillId) {
        this.nextWaybillId = nextWaybillId;
    }

    public ButtonStatus getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(ButtonStatus buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public String getCanTransaction() {
        return canTransaction;
    }

    public void setCanTransaction(String canTransaction) {
        this.canTransaction = canTransaction;
    }

    /**
     * Returns null for every instance, as do getType, getCountTime, getHuoType, getCount,
     * getWeight, getVoume and getPayNum, so callers of these must handle null.
     */
    @Override
    public String getIconType() {
        return null;
    }

    /**
     * Passes createPointName through unchanged, so unlike the city and area getters it can return
     * null.
     */
    @Override
    public String getComOrPersonName() {
        return createPointName;
    }

    @Override
    public String getType() {
        return null;
    }

    /**
     * This getter and getFromArea, getToCity and getToArea return "" instead of null or empty
     * text, so their results can be concatenated directly.
     */
    @Override
    public String getFromCity() {
        return TextUtils.isEmpty(consignerAddrCity) ? "" : consignerAddrCity;
    }

    @Override
    public String getFromArea() {
        return TextUtils.isEmpty(consignerAddrArea) ? "" : consignerAddrArea;
    }

    @Override
    public String getCountTime() {
        return null;
    }

    @Override
    public String getToCity() {
        return TextUtils.isEmpty(consigneeAddrCity) ? "" : consigneeAddrCity;
    }

    @Override
    public String getToArea() {
        return TextUtils.isEmpty(consigneeAddrArea) ? "" : consigneeAddrArea;
    }

    @Override
    public String getHuoType() {
        return null;
    }

    @Override
    public String getCount() {
        return null;
    }

    @Override
    public String getWeight() {
        return null;
    }

    @Override
    public String getVoume() {
        return null;
    }

    @Override
    public String getPayNum() {
        return null;
    }

    /**
     * 获取运单号
     */
    public String getYundanhao() {
        // Maps a null or empty waybillNo to "", so the result is never null.
        return TextUtils.isEmpty(waybillNo) ? "" : waybillNo;
    }

    /**
     * Builds a price label whose integer part is drawn larger than the rest of the text.
     */
    public SpannableString getWaibaofei() {
        // Stays 0 when parsing fails, so a missing or unreadable fee shows as 0.00 instead of
        // throwing.
        double p = 0;
        try {
            // Double.parseDouble throws NullPointerException for null and NumberFormatException
            // for non-numeric text, and the catch below absorbs both.
            p = Double.parseDouble(osFee);
        } catch (Exception e) {
        }
        // The fixed prefix is five characters long, so the amount starts at index 5. The "#0.00"
        // pattern always ends in a separator and two digits, e.g. 12.5 becomes "12.50".
        String price = "外包费：￥" + new DecimalFormat("#0.00").format(p);
        SpannableString spannableString = new SpannableString(price);
        // Only the integer part is enlarged. For osFee "12.5" the text is "外包费：￥12.50" with length
        // 10, so the span covers indexes 5 to 7, which is "12". A negative fee puts its minus sign
        // inside the span.
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 5, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public List<Buttons> getBtns() {
        // A fresh empty list is returned when buttonStatus is null, its button list is null, or
        // that list is empty, so the result is never null.
        List<Buttons> lists = new ArrayList<>();

        if (buttonStatus != null && buttonStatus.button != null && buttonStatus.button.size() != 0) {
            // Returns the very list object held by buttonStatus, so changes a caller makes to it
            // change this order's buttons too.
            lists = buttonStatus.button;
        }
        return lists;
    }

    @Override
    public String getStatus() {
        // Starts empty, so a null acceptStatus or any code outside "0" to "6" yields "" rather
        // than null. Comparing against the constants also keeps a null status from throwing.
        String statu = "";
        if ("0".equals(acceptStatus)) {
            statu = "待受理";
        } else if ("1".equals(acceptStatus)) {
            statu = "待签收";
        } else if ("2".equals(acceptStatus)) {
            statu = "议价中";
        } else if ("3".equals(acceptStatus)) {
            statu = "已拒绝";
        } else if ("4".equals(acceptStatus)) {
            statu = "已完成";
        } else if ("5".equals(acceptStatus)) {
            statu = "处理中";
        } else if ("6".equals(acceptStatus)) {
            statu = "受理中";
        }
        return statu;
    }

    /**
     * This check and tuiKuanIsVisibity return false for every instance.
     */
    @Override
    public boolean exceptionIsVisibity() {
        return false;
    }

    @Override
    public boolean tuiKuanIsVisibity() {
        return false;
    }

    /**
     * 获取货物信息：件数 | 重量 | 体积 | 包装
     */
    @Override
    public String getHuoWuInfo() {
        // Each present value carries its own unit and a trailing " | " separator. Null or empty
        // values contribute nothing, so an order with no goods figures yields "".
        String shu = TextUtils.isEmpty(getGoodsQuantity()) ? "" : (getGoodsQuantity() + "件 | ");

        String weight = TextUtils.isEmpty(getGoodsWeight()) ? "" : (getGoodsWeight() + "公斤 | ");

        String volume = TextUtils.isEmpty(getGoodsVolume()) ? "" : (getGoodsVolume() + "方 | ");

        String type = TextUtils.isEmpty(getPackageType()) ? "" : (getPackageType());

        String info = "";

        // Without a package type the last figure would leave a dangling separator. Volume is
        // therefore rebuilt without one, and any remaining " | " is cut off. For example, quantity
        // "3", weight "10" and no volume give "3件 | 10公斤 | ", which is trimmed to "3件 | 10公斤".
        if (TextUtils.isEmpty(type)) {
            volume = TextUtils.isEmpty(getGoodsVolume()) ? "" : (getGoodsVolume() + "方");
            info = shu + weight + volume;
            if (info.endsWith(" | ")) {
                info = info.substring(0, info.length() - 3);
            }
        } else {
            // With a package type the type closes the string, e.g. "3件 | 10公斤 | 2方 | 木箱". When
            // volume is empty the type follows the weight's separator directly.
            info = shu + weight + volume + type;
        }
        return info;
    }

    /**
     * 获取货物信息详情：货物名称、件数、重量、体积、包装
     */
    public String getHuoWuInfoDetail() {

        // Parts are separated by two spaces instead of bars, and nothing is trimmed. With no
        // package type the result keeps a trailing double space: goodsName "钢材" and quantity "2"
        // give "钢材  2件  ".
        String goods = TextUtils.isEmpty(goodsName) ? "" : (goodsName + "  ");

        String shu = TextUtils.isEmpty(goodsQuantity) ? "" : (goodsQuantity + "件  ");

        String weight = TextUtils.isEmpty(getGoodsWeight()) ? "" : (getGoodsWeight() + "公斤  ");

        String volume = TextUtils.isEmpty(getGoodsVolume()) ? "" : (getGoodsVolume() + "方  ");

        String type = TextUtils.isEmpty(getPackageType()) ? "" : ("" + getPackageType());

        String info = "";

        if (TextUtils.isEmpty(type)) {
            info = goods + shu + weight + volume;
        } else {
            info = goods + shu + weight + volume + type;
        }
        return info;
    }
}
