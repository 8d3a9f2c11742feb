/*
 * Shows a supplementary-payment screen for one order. It reads an order number from the launching
 * Intent, fetches the fee breakdown from the server after a short delay, and renders each fee into
 * its own TextView as styled money text. The fetched ExtraMoneyItem is kept in a field so the
 * action button can use it later. Depending on the item's settle type, the button either opens the
 * payment screen with a one-entry payment list or posts a confirmation request. Both network
 * callbacks check isFinishing before touching views, and a successful confirmation closes the
 * screen with RESULT_OK.
 */
package com.talnenix.kxtxmember.huozhu.MyOrder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.bean.OpenPlatformOrderChangeRespon;
import com.talnenix.kxtxmember.bean.OrderChange;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.openplatform.PayCostActivity;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.appModel.ExtraMoneyAPI;
import com.talnenix.order.appModel.ExtraMoneyBean;
import com.talnenix.order.appModel.ExtraMoneyItem;
import com.talnenix.wallet.appModel.ThirdPay;
import com.talnenix.wallet.businessModel.PayOrderVo;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @desc:补款界面
 */


public class BuKuan extends RootActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ScrollView bukuan_scrview;
    private LinearLayout bukuan_bottom_ll;
    private TextView bukuan_ordernum, bukuan_compan, tv_pay;
    private TextView tv_bukuan_amount;

    /**
     * One view per fee line. loadData writes a formatted amount into each; the labels next to them
     * come from the layout.
     */
    private TextView tv_service_amount, tv_baojia_amount, tv_changtufei_value,
            tv_collectof_amount, tv_peisong_value, tv_huowu_info_value, tv_hdservice_amount, tv_front_value,
            tv_shangmenfei_value, tv_after_value,tv_other_amount;
    private TextView tv_title;

    /**
     * Set from the "orderNo" Intent extra in initData and null when that extra is missing, in
     * which case no request is made. It keys both the fetch and the confirm request.
     */
    private String orderNo;

    /**
     * Assigned only by a successful fetch in ReqApi. onClick reads it for both the pay and confirm
     * branches, so the action button relies on that fetch having completed.
     */
    private ExtraMoneyItem emBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fillbill_v4);

        // Views are looked up before listeners are attached and before any request is scheduled,
        // so this order must be kept.
        initView();
        initLinster();
        initData();


    }

    private void initLinster() {
        iv_back.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() != null && getIntent().getStringExtra("orderNo") != null) {
            orderNo = getIntent().getStringExtra("orderNo");
            // The Handler is created on the main thread, so ReqApi runs there 500 ms later. It
            // runs only when the extra was present.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    ReqApi();
                }
            }, 500);
        }


    }

    private void initView() {
        tv_title = (TextView)findViewById(R.id.title_tv);
        bukuan_compan = (TextView) findViewById(R.id.bukuan_compan);
        bukuan_ordernum = (TextView) findViewById(R.id.bukuan_ordernum);
        tv_huowu_info_value = (TextView) findViewById(R.id.tv_huowu_info_value);
        tv_changtufei_value = (TextView) findViewById(R.id.tv_changtufei_value);
        tv_shangmenfei_value = (TextView) findViewById(R.id.tv_shangmenfei_value);
        tv_peisong_value = (TextView) findViewById(R.id.tv_peisong_value);
        tv_front_value = (TextView) findViewById(R.id.tv_front_value);
        tv_after_value = (TextView) findViewById(R.id.tv_after_value);
        tv_bukuan_amount = (TextView) findViewById(R.id.tv_bukuan_amount);
        tv_pay = (TextView) findViewById(R.id.tv_pay);

        tv_service_amount = (TextView) findViewById(R.id.tv_service_amount);
        tv_hdservice_amount = (TextView) findViewById(R.id.tv_hdservice_amount);
        tv_baojia_amount = (TextView) findViewById(R.id.tv_baojia_amount);
        tv_other_amount = (TextView)findViewById(R.id.tv_other_amount);
        tv_collectof_amount = (TextView) findViewById(R.id.tv_collectof_amount);
        iv_back = (ImageView) findViewById(R.id.back_iv);
        bukuan_bottom_ll  = (LinearLayout)findViewById(R.id.bukuan_bottom_ll);
        bukuan_scrview = (ScrollView)findViewById(R.id.bukuan_scrview);
        tv_title.setText("补款");
    }

    /**
     * Fills every fee field from the fetched item. Each non-blank amount is parsed with
     * Double.parseDouble and reformatted to two decimals, so a value that is not numeric throws
     * NumberFormatException here. A blank or null value falls back to a literal zero string.
     */
    private void loadData(ExtraMoneyItem emBean) {
        // These two containers are set visible only here, once a fetch has produced an item.
        bukuan_scrview.setVisibility(View.VISIBLE);
        bukuan_bottom_ll.setVisibility(View.VISIBLE);

        // Settle type "1" labels the button for paying and "3" for confirming. Any other value
        // keeps the layout's label, and onClick then does nothing for that button.
        if ("1".equals(emBean.getSettleType())){
            tv_pay.setText("支付");
        }else if ("3".equals(emBean.getSettleType())){
            tv_pay.setText("确认");
        }
        bukuan_compan.setText(emBean.getSendNetworkName());
        bukuan_ordernum.setText(emBean.getOrderNo());
        // The goods line shows whatever ExtraMoneyItem.toString returns. A goods-changed flag of 1
        // tints the whole line with color0.
        tv_huowu_info_value.setText(emBean.toString());
        if (1 == emBean.getGoodsChanged()) {
            tv_huowu_info_value.setTextColor(getResources().getColor(R.color.color0));
        }
        SpannableString spsSmsFee ;
        // Fees with a leading "¥" shrink the decimal point and fraction. For "12.5" the format
        // gives "12.50", where indexOf(".") is 2. The +1 makes up for the "¥" added afterwards, so
        // the span starts at index 3 of "¥12.50" and covers ".50". The zero fallback starts at
        // index 2 to cover the same ".00".
        if (!StringUtils.IsEmptyOrNullString(emBean.getSmsFee())) {
            String smsFeeStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getSmsFee()));
            int endIndex = smsFeeStr.indexOf(".") + 1;
            spsSmsFee = new SpannableString("¥" + smsFeeStr);
            spsSmsFee.setSpan(new RelativeSizeSpan(0.75f), endIndex, spsSmsFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spsSmsFee = new SpannableString("¥0.00");
            spsSmsFee.setSpan(new RelativeSizeSpan(0.75f), 2, spsSmsFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_service_amount.setText(spsSmsFee);

        SpannableString spsOfferFee;
        // Same formatting as the SMS fee. Neither this offer fee nor the COD charge below checks a
        // changed flag, so they are never tinted.
        if (!StringUtils.IsEmptyOrNullString(emBean.getOfferFee())) {
            String offerFeeStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getOfferFee()));
            int endIndex = offerFeeStr.indexOf(".") + 1;
            spsOfferFee = new SpannableString("¥" + offerFeeStr);
            spsOfferFee.setSpan(new RelativeSizeSpan(0.75f), endIndex, spsOfferFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spsOfferFee = new SpannableString("¥0.00");
            spsOfferFee.setSpan(new RelativeSizeSpan(0.75f), 2, spsOfferFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_baojia_amount.setText(spsOfferFee);
        SpannableString spsCodCharge;
        if (!StringUtils.IsEmptyOrNullString(emBean.getCodCharge())) {
            String codChargeStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getCodCharge()));
            int endIndex = codChargeStr.indexOf(".") + 1;
            spsCodCharge = new SpannableString("¥" + codChargeStr);
            spsCodCharge.setSpan(new RelativeSizeSpan(0.75f), endIndex, spsCodCharge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spsCodCharge = new SpannableString("¥0.00");
            spsCodCharge.setSpan(new RelativeSizeSpan(0.75f), 2, spsCodCharge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_collectof_amount.setText(spsCodCharge);


        SpannableString spstransportFee;
        if (!StringUtils.IsEmptyOrNullString(emBean.getTransportFee())) {
            String transportFeeStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getTransportFee()));
            int endIndex = transportFeeStr.indexOf(".") + 1;
            spstransportFee = new SpannableString("¥" + transportFeeStr);
            spstransportFee.setSpan(new RelativeSizeSpan(0.75f), endIndex, spstransportFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spstransportFee = new SpannableString("¥0.00");
            spstransportFee.setSpan(new RelativeSizeSpan(0.75f), 2, spstransportFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A changed flag of 1 adds a colour span over the whole string, "¥" included, on top of
        // the size span already set.
        if (1 == emBean.getTransportFeeChanged()) {
            spstransportFee.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, spstransportFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_changtufei_value.setText(spstransportFee);
        SpannableString spspickupFee ;
        if (!StringUtils.IsEmptyOrNullString(emBean.getPickupFee())) {
            String pickupFeeStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getPickupFee()));
            int endIndex = pickupFeeStr.indexOf(".") + 1;
            spspickupFee = new SpannableString("¥" + pickupFeeStr);
            spspickupFee.setSpan(new RelativeSizeSpan(0.75f), endIndex, spspickupFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spspickupFee = new SpannableString("¥0.00");
            spspickupFee.setSpan(new RelativeSizeSpan(0.75f), 2, spspickupFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The pickup, delivery, back-sign-bill and other fees repeat the transport-fee pattern,
        // each with its own changed flag.
        if (1 == emBean.getPickupFeeChanged()) {
            spspickupFee.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, spspickupFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_shangmenfei_value.setText(spspickupFee);

        SpannableString spsdeliveryFee ;
        if (!StringUtils.IsEmptyOrNullString(emBean.getDeliveryFee())) {
            String deliveryFeeStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getDeliveryFee()));
            int endIndex = deliveryFeeStr.indexOf(".") + 1;
            spsdeliveryFee = new SpannableString("¥" + deliveryFeeStr);
            spsdeliveryFee.setSpan(new RelativeSizeSpan(0.75f), endIndex, spsdeliveryFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spsdeliveryFee = new SpannableString("¥0.00");
            spsdeliveryFee.setSpan(new RelativeSizeSpan(0.75f), 2, spsdeliveryFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (1 == emBean.getDeliveryFeeChanged()) {
            spsdeliveryFee.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, spsdeliveryFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_peisong_value.setText(spsdeliveryFee);

        SpannableString spsbackSignbillFee ;
        if (!StringUtils.IsEmptyOrNullString(emBean.getBackSignbillFee())) {
            String backSignbillFeeStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getBackSignbillFee()));
            int endIndex = backSignbillFeeStr.indexOf(".") + 1;
            spsbackSignbillFee = new SpannableString("¥" + backSignbillFeeStr);
            spsbackSignbillFee.setSpan(new RelativeSizeSpan(0.75f), endIndex, spsbackSignbillFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spsbackSignbillFee = new SpannableString("¥0.00");
            spsbackSignbillFee.setSpan(new RelativeSizeSpan(0.75f), 2, spsbackSignbillFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (1 == emBean.getBackSignbillFeeChanged()) {
            spsbackSignbillFee.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, spsbackSignbillFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_hdservice_amount.setText(spsbackSignbillFee);

        SpannableString spsOtherFee ;
        if (!StringUtils.IsEmptyOrNullString(emBean.getOtherFee())) {
            String otherFeeStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getOtherFee()));
            int endIndex = otherFeeStr.indexOf(".") + 1;
            spsOtherFee = new SpannableString("¥" + otherFeeStr);
            spsOtherFee.setSpan(new RelativeSizeSpan(0.75f), endIndex, spsOtherFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spsOtherFee = new SpannableString("¥0.00");
            spsOtherFee.setSpan(new RelativeSizeSpan(0.75f), 2, spsOtherFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (1 == emBean.getOtherFeeChanged()) {
            spsOtherFee.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, spsOtherFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_other_amount.setText(spsOtherFee);

        // Totals carry a trailing "元" instead of a leading "¥", so no +1 is needed. "12.50" gives
        // endIndex 2, and the span ends at length - 1 so the suffix keeps full size; in "12.50元"
        // that covers ".50". The zero fallback starts at index 1, the "." of "0.00元".
        SpannableString spsSupplementMoney ;
        if (!StringUtils.IsEmptyOrNullString(emBean.getSupplementMoney())) {
            String SupplementMoneyStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getSupplementMoney()));
            int endIndex = SupplementMoneyStr.indexOf(".");
            spsSupplementMoney = new SpannableString(SupplementMoneyStr + "元");
            spsSupplementMoney.setSpan(new RelativeSizeSpan(0.75f), endIndex, spsSupplementMoney.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spsSupplementMoney = new SpannableString("0.00元");
            spsSupplementMoney.setSpan(new RelativeSizeSpan(0.75f), 1, spsSupplementMoney.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The colour span also stops before "元" and is applied in both branches, so the supplement
        // amount is always tinted.
        spsSupplementMoney.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, spsSupplementMoney.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bukuan_amount.setText(spsSupplementMoney);


        SpannableString spsTotalFeed ;
        if (!StringUtils.IsEmptyOrNullString(emBean.getTotalFeed())) {
            String TotalFeedStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getTotalFeed()));
            int endIndex = TotalFeedStr.indexOf(".");
            spsTotalFeed = new SpannableString(TotalFeedStr + "元");
            spsTotalFeed.setSpan(new RelativeSizeSpan(0.75f), endIndex, spsTotalFeed.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spsTotalFeed = new SpannableString("0.00元");
            spsTotalFeed.setSpan(new RelativeSizeSpan(0.75f), 1, spsTotalFeed.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same tint as the supplement amount, again in both branches.
        spsTotalFeed.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, spsTotalFeed.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_front_value.setText(spsTotalFeed);

        SpannableString spsTotalFee ;
        if (!StringUtils.IsEmptyOrNullString(emBean.getTotalFee())) {
            String TotalFeeStr = new DecimalFormat("0.00").format(Double.parseDouble(emBean.getTotalFee()));
            int endIndex = TotalFeeStr.indexOf(".");
            spsTotalFee = new SpannableString(TotalFeeStr + "元");
            spsTotalFee.setSpan(new RelativeSizeSpan(0.75f), endIndex, spsTotalFee.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For this last total the colour is set only when a value is present. The zero
            // fallback keeps the view's default text colour.
            spsTotalFee.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, spsTotalFee.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spsTotalFee = new SpannableString("0.00元");
            spsTotalFee.setSpan(new RelativeSizeSpan(0.75f), 1, spsTotalFee.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_after_value.setText(spsTotalFee);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon and the action button have this activity as their listener, both set
        // in initLinster.
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.tv_pay://支付
                // Reads emBean, which exists only after a successful fetch. Settle type "1" starts
                // a payment, "3" sends a confirmation, and other values do nothing.
                if ("1".equals(emBean.getSettleType())){
                    ThirdPay.Request orderInfo = new ThirdPay.Request();
                    // The order number fills both the order id and the order number of the payment
                    // request. The related id and name come from the sending network.
                    orderInfo.setOrderId(emBean.getOrderNo());
                    orderInfo.setOrderNo(emBean.getOrderNo());
                    orderInfo.setRelatedId(emBean.getSendNetworkNo());
                    orderInfo.setRelatedName(emBean.getSendNetworkName());
                    orderInfo.setTradeBillCreateTime(emBean.getCreateTime());
                    ArrayList<PayOrderVo> payOrders = new ArrayList<>();
                    PayOrderVo payOrderVo = new PayOrderVo();
                    payOrderVo.setFeeTypeCode("88");
                    double money = 0;
                    // A blank or unparsable supplement amount is caught here and leaves money at
                    // 0. loadData does not guard its parsing this way.
                    try {
                        money = Double.parseDouble(emBean.getSupplementMoney());
                    }catch (Exception e){}
                    // Concatenation uses Double's string form, so 12.5 becomes "12.5" and the
                    // fallback becomes "0.0". The same string is the single entry's amount and the
                    // request's total, since the list holds only this entry.
                    payOrderVo.setAmount(money + "");
                    payOrderVo.setLossesDetailId(emBean.getSupplementId());
                    payOrderVo.setIsSupplementBill("1");
                    payOrders.add(payOrderVo);
                    orderInfo.setPayOrders(payOrders);
                    orderInfo.setTotalMoney(money + "");
                    // The request travels as the "orderInfo" extra along with the "type" and
                    // "isSupplement" flags. It is started with startActivity, so this screen
                    // receives no result from the payment screen.
                    Intent intent = new Intent(this, PayCostActivity.class);
                    intent.putExtra("type", "6");
                    intent.putExtra("isSupplement",true);
                    intent.putExtra("orderInfo", orderInfo);
                    startActivity(intent);

                }else if ("3".equals(emBean.getSettleType())){//确认
                    // Sends the confirmation. The request is built from the orderNo field and the
                    // current account.
                    amountSbumitApi(emBean);
                }


                break;
        }
    }


    /**
     * Fetches the supplement details for orderNo, sending order type "7". Results arrive through
     * the AHandler callbacks below, and its onOk is the only place that sets emBean.
     */
    private void ReqApi() {
        ExtraMoneyAPI.Request myOrderRQ = new ExtraMoneyAPI.Request();
        myOrderRQ.setOrderNo(orderNo);
        myOrderRQ.setOrderType("7");


        ApiCaller.call(this, "order/api/order/ldOrder/supplementLDOrderInfo", myOrderRQ, true,false,
                new ApiCaller.AHandler(this, ExtraMoneyAPI.Response.class, true, null, null) {
                    @Override
                    protected void onResponse(IResponse response) {

                    }

                    @Override
                    protected void onOk(Object data) {
                        // The reply is asynchronous, so the activity may already be closing when
                        // it arrives. Returning early avoids rendering into, or finishing, a
                        // screen that is going away.
                        if (isFinishing()) {
                            return;
                        }
                        // A null payload, or one that is not an ExtraMoneyBean, is dropped without
                        // any message, leaving the screen as it is.
                        if (data != null && data instanceof ExtraMoneyBean) {
                            ExtraMoneyBean emBeanList = (ExtraMoneyBean) data;
                            // A successful reply with a non-null item is rendered. Any other reply
                            // falls to the dialog below, which shows the server's message.
                            if (emBeanList.isSuccess() && emBeanList.getNewOrderFlow() != null ) {
                                emBean = emBeanList.getNewOrderFlow();
                                if (emBean != null) loadData(emBean);
                                else{
                                    ToastUtil.show(BuKuan.this, "暂无数据");
                                    finish();
                                }

                            } else {
                                // Dismissing the dialog through its button finishes the activity,
                                // so a failed fetch does not leave an empty screen open.
                                DialogUtil.inform(BuKuan.this, emBeanList.getMessage(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                            }
                        }
                    }

                    // Error headers and transport failures get AHandler's default handling; this
                    // screen adds nothing for them.
                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }
                });
    }


    /**
     * Posts a confirmation keyed by orderNo. The account's org-or-user id is sent as both the org
     * id and the user id.
     */
    private void amountSbumitApi(ExtraMoneyItem emBean) {
        ExtraMoneyAPI.Request myOrderRQ = new ExtraMoneyAPI.Request();
        AccountMgr accountMgr = new AccountMgr(this);
        myOrderRQ.setOrderNo(orderNo);
        myOrderRQ.setOrgId(accountMgr.getOrgIdOrUserId());
        myOrderRQ.setUserId(accountMgr.getOrgIdOrUserId());

        ApiCaller.call(this, "order/api/order/ldOrder/supplementConfirm", myOrderRQ, true, false,
                new ApiCaller.AHandler(this, OpenPlatformOrderChangeRespon.class, true, null, null) {
                    @Override
                    protected void onResponse(IResponse response) {
                    }

                    @Override
                    protected void onOk(Object data) {
                        // Same guard as in ReqApi: a closing activity ignores the late reply.
                        if (isFinishing()) {
                            return;
                        }

                        // Only an OrderChange payload whose success string equals "true" counts.
                        // Any other string, null included, shows a failure toast and keeps the
                        // screen open with the button still active. Payloads of another type are
                        // ignored.
                        if (data != null && data instanceof OrderChange) {
                            if ("true".equals(((OrderChange) data).getSuccess()) ) {
                                // RESULT_OK tells a caller that started this screen for a result
                                // that the confirmation went through. finish then closes it.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtil.show(BuKuan.this,"确认失败");
                            }
                        }
                    }

                    // As in ReqApi, errors and failures are left to AHandler's default handling.
                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }
                });
    }


}
