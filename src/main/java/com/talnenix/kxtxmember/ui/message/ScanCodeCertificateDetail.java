/*
 * Shows the detail of one scan-code payment, read from the "bodyList" intent extra as a
 * SCCerificateReqResp.Response.BodyList. onCreate inflates the layout, wires the back arrow to
 * onBackPressed, looks up six text views and fills them from that record: the total with its
 * integer part enlarged, the payment way decoded from its code, then payee, pay time, waybill
 * number and serial number as given. Without the extra the views keep their layout text.
 */
package com.talnenix.kxtxmember.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.ui.billmanage.SCCerificateReqResp;
import com.talnenix.kxtxmember.util.StringUtils;

/**
 * 扫码支付详情
 */
public class ScanCodeCertificateDetail extends RootActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sccdetail);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView sccdetail_amountmoney = (TextView) findViewById(R.id.sccdetail_amountmoney);               //合计金额
        TextView sccdetail_payway = (TextView) findViewById(R.id.sccdetail_payway);                         //支付方式
        TextView sccdetail_payee = (TextView) findViewById(R.id.sccdetail_payee);                           //收款方
        TextView sccdetail_paytime = (TextView) findViewById(R.id.sccdetail_paytime);                       //支付时间
        TextView sccdetail_waybillorder = (TextView) findViewById(R.id.sccdetail_waybillorder);             //运单编号
        TextView sccdetail_payorder = (TextView) findViewById(R.id.sccdetail_payorder);                     //支付流水号

        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("bodyList") != null) {
                SCCerificateReqResp.Response.BodyList bList = (SCCerificateReqResp.Response.BodyList)getIntent().getSerializableExtra("bodyList");

                // An empty or null amount skips only the amount view; the other fields below are
                // still filled.
                if (!StringUtils.IsEmptyOrNullString(bList.getPayAmount())) {
                    // When the amount has a decimal point, that point marks where the enlarged
                    // integer part ends; a whole number is enlarged in full.
                    if(bList.getPayAmount().contains(".")){
                        String allMoney="¥ "+bList.getPayAmount();
                        // Indices count from the start of allMoney, whose "¥ " prefix takes
                        // positions 0 and 1. For an amount "12.50", allMoney is "¥ 12.50", the
                        // point sits at 4, and the span over 2..4 enlarges "12" to 1.4 times while
                        // ".50" keeps normal size.
                        int endIndex = allMoney.indexOf(".");//判断"."索引位置
                        Log.i("endIndex","endIndex==="+endIndex);
                        SpannableString str = new SpannableString("¥ "+bList.getPayAmount());
                        str.setSpan(new RelativeSizeSpan(1.4f), 2, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//放大整数部分
                        sccdetail_amountmoney.setText(str);
                    } else {
                        SpannableString str = new SpannableString("¥ "+bList.getPayAmount());
                        // With no point the span runs from 2 to the end, so an amount "300" gets
                        // all three digits enlarged.
                        str.setSpan(new RelativeSizeSpan(1.4f), 2, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//放大整数部分
                        sccdetail_amountmoney.setText(str);
                    }
                }
                //1 微信扫码支付
                //2 好易通微信扫码
                //3 好易通支付宝扫码
                if ("1".equals(bList.getPayType())) {
                    sccdetail_payway.setText("微信扫码支付");
                } else if ("2".equals(bList.getPayType())) {
                    sccdetail_payway.setText("好易通微信扫码");
                } else if ("3".equals(bList.getPayType())) {
                    sccdetail_payway.setText("好易通支付宝扫码");
                }
                sccdetail_payee.setText(bList.getPayeeOrgOrVipName());
                sccdetail_paytime.setText(bList.getPayTime());
                sccdetail_waybillorder.setText(bList.getOrderNo());
                sccdetail_payorder.setText(bList.getTransferNo());
            }
        }
    }
}
