/*
 * Shows a refund detail screen. It binds every labelled view of activity_replenishment and then
 * sets the amount line to a fixed string, styled with a colour span over the whole text and an
 * enlarged middle section.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.service.Utils;

public class ReplenishmentActivity extends RootActivity {

    private TextView replenishment_amount_tv;//退款金额
    private ImageView replenishment_paychannel_iv;//退款渠道图片
    private TextView replenishment_paychannel_tv;//退款渠道文字
    private TextView replenishment_ymd_left_tv;//退款日期(左)
    private TextView replenishment_hmm_left_tv;//退款时间(左)
    private TextView replenishment_ymd_right_tv;//退款日期(右)
    private TextView replenishment_hmm_right_tv;//退款时间(右)
    private TextView replenishment_ordernum_tv;//订单号
    private TextView replenishment_goodsinfo_left_tv;//退款货物(左)
    private TextView replenishment_goodsinfo_tv;//退款货物(右)
    private TextView replenishment_longdistancefare_left_tv;//超长途费用(左)
    private TextView replenishment_longdistancefare_tv;//超长途费用(右)
    private TextView replenishment_delivery_left_tv;//送货费(左)
    private TextView replenishment_delivery_tv;//送货费(右)
    private TextView replenishment_distribution_left_tv;//分拨费(左)
    private TextView replenishment_distribution_tv;//分拨费(右)
    private TextView replenishment_adjustment_bef_tv;//调整前
    private TextView replenishment_adjustment_aft_tv;//调整后
    private TextView replenishment_placetime_tv;//下单时间
    private TextView replenishment_placetime_left_tv;//下单时间（左）
    private TextView replenishment_paymenttime_tv;//支付时间
    private TextView replenishment_paymenttime_left_tv;//支付时间（左）
    private TextView replenishment_endtime_tv;//退款时间
    private TextView replenishment_endtime_left_tv;//退款时间（左）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setOnBackClickListener comes from RootActivity and is called before the views are looked
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replenishment);
        setTitle("退款详情");
        setOnBackClickListener();
        // Each view lookup needs the layout to be set first; findViewById returns null before
        // setContentView.
        replenishment_amount_tv=(TextView)findViewById(R.id.replenishment_amount_tv);
        replenishment_paychannel_iv=(ImageView)findViewById(R.id.replenishment_paychannel_iv);
        replenishment_paychannel_tv=(TextView)findViewById(R.id.replenishment_paychannel_tv);
        replenishment_ymd_left_tv=(TextView)findViewById(R.id.replenishment_ymd_left_tv);
        replenishment_hmm_left_tv=(TextView)findViewById(R.id.replenishment_hmm_left_tv);
        replenishment_ymd_right_tv=(TextView)findViewById(R.id.replenishment_ymd_right_tv);
        replenishment_hmm_right_tv=(TextView)findViewById(R.id.replenishment_hmm_right_tv);
        replenishment_ordernum_tv=(TextView)findViewById(R.id.replenishment_ordernum_tv);
        replenishment_goodsinfo_left_tv=(TextView)findViewById(R.id.replenishment_goodsinfo_left_tv);
        replenishment_goodsinfo_tv=(TextView)findViewById(R.id.replenishment_goodsinfo_tv);
        replenishment_longdistancefare_left_tv=(TextView)findViewById(R.id.replenishment_longdistancefare_left_tv);
        replenishment_longdistancefare_tv=(TextView)findViewById(R.id.replenishment_longdistancefare_tv);
        replenishment_delivery_left_tv=(TextView)findViewById(R.id.replenishment_delivery_left_tv);
        replenishment_delivery_tv=(TextView)findViewById(R.id.replenishment_delivery_tv);
        replenishment_distribution_left_tv=(TextView)findViewById(R.id.replenishment_distribution_left_tv);
        replenishment_distribution_tv=(TextView)findViewById(R.id.replenishment_distribution_tv);
        replenishment_adjustment_bef_tv=(TextView)findViewById(R.id.replenishment_adjustment_bef_tv);
        replenishment_adjustment_aft_tv=(TextView)findViewById(R.id.replenishment_adjustment_aft_tv);
        replenishment_placetime_tv=(TextView)findViewById(R.id.replenishment_placetime_tv);
        replenishment_placetime_left_tv=(TextView)findViewById(R.id.replenishment_placetime_left_tv);
        replenishment_paymenttime_tv=(TextView)findViewById(R.id.replenishment_paymenttime_tv);
        replenishment_paymenttime_left_tv=(TextView)findViewById(R.id.replenishment_paymenttime_left_tv);
        replenishment_endtime_tv=(TextView)findViewById(R.id.replenishment_endtime_tv);
        replenishment_endtime_left_tv=(TextView)findViewById(R.id.replenishment_endtime_left_tv);
        // The amount string always starts with a sign and the currency symbol and ends with two
        // decimals, so indexes 2 and length-3 bound the integer digits.
        String amount="+¥300.00";
        SpannableString spannableString=new SpannableString(amount);
        // The colour span covers index 0 to the full length, 0 to 8 for this 8-character text.
        Utils.getIrregularString(spannableString,
                new ForegroundColorSpan(getResources().getColor(R.color.color0)), 0, spannableString.length());
        // The length checks keep the size range inside the text; the fixed 8-character amount
        // always passes them.
        if (spannableString != null && spannableString.length() > 2
                && spannableString.length() - 3 >= 0) {
            // With length 8 the range is 2 to 5, which is "300". It is scaled 1.6 times, while the
            // leading sign and symbol and the trailing ".00" keep the normal size.
            Utils.getIrregularString(spannableString,
                    new RelativeSizeSpan(1.6f), 2, spannableString.length() - 3);

        }
        // The SpannableString is passed as is, so both spans reach the TextView.
        replenishment_amount_tv.setText(spannableString);
    }
}
