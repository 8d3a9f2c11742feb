/*
 * Carries one waybill record for a document list, keeping every server field as a public string,
 * and adds view getters that rename, combine or format those fields. State text and the button
 * list come from the nested buttonStatus object, with fallbacks when it or its parts are null. Fee
 * getters come in pairs: a plain two-decimal string, and a SpannableString with a ￥ sign and an
 * enlarged whole-number part. Its Response class holds MyOrderModel.MyOrderVo items, not instances
 * of this bean.
 */
package com.talnenix.order.appModel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.DateUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyDocumentBean implements Serializable {
    //状态code
    public String appStatus;
    //到货付款
    public String arrivePayment;
    //运单id
    public String billId;
    //运单号
    public String billNo;
    //正常、作废、暂存、异常
    public String billStatus;
    //正常、已提货、回单录入
    public String billType;
    //是否显示标签、显示标签到哪里了
    public ButtonStatus buttonStatus;
    //交易类型
    public String chargeType;
    //公司信息
    public String companyCode;
    //时间
    public String consignDate;
    //收货城市
    public String consigneeCity;
    //收货城市所属地区
    public String consigneeCounty;
    //收货人名字
    public String consigneeName;
    //收货人电话
    public String consigneePhone;
    //收货城市所属省份
    public String consigneeProvince;
    //发货城市
    public String consignerCity;
    //发货城市所属地区
    public String consignerCounty;
    //发货人名字
    public String consignerName;
    //发货人电话
    public String consignerPhone;
    //发货城市所属省份
    public String consignerProvince;
    //运输方式：（1配送/2自提）
    public String deliverType;
    //货物名称
    public String goodsName;
    //货物数量（件）
    public String goodsNumber;
    //货款
    public String goodsPayment;
    //货品体积
    public String goodsVolume;
    //货品重量
    public String goodsWeight;
    //包装类型
    public String packageType;
    //付款状态
    public String payStatus;
    //代收款网点id
    public String payeePointId;
    //网点id
    public String pointId;
    //回单份数
    public String returnbillQuantity;
    //回单要求
    public String returnbillRemark;
    //回单付款方式
    public String returnbillType;
    //签收状态
    public String state;
    //总运费
    public String totalFee;


    public String getReceiver() {
        return consigneeName;
    }

    public String getOrderNo() {
        return billNo;
    }

    public String getOrderState() {
        return billType;
    }

    public String getState() {
        String orderState = "";
        // Returns an empty string instead of null when buttonStatus or its status is missing.
        if (buttonStatus != null && buttonStatus.status != null) {
            orderState = buttonStatus.status.value;
        }

        return orderState;
    }

    public String getStartCity() {
        return consignerCity;
    }

    public String getStartArea() {
        return consignerCounty;
    }


    public String getSender() {
        return consignerName;
    }

    public String getSenderDate() {
        // Passes the raw consignDate through DateUtils.currentTimeconvertDate on each call.
        return DateUtils.currentTimeconvertDate(consignDate);
    }

    public String getEndCity() {
        return consigneeCity;
    }

    public String getEndArea() {
        return consigneeCounty;
    }

    public String getSendType() {
        // Only the exact text "1" gives 配送; null, "2" and any other value give 自提.
        return "1".equals(deliverType) ? "配送" : "自提";
    }


    public String getCollectFeeStr() {

        String price = goodsPayment;
        // Null or empty goodsPayment counts as zero, so "" gives "0.00"; non-numeric text makes
        // parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        return new DecimalFormat("#0.00").format(Double.parseDouble(price));
    }

    public SpannableString getCollectFee() {
        String price = goodsPayment;
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        price = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(price));
        SpannableString spannableString = new SpannableString(price);
        // Scale is 1.33 here, not the 1.4 used by LoadWaybillInfoBean. For "300" the text is
        // "￥300.00", length 7, so the span covers index 1 to 4, the digits "300".
        spannableString.setSpan(new RelativeSizeSpan(1.33f), 1, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public String getTotalFeeStr() {
        String price = totalFee;
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        return new DecimalFormat("#0.00").format(Double.parseDouble(price));
    }

    /**
     * Same steps as getCollectFee, applied to totalFee.
     */
    public SpannableString getTotalFee() {
        String price = totalFee;
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        price = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(price));
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new RelativeSizeSpan(1.33f), 1, price.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //付款状态
    public String getGetFeeState() {
        return payStatus;
    }

    public String getGoodInfo() {
        // The name is shortened through Utils.getTruncateString with a limit of 5 before joining;
        // the other fields are joined as they are.
        String name = Utils.getTruncateString(goodsName, 5);
        // With goodsNumber "3", goodsWeight "20", goodsVolume "0.5" and packageType "箱", the tail
        // reads ",3件,20千克,0.5方,箱"; a null field shows as the text "null".
        return name + "," + goodsNumber + "件," + goodsWeight + "千克," + goodsVolume + "方," +packageType;
    }

    public List<Buttons> getBtns() {
        // Gives a new empty ArrayList when buttonStatus or its button list is null, so callers can
        // iterate without a null check; items added to that fallback list are not kept.
        return buttonStatus != null && buttonStatus.button!=null?buttonStatus.button:new ArrayList<>();
    }
    /**
     * List reply wrapper whose items are MyOrderModel.MyOrderVo objects; the list is null until
     * set.
     */
    public static class Response{
        public List<MyOrderModel.MyOrderVo> list;

        public List<MyOrderModel.MyOrderVo> getList() {
            return list;
        }

        public void setList(List<MyOrderModel.MyOrderVo> list) {
            this.list = list;
        }
    }

}
