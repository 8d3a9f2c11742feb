/*
 * Shows a full-width sheet anchored at the bottom of the screen that itemises a freight quote. The
 * transport and insurance rows are always shown, and the pickup, delivery, message, receipt,
 * collection and discount rows appear only when the caller's ValueService flags or the discount
 * amount call for them. The constructor looks up every view once. showDialog then reads the price
 * strings of a Fee.Response, parses each one to a double with 0 as the fallback, and writes it as
 * a two-decimal amount followed by 元. Older prices come from the response's discount list and
 * appear only when they are higher than the charged price. One instance can be filled and shown
 * again and again, and each call rewrites the texts and row visibility.
 */
package com.talnenix.kxtxmember.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.openplatform.model.Fee;

import java.text.DecimalFormat;
import java.util.List;

public class FeeDetailDialog extends Dialog {

    /**
     * Amount views: each *CostTv shows a charged price and each *OriginTv shows the older price
     * taken from the discount list, both as text such as 12.50元.
     */
    private TextView transportCostTv;
    private TextView valueCostTv;
    private TextView fetchCostTv;
    private TextView fetchOriginTv;
    private TextView deliverCostTv;
    private TextView deliverOriginTv;
    private TextView msgCostTv;
    private TextView msgOriginTv;
    private TextView receiptCostTv;
    private TextView receiptOriginTv;
    private TextView collectionFeeTv;
    private TextView collectionOriginTv;
    private TextView discountTv;

    /**
     * Set last in showDialog by comparing the weight-based price with the volume-based price.
     */
    private TextView valuationTv;//计价方式
    private TextView amountTv;//金额
    /**
     * This is the label of the collection row, not an amount; showDialog rewrites it to include
     * the collection rate.
     */
    private TextView collectionFee;

    /**
     * Row containers that showDialog switches between GONE and VISIBLE, so the label and the
     * amount of a row appear or vanish together.
     */
    private RelativeLayout fetchCostLayout;
    private RelativeLayout fetchOriginLayout;
    private RelativeLayout deliverCostLayout;
    private RelativeLayout deliverOriginLayout;
    private RelativeLayout msgCostLayout;
    private RelativeLayout msgOriginLayout;
    private RelativeLayout receiptCostLayout;
    private RelativeLayout receiptOriginLayout;
    private RelativeLayout collectionFeeLayout;
    private RelativeLayout collectionOriginLayout;
    private RelativeLayout discountLayout;

    /**
     * Rows for optional services are hidden at the start of each showDialog call, which then sets
     * the needed ones to VISIBLE.
     */
    public FeeDetailDialog(@NonNull Context context) {
        super(context, R.style.DatePickerDialog);
        // Inflated with no parent because setContentView below attaches it as the dialog's
        // content.
        View view = getLayoutInflater().inflate(R.layout.fee_detail_dialog, null);
        transportCostTv = (TextView) view.findViewById(R.id.transport_cost_tv);
        valueCostTv = (TextView) view.findViewById(R.id.value_cost_tv);
        fetchCostTv = (TextView) view.findViewById(R.id.fetch_cost_tv);
        fetchOriginTv = (TextView) view.findViewById(R.id.fetch_origin_tv);
        deliverCostTv = (TextView) view.findViewById(R.id.deliver_cost_tv);
        deliverOriginTv = (TextView) view.findViewById(R.id.deliver_origin_tv);
        msgCostTv = (TextView) view.findViewById(R.id.msg_cost_tv);
        msgOriginTv = (TextView) view.findViewById(R.id.msg_origin_tv);
        receiptCostTv = (TextView) view.findViewById(R.id.receipt_cost_tv);
        receiptOriginTv = (TextView) view.findViewById(R.id.receipt_origin_tv);
        collectionFeeTv = (TextView) view.findViewById(R.id.collection_fee_tv);
        collectionOriginTv = (TextView) view.findViewById(R.id.collection_origin_tv);
        discountTv = (TextView) view.findViewById(R.id.discount_tv);

        valuationTv = (TextView) view.findViewById(R.id.valuation_tv);
        amountTv = (TextView) view.findViewById(R.id.amount_tv);
        collectionFee = (TextView) view.findViewById(R.id.collection_fee);

        fetchCostLayout = (RelativeLayout) view.findViewById(R.id.fetch_cost_layout);
        fetchOriginLayout = (RelativeLayout) view.findViewById(R.id.fetch_origin_layout);
        deliverCostLayout = (RelativeLayout) view.findViewById(R.id.deliver_cost_layout);
        deliverOriginLayout = (RelativeLayout) view.findViewById(R.id.deliver_origin_layout);
        msgCostLayout = (RelativeLayout) view.findViewById(R.id.msg_cost_layout);
        msgOriginLayout = (RelativeLayout) view.findViewById(R.id.msg_origin_layout);
        receiptCostLayout = (RelativeLayout) view.findViewById(R.id.receipt_cost_layout);
        receiptOriginLayout = (RelativeLayout) view.findViewById(R.id.receipt_origin_layout);
        collectionFeeLayout = (RelativeLayout) view.findViewById(R.id.collection_fee_layout);
        collectionOriginLayout = (RelativeLayout) view.findViewById(R.id.collection_origin_layout);
        discountLayout = (RelativeLayout) view.findViewById(R.id.discount_layout);
        // The close icon dismisses only while the dialog is showing, so a tap that arrives during
        // teardown does nothing.
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()){
                    dismiss();
                }
            }
        });
        setContentView(view);

        // The back key and a tap outside the sheet also close it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Window attributes are changed after setContentView; MATCH_PARENT width together with
        // BOTTOM gravity turn the dialog into a full-width sheet at the foot of the screen.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);
    }


    /**
     * Precondition: fee and valueService are non-null. Any price string that is null or not a
     * number counts as 0, because every parse exception is caught. Optional rows are reset to
     * hidden first, so on a reused instance only the rows needed by this call are shown.
     */
    public void showDialog(Fee.Response fee, ValueService valueService) {
        // Scans the discount entries for the old pickup fee (type 6), the old delivery fee (type
        // 7) and the discount amount (type 2). Other types are ignored, and a null or empty list
        // leaves all three at 0.
        List<Fee.DiscountInfo> discounInfos = fee.discountInfos;
        double fetchOrign = 0;
        double deliverOrign = 0;
        double discount = 0;
        if (discounInfos != null && discounInfos.size() > 0) {
            for (Fee.DiscountInfo discountInfo : discounInfos) {
                if (discountInfo.discountFeeType == 6) {//提货费折扣
                    // Types 6 and 7 reset to 0 before parsing, so with duplicate entries the last
                    // one wins even when it cannot be parsed. Type 2 keeps its previous value if a
                    // later entry fails to parse.
                    fetchOrign = 0;
                    try {
                        fetchOrign = Double.parseDouble(discountInfo.oldFee);
                    } catch (Exception e) {
                    }
                } else if (discountInfo.discountFeeType == 7) {//送货费折扣
                    deliverOrign = 0;
                    try {
                        deliverOrign = Double.parseDouble(discountInfo.oldFee);
                    } catch (Exception e) {
                    }
                } else if (discountInfo.discountFeeType == 2) {//折扣费用
                    try {
                        discount = Double.parseDouble(discountInfo.discountFee);
                    } catch (Exception e) {
                    }
                }
            }
        }

        //运输+操作费
        double transportCost = 0;
        try {
            transportCost = Double.parseDouble(fee.transAndOpePrice);
        } catch (Exception e) {
        }
        // #0.00 always keeps two decimals and at least one integer digit: 3.456 becomes 3.46, 0.5
        // becomes 0.50, and an unparseable price becomes 0.00.
        transportCostTv.setText(new DecimalFormat("#0.00").format(transportCost) + "元");

        //保价费
        double valueLoss = 0;
        try {
            valueLoss = Double.parseDouble(fee.insurancePrice);
        } catch (Exception e) {
        }
        valueCostTv.setText(new DecimalFormat("#0.00").format(valueLoss) + "元");

        fetchCostLayout.setVisibility(View.GONE);
        fetchOriginLayout.setVisibility(View.GONE);
        deliverCostLayout.setVisibility(View.GONE);
        deliverOriginLayout.setVisibility(View.GONE);
        msgCostLayout.setVisibility(View.GONE);
        receiptCostLayout.setVisibility(View.GONE);
        collectionFeeLayout.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        if (valueService.needFetch) {
            fetchCostLayout.setVisibility(View.VISIBLE);
            double pickUp = 0;
            try {
                pickUp = Double.parseDouble(fee.pickUpPrice);
            } catch (Exception e) {
            }
            fetchCostTv.setText(new DecimalFormat("#0.00").format(pickUp) + "元");
            // The old price row appears only when the old price is strictly higher than the
            // charged one. Old 20 against charged 15 shows both 15.00元 and 20.00元, while a missing
            // type 6 entry leaves fetchOrign at 0 and keeps the row hidden.
            if (fetchOrign > pickUp) {
                fetchOriginLayout.setVisibility(View.VISIBLE);
                fetchOriginTv.setText(new DecimalFormat("#0.00").format(fetchOrign) + "元");
            }
        }
        if (valueService.needDeliver) {
            deliverCostLayout.setVisibility(View.VISIBLE);
            double deliver = 0;
            try {
                deliver = Double.parseDouble(fee.deliverPrice);
            } catch (Exception e) {
            }
            deliverCostTv.setText(new DecimalFormat("#0.00").format(deliver) + "元");
            if (deliverOrign > deliver) {
                deliverOriginLayout.setVisibility(View.VISIBLE);
                deliverOriginTv.setText(new DecimalFormat("#0.00").format(deliverOrign) + "元");
            }
        }

        if (valueService.needMsg) {
            msgCostLayout.setVisibility(View.VISIBLE);
            // The message fee text is fixed and reads no field of fee.
            msgCostTv.setText("1.00元");
        }
        if (valueService.needReceipt) {
            receiptCostLayout.setVisibility(View.VISIBLE);
            double returnBillPrice = 0;
            try {
                returnBillPrice = Double.parseDouble(fee.returnBillPrice);
            } catch (Exception e) {
            }
            receiptCostTv.setText(new DecimalFormat("#0.00").format(returnBillPrice) + "元");
        }

        if (valueService.needCollection) {
            collectionFeeLayout.setVisibility(View.VISIBLE);
            double dshksxf = 0;
            try {
                dshksxf = Double.parseDouble(fee.dshksxf);
            } catch (Exception e) {
            }
            collectionFeeTv.setText(new DecimalFormat("#0.00").format(dshksxf) + "元");
            // The rate string is put into the label unformatted; null or empty becomes 0, which
            // gives 代收货款手续费(0%):.
            String dshkRate = fee.dshkRate;
            if (TextUtils.isEmpty(dshkRate)) {
                dshkRate = "0";
            }
            collectionFee.setText("代收货款手续费(" + dshkRate + "%):");
        }

        // The discount row shows only for a positive amount and gets a minus sign in front, so 8
        // becomes -8.00元.
        if (discount > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountTv.setText("-" + new DecimalFormat("#0.00").format(discount) + "元");
        }

        // The total comes prebuilt from the caller, spans included, and is not computed from the
        // rows above.
        amountTv.setText(valueService.amountString);

        double weightUnitPrice = 0;//重量计价
        try {
            // If either the price or the quantity fails to parse, including when it is null, the
            // product stays at 0.
            weightUnitPrice = Double.parseDouble(fee.weightPrice) * Double.parseDouble(valueService.weight);
        } catch (Exception e) {
        }

        double volumeUnitPrice = 0;//体积计价
        try {
            volumeUnitPrice = Double.parseDouble(fee.volumePrice) * Double.parseDouble(valueService.volume);
        } catch (Exception e) {
        }

        // Ties go to weight, including when both products are 0. For example, weight price 2 ×
        // weight 10 = 20 against volume price 100 × volume 0.3 = 30 picks volume.
        if (weightUnitPrice >= volumeUnitPrice) {
            valuationTv.setText("按重量计价");
        } else {
            valuationTv.setText("按体积计价");
        }
        // show() comes last so the dialog appears with every text and visibility already set.
        show();
    }

    /**
     * Options filled in by the caller. The need* flags decide which optional rows appear, weight
     * and volume are numeric strings used only to choose the valuation label, and amountString is
     * shown as the total.
     */
    public static class ValueService {
        public boolean needFetch;
        public boolean needDeliver;
        public boolean needMsg;
        public boolean needReceipt;
        public boolean needCollection;
        public boolean isDisCount;
        public String weight;
        public String volume;
        public SpannableString amountString;
    }

}
