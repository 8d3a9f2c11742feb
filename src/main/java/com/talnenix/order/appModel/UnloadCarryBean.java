/*
 * Holds one load record from the list query and turns its raw fields into display text through the
 * UnloadCarryInterface getters. The status code in loadStatus drives both the status label and the
 * action button label. loadFee is formatted into a currency string, either plain or with the
 * integer part enlarged. The getters only read fields and never change them, so the same instance
 * can be rendered repeatedly. It is Serializable and holds only String, boolean and int fields.
 */
package com.talnenix.order.appModel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.talnenix.kxtxmember.util.DateUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class UnloadCarryBean implements UnloadCarryInterface, Serializable {

    public String loadId;

    public String loadNo;

    public String carNo;

    public String carOwnerName;

    public String carOwnerTel;

    public String driverName;

    public String driverTel;

    /**
     * 装车时间
     */
    public String createTime;
    /**
     * 状态
     */
    public String loadStatus;

    public boolean outSource;
    /**
     * 装卸费
     */
    public String loadFee;

    /**
     * 体积
     */
    public String goodsVolume;

    /**
     * 重量
     */
    public String goodsWeight;

    /**
     * 票数
     */
    public String goodsNumber;

    /**
     * 发车时间
     */
    public String sendTime;

    public int type;

    public String departureCompanyName;

    public String departurePointId;
    public String departurePointName;
    public String getDepartureCompanyId;

    public String sentTime;


    @Override
    public String getVehicleOrderNo() {
        return loadNo;
    }

    @Override
    public String getVehicleOrderStatu() {
        // Maps the status code to a label: "11" gives 计划中, "12" 已装车, "13" 未达到 and "14" 已签到. Any
        // other value, null included, falls through to 已卸车, so a new code shows that label unless
        // a branch is added.
        return "11".equals(loadStatus) ? "计划中" : "12".equals(loadStatus) ? "已装车" : "13".equals(loadStatus) ? "未达到" : "14".equals(loadStatus) ? "已签到" : "已卸车";
    }

    @Override
    public String getCompanyName() {
        return departurePointName;
    }

    @Override
    public String getDateTime() {
        // Passes sendTime, not createTime or sentTime, through DateUtils to get the row's time
        // text.
        return DateUtils.currentTimeconvertDate(sendTime);
    }

    @Override
    public String getInfos() {
        // Plain concatenation, so a null count, weight or volume shows as the text "null"; for
        // example 3, 120 and 1.5 give "3票,120千克,1.5方".
        return goodsNumber + "票," + goodsWeight + "千克," + goodsVolume + "方";
    }

    @Override
    public String getVehicleLicense() {
        return carNo;
    }

    @Override
    public String getDriver() {
        return driverName;
    }

    public String getCarOwnerTel() {
        return carOwnerTel;
    }

    @Override
    public String getDriverTel() {
        return driverTel;
    }

    @Override
    public SpannableString getFee() {
        /**
         * 没有费用时按零显示，整数部分放大
         */
        String loadFeeStr = loadFee;
        // TextUtils.isEmpty treats both null and "" as missing and shows them as zero. Any other
        // non-numeric text makes Double.parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(loadFeeStr))
            loadFeeStr = "0.00";
        // The pattern #0.00 keeps at least one integer digit and exactly two decimals, with no
        // grouping separators.
        loadFeeStr = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(loadFeeStr));
        SpannableString fee2 = new SpannableString(loadFeeStr);
        // The span runs from index 1, just after ￥, to length minus 3, stopping before the point
        // and the two decimals, so only the integer digits grow 1.4 times. For example "1234.5"
        // becomes "￥1234.50", which has length 9, and the span 1 to 6 covers "1234".
        fee2.setSpan(new RelativeSizeSpan(1.4f), 1, loadFeeStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return fee2;
    }

    /**
     * Gives the same text as getFee, but as a plain String with no size span.
     */
    public String getFeeStr(){

        String loadFeeStr = loadFee;

        if (TextUtils.isEmpty(loadFeeStr))
            loadFeeStr = "0.00";

        loadFeeStr = "￥" + new DecimalFormat("#0.00").format(Double.parseDouble(loadFeeStr));


        return loadFeeStr;
    }

    @Override
    public String getBtnStr() {
        // Chooses the action label by status: "13" gives 签到 and "14" gives 卸车. Every other code
        // returns the literal text 不显示 rather than null, so a caller that hides the button must
        // test for that text.
        return "13".equals(loadStatus) ? "签到" : "14".equals(loadStatus) ? "卸车" : "不显示";
    }

    /**
     * Returns loadId, which UnloadCarryInterface does not declare.
     */
    public String getId() {
        return loadId;
    }

}
