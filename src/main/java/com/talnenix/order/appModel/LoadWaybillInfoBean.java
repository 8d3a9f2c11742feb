/*
 * Holds one waybill row of a loading list: ids, destination, summed goods figures, parties,
 * payment terms and address codes, plus a selection flag for the list screen. The nested classes
 * wrap server replies. QueryCarOrderListResponseExt hands out a Response with separate load and
 * unload lists through getData, and Request carries the loadingId and orgId sent with a query.
 * Most fields are plain strings, stored and returned as given. The five payment setters instead
 * pass their text through getPayNumSpannableString, so those fields hold ready-styled yuan
 * amounts, and their getters return SpannableString rather than the string that was set.
 */
package com.talnenix.order.appModel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.talnenix.kxtxmember.util.DateUtils;
import com.talnenix.kxtxmember.v35.BaseResponse;

import java.text.DecimalFormat;
import java.util.List;

public class LoadWaybillInfoBean {
    /*"waybillId" : 运单id,
                "waybillNo" : 运单号,
                "loadingId" : 提货ID,
                "loadingNo" : 提货单号,
                "totalFee" : 运单运费总额,
                "unloadCityId" : 目的地城市ID,
                "unloadCityName" : 目的地城市名称,
                "unloadPointId" : 目的地网点ID,
                "unloadPointName" : 目的地网点名称,
                "packageTypeTotal" : 包装方式汇总描述，参考 排线方式汇总,
                "goodsNameTotal" : 货品名称汇总描述，参考 排线方式汇总,
                "goodsQuantityTotal" : 总件数，参考 排线方式汇总,
                "goodsVolumeTotal" : 总方数，参考 排线方式汇总
                "goodsWeightTotal" : 总重量，参考 排线方式汇总
                positionName": 提货点名称*/
    private String waybillId;
    private String waybillNo;
    private String loadingId;
    private String loadingNo;
    private String totalFee;
    private String unloadCityId;
    private String unloadCityName;
    private String unloadPointId;
    private String unloadPointName;
    private String packageTypeTotal;
    private String goodsNameTotal;
    private String goodsQuantityTotal;
    private String goodsVolumeTotal;
    private String goodsWeightTotal;
    /**
     * Goods type summary; it has its own getter and setter and no formatting is applied to it
     * here.
     */
    private String goodsTypeTotal;
    private String positionName;
    /*"pointName" : 提货点名称,
    "consignerName" : 委托人姓名,
    "consigneeName" : 收货人姓名,
    "carrierName" : 承运方名称,
    "monthly" : 是否月结
    { false否,true是 }
    "tradeType" : 交易类型
    { 1月结,2现结 }
    "osFee" : 超出里程费
    "orgType" : OrgType 小件类型（与第三方对接）
    { default, ExpressOrgInfo }
    */
    private String pointName;
    private String consignerName;
    private String consigneeName;
    private String carrierName;
    /**
     * Boxed so it can stay null when never set, which callers must tell apart from false.
     */
    private Boolean monthly;
    /**
     * Also boxed, so null means unset; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer tradeType;
    private String osFee;
    /**
     * 此项目根据源发货单分类，此参数为 ExpressPoint
     * default 默认，
     * ExpressOrgInfo 表示对接第三方
     */
    private String orgType;
    /**
     * Status code kept as a boxed Integer and returned unchanged; no values are checked here.
     */
    private Integer status;
    /**
     * Read through isJSAbnormal() and written through setJSAbnormal(boolean); defaults to false.
     */
    private boolean isJSAbnormal;
    private String remark;
    /*"consignerMobile": 委托人电话,
 "consignerAddrProvince": 委托人所在省代码,
    "consignerAddrCity": 委托人所在市代码,
    "consignerAddrArea": 委托人所在区代码,
    "consigneeMobile": 收货人电话,
    "consigneeAddrProvince": 到货收货人所在省代码,
    "consigneeAddrCity": 到货收货人所在市代码,
    "consigneeAddrArea": 到货收货人所在区代码,*/
    private String consignerMobile;
    private String consignerAddrProvince;
    private String consignerAddrCity;
    private String consignerAddrArea;
    private String consigneeMobile;
    private String consigneeAddrProvince;
    private String consigneeAddrCity;
    private String consigneeAddrArea;
    //是否选中点击
    private boolean ischeck;
    /**
     * Free text message, stored and returned without change.
     */
    private String msg;

    private String consignDate;
    //运输方式：（1配送/2自提）
    private String deliverType;
    //发货付款(单位:元)
    private SpannableString sendPayment;
    //到货付款(单位:元)
    private SpannableString arrivePayment ;
    //货款(单位:元)
    private SpannableString goodsPayment ;
     //月结(单位:元)
    private SpannableString monthlyPayment ;
    //回单付款(单位:元)
    private SpannableString returnPayment;
    //服务费(单位:元)
    private String serviceFee;
    /**
     * Plain text fee; unlike the payment fields above, it gets no currency sign or size styling.
     */
    private String tranFee;

    /**
     * Response wrapper for the car order list query; the parsed body is exposed to BaseResponse
     * users through getData.
     */
    public static class QueryCarOrderListResponseExt extends BaseResponse {
        public Response body;

        @Override
        public Object getData() {
            return body;
        }
    }


    /**
     * Body of the list reply: loadList and unloadList hold the two sides as separate lists of this
     * bean, and either is null if never filled.
     */
    public static class Response {

        public List<LoadWaybillInfoBean> loadList;
        public List<LoadWaybillInfoBean> unloadList;
    }

    /**
     * Same wrapper pattern, but its body is the Response type declared in LoadCarOrderBean, not
     * the one in this class.
     */
    public static class LoadCarOrderResponseExt extends BaseResponse {
        public LoadCarOrderBean.Response body;
        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Query parameters for the list: the loading id and an org id, both plain strings.
     */
    public static class Request {
        public String loadingId;
        public String orgId;
    }


    /*构造一个最新价钱的赋值方法*/
        public SpannableString getPayNumSpannableString(final String grossFreight) {
        // Formats a yuan amount for display. Null or empty text becomes 0.00, the number is shown
        // with two decimals, a ￥ sign goes in front, and the whole-number part is drawn 1.4 times
        // larger. For "12.5" the result is "￥12.50", length 6, and the span runs from index 1 to
        // 3, covering "12" while the sign and ".50" keep normal size. Text that is not a number
        // makes Double.parseDouble throw NumberFormatException, which reaches the caller,
        // including the setters that use this method.
        String price = grossFreight;
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        // Pattern #0.00 keeps at least one integer digit and exactly two decimals, so for finite
        // numbers the last three characters are the separator and two digits; the span end below
        // relies on that.
        price = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(price));
        SpannableString spannableString = new SpannableString(price);
        // Start index 1 skips the ￥ sign, and EXCLUSIVE_EXCLUSIVE keeps the enlargement from
        // spreading to text inserted at either edge. For the empty case "￥0.00" the span covers
        // just the first "0".
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 1, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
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

    public String getLoadingId() {
        return loadingId;
    }

    public void setLoadingId(String loadingId) {
        this.loadingId = loadingId;
    }

    public String getLoadingNo() {
        return loadingNo;
    }

    public void setLoadingNo(String loadingNo) {
        this.loadingNo = loadingNo;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getTranFee() {
        return tranFee;
    }

    public void setTranFee(String tranFee) {
        this.tranFee = tranFee;
    }

    public String getPackageTypeTotal() {
        return packageTypeTotal;
    }

    public void setPackageTypeTotal(String packageTypeTotal) {
        this.packageTypeTotal = packageTypeTotal;
    }

    public boolean isJSAbnormal() {
        return isJSAbnormal;
    }

    public void setJSAbnormal(boolean JSAbnormal) {
        isJSAbnormal = JSAbnormal;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUnloadPointId() {
        return unloadPointId;
    }

    public void setUnloadPointId(String unloadPointId) {
        this.unloadPointId = unloadPointId;
    }

    public String getUnloadPointName() {
        return unloadPointName;
    }

    public void setUnloadPointName(String unloadPointName) {
        this.unloadPointName = unloadPointName;
    }

    public String getUnloadCityId() {
        return unloadCityId;
    }

    public void setUnloadCityId(String unloadCityId) {
        this.unloadCityId = unloadCityId;
    }

    public String getUnloadCityName() {
        return unloadCityName;
    }

    public void setUnloadCityName(String unloadCityName) {
        this.unloadCityName = unloadCityName;
    }

    public String getConsignDate() {
        // Returns the stored date passed through DateUtils.currentTimeconvertDate rather than the
        // raw field; the conversion runs on every call.
        return  DateUtils.currentTimeconvertDate(consignDate);
    }

    public void setConsignDate(String consignDate) {
        this.consignDate = consignDate;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public SpannableString getSendPayment() {
        return sendPayment;
    }

    public void setSendPayment(String sendPayment) {
        // Formats at set time, so a null or empty amount is stored as ￥0.00 and a non-numeric one
        // throws here rather than at display.
        this.sendPayment = getPayNumSpannableString(sendPayment);
    }

    public SpannableString getArrivePayment() {
        return arrivePayment;
    }

    public void setArrivePayment(String arrivePayment) {
        // Same formatting as setSendPayment; the getter returns the styled text, not the input.
        this.arrivePayment = getPayNumSpannableString(arrivePayment);
    }
    public SpannableString getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = getPayNumSpannableString(goodsPayment);
    }

    public SpannableString getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = getPayNumSpannableString(monthlyPayment);
    }

    public SpannableString getReturnPayment() {
        return returnPayment;
    }

    public void setReturnPayment(String returnPayment) {
        // Like the other payment setters, replaces any earlier value with a freshly styled string.
        this.returnPayment = getPayNumSpannableString(returnPayment);
    }
    /**
     * Total fee is returned as stored text, with no ￥ sign, rounding or styling, unlike the
     * payment getters.
     */
    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }


    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getGoodsNameTotal() {
        return goodsNameTotal;
    }

    public void setGoodsNameTotal(String goodsNameTotal) {
        this.goodsNameTotal = goodsNameTotal;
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

    public String getGoodsQuantityTotal() {
        return goodsQuantityTotal;
    }

    public void setGoodsQuantityTotal(String goodsQuantityTotal) {
        this.goodsQuantityTotal = goodsQuantityTotal;
    }

    public String getGoodsTypeTotal() {
        return goodsTypeTotal;
    }

    public void setGoodsTypeTotal(String goodsTypeTotal) {
        this.goodsTypeTotal = goodsTypeTotal;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public Boolean getMonthly() {
        return monthly;
    }

    /**
     * Accepts null, leaving the monthly flag unset.
     */
    public void setMonthly(Boolean monthly) {
        this.monthly = monthly;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
    }

    public String getOsFee() {
        return osFee;
    }

    public void setOsFee(String osFee) {
        this.osFee = osFee;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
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


    /**
     * Returns the selection flag written by setIscheck; false until set.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
