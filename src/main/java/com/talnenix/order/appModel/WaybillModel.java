/*
 * Carries one waybill's data as private String fields behind getter and setter pairs, and turns
 * the two money fields arrivePayment and goodsPayment into display text. Every value, amounts and
 * dates included, is stored exactly as given, and only the four formatting methods at the end
 * parse anything. Each of those methods reads its field and treats null or empty as zero. It then
 * parses the value as a double and formats it with exactly two decimals. The Span variants also
 * prefix ￥ and draw the integer part at 1.4 times the surrounding text size. No state is shared
 * beyond the object's own fields, and no call order is required.
 */
package com.talnenix.order.appModel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.text.DecimalFormat;

/**
 * No constructor is declared, so the default one leaves every field null until a setter runs.
 * Nothing here checks that IDs, fees, flags or dates are well formed.
 */
public class WaybillModel  {
    /**
     * 运单号
     */
    private String waybillId;
    /**
     * 条形码
     */
    private String barCode;
    /**
     * 付款方式
     */
    private String paymentType;
    /**
     * 货号
     */
    private String goodsNo;

    /**
     * 入库编号
     */
    private String instorageId;

    /**
     * 运单来源类型
     */
    private String waybillSourceType;

    /**
     * 更新人
     */
    private String updateId;
    /**
     * 总价
     */
    private String totalFee;
    /**
     * 提货费
     */
    private String pickupFee;
    /**
     * 送货费
     */
    private String deliverFee;
    /**
     * 运费
     */
    private String transFee;
    /**
     * 送货方式
     */
    private String deliverType;
    /**
     * These uncommented identifiers and totals are plain text like the rest. No method in this
     * class sums, parses or cross-checks them.
     */
    private String beginId;
    private String goodsNameTotal;
    private String goodsTypeNameTotal;
    private String goodsQuantityTotal;
    private String goodsTypeTotal;
    private String packageTypeTotal;
    private String pointId;
    //网点名称
    private String pointName;
    /**
     * Stored unparsed, so its format is whatever the source supplied. No date handling happens in
     * this class, either for this field or for consignDate.
     */
    private String createTime;
    //到付金额
    private String arrivePayment;
    //超级市场编号
    private String supmarketId;
    //开单地城市名称
    private String beginName;
    //目的地城市名称
    private String endName;
    //是否是退货单
    private String isReturnbill;
    //通知送货
    private String noticeDeliver;
    //返单要求
    private String sendBackType;
    //寄件人名称
    private String consignerName;
    //操作费收入
    private String operateFeeIncome;
    /**
     * 服务费用
     */
    private String serviceFee;
    //货物付款
    private String goodsPayment;
    //货款手续费
    private String goodsPaymentCharge;
    //回退款
    private String returnPayment;
    //月结付款
    private String monthlyPayment;
    //原运单号
    private String originalWaybillNo;

    //保价费用
    private String insuranceFeeTotal;
    //车险
    private String vanTheftInsurance;
    //其他费用
    private String otherFee;
    //删除标识
    private String deleteFlag;
    //经由公司编号
    private String viaCompanyId;
    //经由公司名称
    private String viaCompanyName;
    //签收回单费用
    private String returnbillFee;
    //收件人名称
    private String consigneeName;
    //目的地编号
    private String endId;
    //公司名称
    private String companyName;
    //公司编号
    private String companyId;
    //销售部门名称
    private String salesName;
    //销售部门id
    private String salesId;
    //货物体积计费总量
    private String goodsVolumeTotal;
    //申报总价值
    private String declaredFeeTotal;
    //货物重量计费总量
    private String goodsWeightTotal;
    //备注
    private String remark;
    //托运日期
    private String consignDate;

    /**
     * The accessors below are plain pass-throughs. Getters return the stored reference, which may
     * be null, and setters store the argument as given, without trimming or validating it.
     */
    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getSupmarketId() {
        return supmarketId;
    }

    public void setSupmarketId(String supmarketId) {
        this.supmarketId = supmarketId;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }


    public String getPackageTypeTotal() {
        return packageTypeTotal;
    }

    public void setPackageTypeTotal(String packageTypeTotal) {
        this.packageTypeTotal = packageTypeTotal;
    }



    public String getDeclaredFeeTotal() {
        return declaredFeeTotal;
    }

    public void setDeclaredFeeTotal(String declaredFeeTotal) {
        this.declaredFeeTotal = declaredFeeTotal;
    }

    public String getGoodsWeightTotal() {
        return goodsWeightTotal;
    }

    public void setGoodsWeightTotal(String goodsWeightTotal) {
        this.goodsWeightTotal = goodsWeightTotal;
    }

    public String getGoodsQuantityTotal() {
        return goodsQuantityTotal;
    }

    public void setGoodsQuantityTotal(String goodsQuantityTotal) {
        this.goodsQuantityTotal = goodsQuantityTotal;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * Returns the raw stored text. getArrivePaymentStr and getArrivePaymentSpan read this same
     * field and return the two-decimal form without changing it.
     */
    public String getArrivePayment() {
        return arrivePayment;
    }

    public void setArrivePayment(String arrivePayment) {
        this.arrivePayment = arrivePayment;
    }

    public String getReturnPayment() {
        return returnPayment;
    }

    public void setReturnPayment(String returnPayment) {
        this.returnPayment = returnPayment;
    }

    public String getGoodsTypeNameTotal() {
        return goodsTypeNameTotal;
    }

    public void setGoodsTypeNameTotal(String goodsTypeNameTotal) {
        this.goodsTypeNameTotal = goodsTypeNameTotal;
    }

    public String getViaCompanyName() {
        return viaCompanyName;
    }

    public void setViaCompanyName(String viaCompanyName) {
        this.viaCompanyName = viaCompanyName;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }


    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }


    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getInstorageId() {
        return instorageId;
    }

    public void setInstorageId(String instorageId) {
        this.instorageId = instorageId;
    }

    public String getInsuranceFeeTotal() {
        return insuranceFeeTotal;
    }

    public void setInsuranceFeeTotal(String insuranceFeeTotal) {
        this.insuranceFeeTotal = insuranceFeeTotal;
    }


    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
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


    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }


    public String getBeginId() {
        return beginId;
    }

    public void setBeginId(String beginId) {
        this.beginId = beginId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The field it reads is declared just below. Inside a method body Java lets a field be used
     * before its declaration, so the placement changes nothing.
     */
    public String getTicketInsuranceFee() {
        return ticketInsuranceFee;
    }

    public void setTicketInsuranceFee(String ticketInsuranceFee) {
        this.ticketInsuranceFee = ticketInsuranceFee;
    }

    /**
     * 票据保费
     */
    private String ticketInsuranceFee;


    public String getGoodsTypeTotal() {
        return goodsTypeTotal;
    }

    public void setGoodsTypeTotal(String goodsTypeTotal) {
        this.goodsTypeTotal = goodsTypeTotal;
    }

    public String getNoticeDeliver() {
        return noticeDeliver;
    }

    public void setNoticeDeliver(String noticeDeliver) {
        this.noticeDeliver = noticeDeliver;
    }

    public String getOperateFeeIncome() {
        return operateFeeIncome;
    }

    public void setOperateFeeIncome(String operateFeeIncome) {
        this.operateFeeIncome = operateFeeIncome;
    }

    public String getSendBackType() {
        return sendBackType;
    }

    public void setSendBackType(String sendBackType) {
        this.sendBackType = sendBackType;
    }


    public String getBeginName() {
        return beginName;
    }

    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }

    public String getSendPayment() {
        return sendPayment;
    }

    public void setSendPayment(String sendPayment) {
        this.sendPayment = sendPayment;
    }

    /**
     * Raw text; getGoodsPaymentStr and getGoodsPaymentSpan format this field for display.
     */
    public String getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    /**
     * Declared between accessors, but position has no effect: like every field here it has no
     * initializer and starts as null.
     */
    private String sendPayment;

    public String getGoodsNameTotal() {
        return goodsNameTotal;
    }

    public void setGoodsNameTotal(String goodsNameTotal) {
        this.goodsNameTotal = goodsNameTotal;
    }

    public String getConsignDate() {
        return consignDate;
    }

    public void setConsignDate(String consignDate) {
        this.consignDate = consignDate;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getIsReturnbill() {
        return isReturnbill;
    }

    public void setIsReturnbill(String isReturnbill) {
        this.isReturnbill = isReturnbill;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getOriginalWaybillNo() {
        return originalWaybillNo;
    }

    public void setOriginalWaybillNo(String originalWaybillNo) {
        this.originalWaybillNo = originalWaybillNo;
    }


    public String getVanTheftInsurance() {
        return vanTheftInsurance;
    }

    public void setVanTheftInsurance(String vanTheftInsurance) {
        this.vanTheftInsurance = vanTheftInsurance;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getGoodsPaymentCharge() {
        return goodsPaymentCharge;
    }

    public void setGoodsPaymentCharge(String goodsPaymentCharge) {
        this.goodsPaymentCharge = goodsPaymentCharge;
    }
    public String getUpdateId() {
        return updateId;
    }
    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }
    public String getOtherFee() {
        return otherFee;
    }
    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }
    public String getMonthlyPayment() {
        return monthlyPayment;
    }
    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public String getViaCompanyId() {
        return viaCompanyId;
    }

    public void setViaCompanyId(String viaCompanyId) {
        this.viaCompanyId = viaCompanyId;
    }

    public String getReturnbillFee() {
        return returnbillFee;
    }

    public void setReturnbillFee(String returnbillFee) {
        this.returnbillFee = returnbillFee;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getWaybillSourceType() {
        return waybillSourceType;
    }

    public void setWaybillSourceType(String waybillSourceType) {
        this.waybillSourceType = waybillSourceType;
    }

    public String getGoodsVolumeTotal() {
        return goodsVolumeTotal;
    }

    public void setGoodsVolumeTotal(String goodsVolumeTotal) {
        this.goodsVolumeTotal = goodsVolumeTotal;
    }
    /**
     * Builds the styled amount for arrivePayment in three steps: substitute zero for missing
     * input, format to two decimals behind a ￥ sign, then enlarge everything between the sign and
     * the decimal part.
     */
    public SpannableString getArrivePaymentSpan(){
        // Works on a local copy, so formatting never overwrites the stored field.
        String money = arrivePayment;
        // TextUtils.isEmpty is true for both null and "", so both render as zero. Whitespace-only
        // or non-numeric text still reaches parseDouble, which throws NumberFormatException.
        if(TextUtils.isEmpty(money)){
            money = "0.00";
        }
        // "#0.00" always gives at least one integer digit and exactly two fraction digits, with no
        // grouping separators. DecimalFormat rounds HALF_EVEN by default, so 0.125 becomes "0.12".
        // The decimal separator comes from the default locale.
        money = "￥"+new DecimalFormat("#0.00").format(Double.parseDouble(money));
        SpannableString string = new SpannableString(money);
        // The span runs from index 1, just after ￥, up to length minus 3, so the separator and the
        // two decimals stay at normal size. For example, "12.5" formats to "￥12.50" (length 6),
        // and the span [1,3) enlarges "12". For "0", the text is "￥0.00" and [1,2) enlarges "0",
        // so the span is never empty. EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from
        // joining the span.
        string.setSpan(new RelativeSizeSpan(1.4f), 1, money.length()-3, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
    /**
     * Same number formatting as getArrivePaymentSpan, but without the currency sign or styling.
     */
    public String getArrivePaymentStr(){
        String money = arrivePayment;
        if(TextUtils.isEmpty(money)){
            // "0.0" formats to "0.00", so an empty field yields the same digits as the Span
            // variant.
            money = "0.0";
        }
        // parseDouble also accepts forms such as "1e3", which comes out as "1000.00". A negative
        // amount keeps its minus sign, for example "-3" gives "-3.00".
        money = new DecimalFormat("#0.00").format(Double.parseDouble(money));
        return money;
    }
    /**
     * Repeats getArrivePaymentSpan step for step on goodsPayment, so a change to one method's
     * format or span range needs the same change here.
     */
    public SpannableString getGoodsPaymentSpan(){
        String money = goodsPayment;
        if(TextUtils.isEmpty(money)){
            money = "0.00";
        }
        money = "￥"+new DecimalFormat("#0.00").format(Double.parseDouble(money));
        SpannableString string = new SpannableString(money);
        // Same range rule as before: start after ￥ and stop before the last three characters,
        // which are the separator and two decimals.
        string.setSpan(new RelativeSizeSpan(1.4f), 1, money.length()-3, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
    /**
     * Plain two-decimal text for goodsPayment, with no symbol or span.
     */
    public String getGoodsPaymentStr(){
        String money = goodsPayment;
        if(TextUtils.isEmpty(money)){
            // Null or empty is treated as zero and becomes "0.00" after formatting.
            money = "0.0";
        }
        // Non-numeric text makes parseDouble throw NumberFormatException here; nothing in the
        // method catches it.
        money = new DecimalFormat("#0.00").format(Double.parseDouble(money));
        return money;
    }
}
