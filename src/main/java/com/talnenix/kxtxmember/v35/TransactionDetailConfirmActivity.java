/*
 * Shows one waybill's transaction details for confirmation. onCreate binds the views and, 500 ms
 * later, ReqApi fetches the record from order/api/ownTransaction/list using the bean passed in the
 * intent extra "trancrbean". On success loadData fills the text, hides fee rows whose amount is
 * empty or not positive, adds a pending-entry label and a payment label when the flags are "1",
 * and measures the fee panel's natural height. Tapping the drop-down row runs animateView, which
 * grows or shrinks that panel between two stored heights and swaps them after each run, so the
 * next tap reverses it. The submit button either posts to order/api/ownTransaction/confirm and
 * reloads, or opens TransactionConfirmPayActivity, depending on the bean's isPay value.
 */
package com.talnenix.kxtxmember.v35;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.ToastUtil;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.loan.model.TransacFragAdapterRespons;
import com.talnenix.kxtxmember.ui.loan.model.TransactionConfirmedRequest;
import com.talnenix.kxtxmember.ui.loan.model.TransactionConfirmedResponse;
import com.talnenix.kxtxmember.ui.loan.model.TransactionConfirmedResponseBean;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.wallet.appModel.ThirdPay;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 名称：交易明细确认详情
 */

public class TransactionDetailConfirmActivity extends RootActivity implements View.OnClickListener {
    /**
     * Text views bound once in onCreate and filled by loadData; the *_anima_*_tv views show the
     * individual fee amounts inside the collapsible panel.
     */
    private TextView transa_det_ordernum, transa_det_confirm_status, transa_det_ordertime, transa_det_receivename, transa_det_receivephonenum, transa_det_receiveaddress,
            transa_det_confirm_carrier, transa_det_confirm_goods, transa_det_confirm_remarke, transa_det_confirm_receipt, transa_det_confirm_feeamount, transa_det_confirm_loan, transa_det_confirm_waibaoamount, transa_det_confirm_anima_ctyf_tv,
            transa_det_confirm_anima_thf_tv, transa_det_confirm_anima_psf_tv, transa_det_confirm_anima_dsdksxf_tv, transa_det_confirm_anima_hdfwf_tv,
            transa_det_confirm_anima_bjf_tv, transa_det_confirm_anima_wbglf_tv, transa_det_confirm_anima_gbf_tv, transa_det_sendname, transa_det_sendaddress,
            transa_det_sendphonenum;
    /**
     * Current start and target heights of the fee panel animation. The start begins at 0, meaning
     * collapsed. loadData sets the end from the panel's measured height, and animateView swaps the
     * two after each run.
     */
    private int transa_det_confirm_anima_height_start = 0;
    private int transa_det_confirm_anima_height_end = 0;
    /**
     * True while a panel animation runs. It is set on every animation frame and cleared in
     * onAnimationEnd, so animateView ignores taps in between.
     */
    private boolean isAniming;
    /**
     * Labels created at runtime by loadData and kept here so the next loadData call can remove
     * them before adding new ones; null until first added.
     */
    private TextView transa_det_confirm_pending_tv, transa_det_confirm_pay_tv;
    /**
     * Fee panel whose layout height is overwritten on each animation frame.
     */
    private LinearLayout transa_det_confirm_anima;
    private ImageView transa_det_confirm_xiala, transa_det_confirm_carriertel;
    /**
     * Each *_anima_*_rl row holds one fee and is set GONE by loadData when that fee is empty or
     * not above zero. start_rl and rl host the labels added at runtime.
     */
    private RelativeLayout transa_det_confirm_rl, transa_det_confirm_anima_ctyf_rl, transa_det_confirm_anima_thf_rl, transa_det_confirm_anima_psf_rl,
            transa_det_confirm_anima_dsdksxf_rl, transa_det_confirm_anima_hdfwf_rl, transa_det_confirm_anima_bjf_rl,
            transa_det_confirm_anima_wbglf_rl, transa_det_confirm_anima_gbf_rl, transa_det_confirm_submit_rl, transa_det_confirm_start_rl, transa_det_confirm_end_rl;
    private ScrollView transa_det_confirm_sv;
    /**
     * Bean received from the launching intent; it is null if the extra was absent, and then ReqApi
     * sends empty waybill values.
     */
    private TransactionConfirmedResponseBean trancrbean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactiondetailconfirm);
        // The extra is read only when present, so trancrbean stays null otherwise.
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("trancrbean") != null) {
                trancrbean = (TransactionConfirmedResponseBean) getIntent().getSerializableExtra("trancrbean");
            }
        }

        // Back and submit clicks, plus the drop-down row registered below, all route to this
        // activity's onClick.
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.transa_det_confirm_submit).setOnClickListener(this);
        transa_det_confirm_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_rl);
        transa_det_confirm_submit_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_submit_rl);
        transa_det_confirm_sv = (ScrollView) findViewById(R.id.transa_det_confirm_sv);
        transa_det_confirm_anima = (LinearLayout) findViewById(R.id.transa_det_confirm_anima);
        RelativeLayout transa_det_confirm_xiala_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_xiala_rl);
        transa_det_confirm_xiala = (ImageView) findViewById(R.id.transa_det_confirm_xiala);
        transa_det_confirm_waibaoamount = (TextView) findViewById(R.id.transa_det_confirm_waibaoamount);
        transa_det_ordernum = (TextView) findViewById(R.id.transa_det_ordernum);
        transa_det_confirm_status = (TextView) findViewById(R.id.transa_det_confirm_status);
        transa_det_ordertime = (TextView) findViewById(R.id.transa_det_ordertime);
        transa_det_receivename = (TextView) findViewById(R.id.transa_det_receivename);
        transa_det_receivephonenum = (TextView) findViewById(R.id.transa_det_receivephonenum);
        transa_det_receiveaddress = (TextView) findViewById(R.id.transa_det_receiveaddress);
        transa_det_confirm_carrier = (TextView) findViewById(R.id.transa_det_confirm_carrier);
        transa_det_confirm_goods = (TextView) findViewById(R.id.transa_det_confirm_goods);
        transa_det_confirm_remarke = (TextView) findViewById(R.id.transa_det_confirm_remarke);
        transa_det_confirm_receipt = (TextView) findViewById(R.id.transa_det_confirm_receipt);
        transa_det_confirm_feeamount = (TextView) findViewById(R.id.transa_det_confirm_feeamount);
        transa_det_confirm_loan = (TextView) findViewById(R.id.transa_det_confirm_loan);
        transa_det_confirm_xiala_rl.setOnClickListener(this);
        transa_det_confirm_anima_ctyf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_ctyf_rl);
        transa_det_confirm_end_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_end_rl);
        transa_det_confirm_start_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_start_rl);
        transa_det_confirm_anima_thf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_thf_rl);
        transa_det_confirm_anima_psf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_psf_rl);
        transa_det_confirm_anima_dsdksxf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_dsdksxf_rl);
        transa_det_confirm_anima_hdfwf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_hdfwf_rl);
        transa_det_confirm_anima_bjf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_bjf_rl);
        transa_det_confirm_anima_wbglf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_wbglf_rl);
        transa_det_confirm_anima_gbf_rl = (RelativeLayout) findViewById(R.id.transa_det_confirm_anima_gbf_rl);
        transa_det_confirm_anima_ctyf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_ctyf_tv);
        transa_det_confirm_anima_thf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_thf_tv);
        transa_det_confirm_anima_psf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_psf_tv);
        transa_det_confirm_anima_dsdksxf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_dsdksxf_tv);
        transa_det_confirm_anima_hdfwf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_hdfwf_tv);
        transa_det_confirm_anima_bjf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_bjf_tv);
        transa_det_confirm_anima_wbglf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_wbglf_tv);
        transa_det_confirm_anima_gbf_tv = (TextView) findViewById(R.id.transa_det_confirm_anima_gbf_tv);
        transa_det_sendname = (TextView) findViewById(R.id.transa_det_sendname);
        transa_det_sendaddress = (TextView) findViewById(R.id.transa_det_sendaddress);
        transa_det_sendphonenum = (TextView) findViewById(R.id.transa_det_sendphonenum);
        transa_det_confirm_carriertel = (ImageView) findViewById(R.id.transa_det_confirm_carriertel);
        // The Handler is created on the main thread, so the delayed ReqApi call and its view
        // updates also run there. Every view above is bound before it fires, which loadData relies
        // on.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ReqApi();
            }
        }, 500);
    }

    /**
     * Fills the screen from one fetched record. It can run more than once, because a successful
     * confirm calls ReqApi again, so it first removes the labels it added earlier and sets the
     * submit bar's visibility anew.
     */
    private void loadData(final TransactionConfirmedResponseBean transcrbean) {

        // The scroll view becomes visible only once a record has arrived.
        transa_det_confirm_sv.setVisibility(View.VISIBLE);
        // Removing the previous labels keeps a reload from stacking a second pending label or
        // payment label.
        transa_det_confirm_start_rl.removeView(transa_det_confirm_pending_tv);
        transa_det_confirm_rl.removeView(transa_det_confirm_pay_tv);
        // The submit bar is shown only for confirmFlag "1" and hidden otherwise.
        if ("1".equals(transcrbean.getConfirmFlag())) {
            transa_det_confirm_submit_rl.setVisibility(View.VISIBLE);
        } else {
            transa_det_confirm_submit_rl.setVisibility(View.GONE);
        }
        transa_det_ordernum.setText("订单号：" + transcrbean.getWaybillNo());
        transa_det_ordertime.setText("下单时间：" + transcrbean.getCreateTime());
        transa_det_receivename.setText("收货人：" + transcrbean.getConsigneeName());
        transa_det_receivephonenum.setText(transcrbean.getConsigneeMobile());
        // The address is the plain concatenation of province, city, area and the remaining part,
        // with no separator between them.
        transa_det_receiveaddress.setText(transcrbean.getConsigneeAddrProvince() + transcrbean.getConsigneeAddrCity() + transcrbean.getConsigneeAddrArea() + transcrbean.getConsigneeAddrOther());
        // With entryFlag "1", a pending-entry label is added to the start row and the sender
        // fields are left untouched; any other value fills the sender fields instead.
        if ("1".equals(transcrbean.getEntryFlag())) {
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText("待补录");
            tv.setTextColor(getResources().getColor(R.color.color2));
            tv.setTextSize(14);
            tv.setPadding(Utils.dpToPx(this, 30), 0, 0, 0);
            // The label fills the row's height and is vertically centered, offset 30 dp from the
            // left by its padding.
            RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            transa_det_confirm_start_rl.addView(tv, rls);
            transa_det_confirm_pending_tv = tv;
        } else {
            transa_det_sendname.setText("发货人：" + transcrbean.getConsignerName());
            transa_det_sendaddress.setText(transcrbean.getConsignerMobile());
            transa_det_sendphonenum.setText(transcrbean.getConsignerAddrProvince() + transcrbean.getConsignerAddrCity() + transcrbean.getConsignerAddrArea() + transcrbean.getConsignerAddrOther());
        }
        // Without a carrier mobile, the phone icon is hidden and the carrier name is pinned to the
        // parent's right edge with a 30-pixel margin (raw pixels, not dp) so it takes the icon's
        // place.
        if (StringUtils.IsEmptyOrNullString(transcrbean.getCarrierMobile())) {
            RelativeLayout.LayoutParams rls = (RelativeLayout.LayoutParams) transa_det_confirm_carrier.getLayoutParams();
            rls.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rls.rightMargin = 30;
            transa_det_confirm_carriertel.setVisibility(View.GONE);
        } else {
            transa_det_confirm_carriertel.setVisibility(View.VISIBLE);
            // ACTION_CALL places the call directly rather than opening the dialer, which Android
            // allows only with the CALL_PHONE permission. The number is read from the captured
            // bean at tap time.
            transa_det_confirm_carriertel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + transcrbean.getCarrierMobile()));
                    startActivity(intent);
                }
            });
        }
        transa_det_confirm_carrier.setText(transcrbean.getCarrierName());
        transa_det_confirm_goods.setText(transcrbean.getInfos());
        // An empty or null remark is shown as "无".
        transa_det_confirm_remarke.setText(StringUtils.IsEmptyOrNullString(transcrbean.getRemark()) ? "无" : transcrbean.getRemark());
        // The status text follows the same confirmFlag test as the submit bar: "1" reads as
        // pending, anything else as confirmed.
        transa_det_confirm_status.setText("1".equals(transcrbean.getConfirmFlag()) ? "待确认" : "已确认");
        String osFee;
        // This amount, like the next two, always shows: an empty or non-positive value is printed
        // as 0.00 instead of hiding the row. A non-empty value that is not a number makes
        // Double.parseDouble throw NumberFormatException.
        if (StringUtils.IsEmptyOrNullString(trancrbean.getOsFee()) || Double.parseDouble(trancrbean.getOsFee()) <= 0) {
            osFee = new DecimalFormat("0.00").format(Double.parseDouble("0.00"));
        } else {
            // DecimalFormat("0.00") always keeps two decimals, with the default half-even
            // rounding, e.g. 3.456 gives 3.46 and 7 gives 7.00.
            osFee = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getOsFee()));
        }
        SpannableString spannableStringOsFee = new SpannableString("¥ " + osFee);
        // The span runs from index 2, just past "¥ ", to the length minus 3, leaving ".dd" out, so
        // only the whole-number part is enlarged 1.3 times. For "¥ 12.50" (length 7) that is
        // indices 2 to 4, the digits "12".
        spannableStringOsFee.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringOsFee.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        transa_det_confirm_waibaoamount.setText(spannableStringOsFee);
        // The receipt count gets the "件" suffix and falls back to "0件" when empty.
        transa_det_confirm_receipt.setText(StringUtils.IsEmptyOrNullString(transcrbean.getReturnbillQuantity()) ? "0件" : transcrbean.getReturnbillQuantity() + "件");
        String arrivePayment;
        if (StringUtils.IsEmptyOrNullString(trancrbean.getArrivePayment()) || Double.parseDouble(trancrbean.getArrivePayment()) <= 0) {
            arrivePayment = new DecimalFormat("0.00").format(Double.parseDouble("0.00"));
        } else {
            arrivePayment = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getArrivePayment()));
        }
        SpannableString spannableStringArrivePayment = new SpannableString("¥ " + arrivePayment);
        spannableStringArrivePayment.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringArrivePayment.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        transa_det_confirm_feeamount.setText(spannableStringArrivePayment);
        String goodsPayment;
        if (StringUtils.IsEmptyOrNullString(trancrbean.getGoodsPayment()) || Double.parseDouble(trancrbean.getGoodsPayment()) <= 0) {
            goodsPayment = new DecimalFormat("0.00").format(Double.parseDouble("0.00"));
        } else {
            goodsPayment = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getGoodsPayment()));
        }
        SpannableString spannableStringGoodsPayment = new SpannableString("¥ " + goodsPayment);
        spannableStringGoodsPayment.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringGoodsPayment.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        transa_det_confirm_loan.setText(spannableStringGoodsPayment);
        String transFee;
        // From here on, each fee row is hidden when its value is empty or not above zero;
        // otherwise it shows the amount with the same enlarged whole-number span. This method
        // never makes a hidden row visible again.
        if (StringUtils.IsEmptyOrNullString(trancrbean.getTransFee()) || Double.parseDouble(trancrbean.getTransFee()) <= 0) {
            transa_det_confirm_anima_ctyf_rl.setVisibility(View.GONE);
        } else {
            transFee = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getTransFee()));
            SpannableString spannableStringTransFee = new SpannableString("¥ " + transFee);
            spannableStringTransFee.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringTransFee.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transa_det_confirm_anima_ctyf_tv.setText(spannableStringTransFee);
        }
        String pickupFee;
        if (StringUtils.IsEmptyOrNullString(trancrbean.getPickupFee()) || Double.parseDouble(trancrbean.getPickupFee()) <= 0) {
            transa_det_confirm_anima_thf_rl.setVisibility(View.GONE);
        } else {
            pickupFee = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getPickupFee()));
            SpannableString spannableStringPickupFee = new SpannableString("¥ " + pickupFee);
            spannableStringPickupFee.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringPickupFee.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transa_det_confirm_anima_thf_tv.setText(spannableStringPickupFee);
        }
        String deliverFee;
        if (StringUtils.IsEmptyOrNullString(trancrbean.getDeliverFee()) || Double.parseDouble(trancrbean.getDeliverFee()) <= 0) {
            transa_det_confirm_anima_psf_rl.setVisibility(View.GONE);
        } else {
            deliverFee = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getDeliverFee()));
            SpannableString spannableStringDeliverFee = new SpannableString("¥ " + deliverFee);
            spannableStringDeliverFee.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringDeliverFee.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transa_det_confirm_anima_psf_tv.setText(spannableStringDeliverFee);
        }
        String goodsPaymentCharge;
        if (StringUtils.IsEmptyOrNullString(trancrbean.getGoodsPaymentCharge()) || Double.parseDouble(trancrbean.getGoodsPaymentCharge()) <= 0) {
            transa_det_confirm_anima_dsdksxf_rl.setVisibility(View.GONE);
        } else {
            goodsPaymentCharge = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getGoodsPaymentCharge()));
            SpannableString spannableStringGoodsPaymentCharge = new SpannableString("¥ " + goodsPaymentCharge);
            spannableStringGoodsPaymentCharge.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringGoodsPaymentCharge.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transa_det_confirm_anima_dsdksxf_tv.setText(spannableStringGoodsPaymentCharge);
        }
        String returnbillFee;
        if (StringUtils.IsEmptyOrNullString(trancrbean.getReturnbillFee()) || Double.parseDouble(trancrbean.getReturnbillFee()) <= 0) {
            transa_det_confirm_anima_hdfwf_rl.setVisibility(View.GONE);
        } else {
            returnbillFee = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getReturnbillFee()));
            SpannableString spannableStringReturnbillFee = new SpannableString("¥ " + returnbillFee);
            spannableStringReturnbillFee.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringReturnbillFee.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transa_det_confirm_anima_hdfwf_tv.setText(spannableStringReturnbillFee);
        }
        String insuranceFee;
        if (StringUtils.IsEmptyOrNullString(trancrbean.getInsuranceFee()) || Double.parseDouble(trancrbean.getInsuranceFee()) <= 0) {
            transa_det_confirm_anima_bjf_rl.setVisibility(View.GONE);
        } else {
            insuranceFee = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getInsuranceFee()));
            SpannableString spannableStringInsuranceFee = new SpannableString("¥ " + insuranceFee);
            spannableStringInsuranceFee.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringInsuranceFee.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transa_det_confirm_anima_bjf_tv.setText(spannableStringInsuranceFee);
        }
        String osManageFee;
        if (StringUtils.IsEmptyOrNullString(trancrbean.getOsManageFee()) || Double.parseDouble(trancrbean.getOsManageFee()) <= 0) {
            transa_det_confirm_anima_wbglf_rl.setVisibility(View.GONE);
        } else {
            osManageFee = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getOsManageFee()));
            SpannableString spannableStringOsManageFee = new SpannableString("¥ " + osManageFee);
            spannableStringOsManageFee.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringOsManageFee.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transa_det_confirm_anima_wbglf_tv.setText(spannableStringOsManageFee);
        }
        String bookFee;
        if (StringUtils.IsEmptyOrNullString(trancrbean.getBookFee()) || Double.parseDouble(trancrbean.getBookFee()) <= 0) {
            transa_det_confirm_anima_gbf_rl.setVisibility(View.GONE);
        } else {
            bookFee = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getBookFee()));
            SpannableString spannableStringBookFee = new SpannableString("¥ " + bookFee);
            spannableStringBookFee.setSpan(new RelativeSizeSpan(1.3f), 2, spannableStringBookFee.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transa_det_confirm_anima_gbf_tv.setText(spannableStringBookFee);
        }

        // The payment label appears only for confirmFlag "1", in step with the submit bar. It is
        // right-aligned in the bar row with a 15 dp margin.
        if ("1".equals(transcrbean.getConfirmFlag())) {
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            String thisPayment = new DecimalFormat("0.00").format(Double.parseDouble(trancrbean.getThisPayment()));
            SpannableString spannableStringThisPayment = new SpannableString("需支付:¥" + thisPayment);
            // The span ranges assume the fixed five-character prefix "需支付:¥". Indices 0 to 3
            // shrink the three leading characters to 0.87, and 4 to 5 shrinks the currency sign to
            // 0.68. The last two characters, the decimals, also shrink to 0.68, e.g. the final
            // "00" of "需支付:¥8.00". Changing the prefix text means moving these indices.
            spannableStringThisPayment.setSpan(new RelativeSizeSpan(0.87f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringThisPayment.setSpan(new RelativeSizeSpan(0.68f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringThisPayment.setSpan(new RelativeSizeSpan(0.68f), spannableStringThisPayment.length() - 2, spannableStringThisPayment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableStringThisPayment);
            tv.setTextColor(getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams rls = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rls.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rls.rightMargin = Utils.dpToPx(this, 15);
            transa_det_confirm_rl.addView(tv, rls);
            transa_det_confirm_pay_tv = tv;
        }
        // Measuring with UNSPECIFIED specs gives the panel's natural height, with the rows hidden
        // above excluded, so this must run after the fee visibility is set. That height becomes
        // the expand target that animateView uses.
        transa_det_confirm_anima.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        transa_det_confirm_anima_height_end = transa_det_confirm_anima.getMeasuredHeight();
    }

    /**
     * 加载数据
     */
    private void ReqApi() {
        // Builds the list request from the account's org or user ID and the intent bean's waybill
        // number and ID, sending empty strings when no bean was passed. The waybill ID goes as a
        // one-element list.
        final AccountMgr mgr = new AccountMgr(this);
        TransactionConfirmedRequest transactionConfirmedRequest = new TransactionConfirmedRequest();
        transactionConfirmedRequest.setOrgId(mgr.getOrgIdOrUserId());
        transactionConfirmedRequest.setWaybillNo(trancrbean != null ? trancrbean.getWaybillNo() : "");
        ArrayList<String> Ids = new ArrayList<String>();
        Ids.add(trancrbean != null ? trancrbean.getWaybillId() : "");
        transactionConfirmedRequest.setWaybillIds(Ids);
        ApiCaller.call(this, "order/api/ownTransaction/list", transactionConfirmedRequest, true, false, new ApiCaller.AHandler<TransactionConfirmedResponse>(TransactionDetailConfirmActivity.this, TransactionConfirmedResponse.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                // Results that arrive after the activity started finishing are dropped, so no
                // views are touched.
                if (isFinishing())
                    return;
                // Only a list response is handled, and only its first element is displayed; an
                // empty list shows a no-data toast. Any other data type is ignored with no
                // message.
                if (data != null && data instanceof ArrayList) {
                    ArrayList<TransactionConfirmedResponseBean> list = (ArrayList<TransactionConfirmedResponseBean>) data;
                    TransactionConfirmedResponseBean transcrbean = list.isEmpty() ? null : list.get(0);
                    if (transcrbean != null) {
                        loadData(transcrbean);
                    } else {
                        ToastUtil.show(TransactionDetailConfirmActivity.this, "暂无数据");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID; the three cases match the listeners registered in
        // onCreate.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.transa_det_confirm_xiala_rl:
                // Passes the stored heights, which animateView swaps after each run, so taps
                // alternate between expand and collapse. Before loadData both heights are 0 and
                // the panel animates from 0 to 0.
                animateView(transa_det_confirm_anima, transa_det_confirm_anima_height_start, transa_det_confirm_anima_height_end);
                break;
            case R.id.transa_det_confirm_submit:
                // An isPay of "2" confirms directly through the confirm endpoint, "1" opens the
                // payment screen instead, and any other value does nothing.
                if ("2".equals(trancrbean.getIsPay())) {
                    final AccountMgr mgr = new AccountMgr(this);
                    TransactionConfirmedRequest transactionConfirmedRequest = new TransactionConfirmedRequest();
                    transactionConfirmedRequest.setOrgId(mgr.getOrgIdOrUserId());
                    transactionConfirmedRequest.setWaybillNo(trancrbean.getWaybillNo() != null ? trancrbean.getWaybillNo() : "");
                    transactionConfirmedRequest.setWaybillId(trancrbean.getWaybillId() != null ? trancrbean.getWaybillId() : "");
                    // On success, the returned text is shown as a toast and ReqApi reloads the
                    // record so the status, submit bar and labels reflect the confirmation.
                    ApiCaller.call(this, "order/api/ownTransaction/confirm", transactionConfirmedRequest, true, false, new ApiCaller.AHandler<TransacFragAdapterRespons>(this, TransacFragAdapterRespons.class, true, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            if (isFinishing())
                                return;
                            if (data != null && data instanceof TransacFragAdapterRespons.TransacFragAdapterResponsBean) {
                                TransacFragAdapterRespons.TransacFragAdapterResponsBean transcrbean = (TransacFragAdapterRespons.TransacFragAdapterResponsBean) data;
                                if (transcrbean != null) {
                                    ToastUtil.show(TransactionDetailConfirmActivity.this, transcrbean.getData());
                                    ReqApi();
                                } else {
                                    ToastUtil.show(TransactionDetailConfirmActivity.this, "暂无数据");
                                }
                            }
                        }
                    });
                } else if ("1".equals(trancrbean.getIsPay())) {
                    // The pay screen receives the bean, a type of "4" and a ThirdPay request whose
                    // total is this record's payment amount.
                    Intent intent = new Intent(this, TransactionConfirmPayActivity.class);
                    ThirdPay.Request orderInfo = new ThirdPay.Request();
                    orderInfo.setTotalMoney(trancrbean.getThisPayment());
                    intent.putExtra("trancrbean", trancrbean);
                    intent.putExtra("type", "4");
                    intent.putExtra("orderInfo", orderInfo);
                    startActivity(intent);
                }
                break;
        }
    }

    //属性动画处理
    protected ValueAnimator createDropAnimator(final View view, int start, int end) {
        // Animates an int from start to end over 350 ms, writing each value into the view's layout
        // height and re-applying the params so the layout updates on every frame. Each frame also
        // marks an animation as running.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
                isAniming = true;
            }
        });
        return animator;
    }

    //设置view的动画
    protected void animateView(final View view, final int startDes, final int targetDes) {
        // The panel is made visible first so its height change shows. After the run, the end
        // listener swaps the stored heights: with 0 and H, a run from 0 to H leaves start H and
        // end 0, so the next tap collapses.
        if (!isAniming) {  //在收起或者展开动画没有结束时 不允许触发监听事件
            view.setVisibility(View.VISIBLE);
            ValueAnimator animator = createDropAnimator(view, startDes, targetDes);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Setting the end to startDes completes the swap, so the next run goes back to
                    // where this one began.
                    transa_det_confirm_anima_height_start = transa_det_confirm_anima_height_end;
                    transa_det_confirm_anima_height_end = startDes;
                    isAniming = false;
                }
            });
            animator.start();
            // The arrow flips around the X axis from 0 to 180 degrees when expanding from 0, and
            // from 180 back to 0 otherwise, linearly over 500 ms. With a repeat count of 0, the
            // REVERSE mode never comes into play.
            ObjectAnimator icon_anim = ObjectAnimator.ofFloat(transa_det_confirm_xiala, "rotationX", startDes == 0 ? 0.0f : 180.0f, startDes == 0 ? 180.0f : 0.0f);
            LinearInterpolator interpolator = new LinearInterpolator();
            icon_anim.setRepeatCount(0);
            icon_anim.setDuration(500);
            icon_anim.setInterpolator(interpolator);
            icon_anim.setRepeatMode(ValueAnimator.REVERSE);
            icon_anim.start();
        }
    }

}
