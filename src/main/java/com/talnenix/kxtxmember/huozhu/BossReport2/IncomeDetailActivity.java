/*
 * Shows an income breakdown for an organisation and date range. Four amounts handed over in the
 * launching Intent are drawn as pie-chart slices and written to coloured labels, along with the
 * total. A money-detail request then fills four more text views from the server's reply. Only that
 * second group of figures is fetched; the Intent amounts are shown exactly as passed.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportMoneyDetail;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.view.CustomPieChartView;

import java.util.ArrayList;

/**
 * 收入明细
 */
public class IncomeDetailActivity extends BaseActivity {
    /**
     * Receives the four slices built in onCreate.
     */
    private CustomPieChartView pieChartView;

    private String orgId;
    private String startDate;
    private String endDate;
    /**
     * totalAmt is only displayed; the chart is built from the other four amounts.
     */
    private String totalAmt;
    private String driveAmt;
    private String gardenAmt;
    private String transAmt;
    private String otherAmt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are already set when it runs.
        Intent it = getIntent();
        orgId = it.getStringExtra("orgId");
        startDate = it.getStringExtra("startDate");
        endDate = it.getStringExtra("endDate");
        totalAmt = it.getStringExtra("totalAmt");
        driveAmt = it.getStringExtra("driveAmt");
        gardenAmt = it.getStringExtra("gardenAmt");
        transAmt = it.getStringExtra("transAmt");
        otherAmt = it.getStringExtra("otherAmt");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_detail);
        pieChartView = (CustomPieChartView)findViewById(R.id.chart_view);
        ArrayList<CustomPieChartView.PieChartHolder> datas = new ArrayList<>();

        // Each of these four extras must be present and numeric. Float.parseFloat throws
        // NullPointerException for a missing extra and NumberFormatException for text such as
        // "1,000". Keep each slice's colour in step with the coloured label that shows the same
        // amount in initData.
        datas.add(new CustomPieChartView.PieChartHolder(Float.parseFloat(gardenAmt),Color.parseColor("#a7e35f")));
        datas.add(new CustomPieChartView.PieChartHolder(Float.parseFloat(transAmt),Color.parseColor("#43bcff")));
        datas.add(new CustomPieChartView.PieChartHolder(Float.parseFloat(otherAmt),Color.parseColor("#ff7965")));// 其他金额
        datas.add(new CustomPieChartView.PieChartHolder(Float.parseFloat(driveAmt),Color.parseColor("#ffb300")));
        pieChartView.setData(datas);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initData();
    }

    /**
     * The value sent as operType in the money-detail request; overriding it changes only that
     * request.
     */
    protected String getOperType(){
        return "1";
    }

    /**
     * Writes the Intent amounts with a 元 suffix, then starts the request for the remaining
     * figures.
     */
    private void initData(){
        TextView tv = (TextView)findViewById(R.id.total_amount_tv);
        tv.setText(totalAmt+"元");
        tv = (TextView)findViewById(R.id.yellow_amount_tv);
        tv.setText(driveAmt+"元");
        tv = (TextView)findViewById(R.id.green_amount_tv);
        tv.setText(gardenAmt+"元");
        tv = (TextView)findViewById(R.id.blue_amount_tv);
        tv.setText(transAmt+"元");
        tv = (TextView)findViewById(R.id.red_amount_tv);
        tv.setText(otherAmt+"元");

        getReportMoenyDetail();
    }

    /**
     * Sends the same orgId and date range plus getOperType() to the money-detail API.
     */
    private void getReportMoenyDetail(){
        ReportMoneyDetail.Request p = new ReportMoneyDetail.Request();
        p.orgId = orgId;
        p.startDate = startDate;
        p.endDate = endDate;
        p.operType = getOperType();

        ApiCaller.call(this,"BossReport/v2/getReportMoneyDetail", p, true, false, new ApiCaller.AHandler(this,ReportMoenyDetailExt.class,false,null,null) {
            @Override
            protected void onOk(Object respData) {
                // Casts what onOk receives to ReportMoneyDetail.Response, the type of the body
                // field returned by ReportMoenyDetailExt.getData, and writes its four money fields
                // to four text views.
                ReportMoneyDetail.MoneyDetail data = ((ReportMoneyDetail.Response) respData).data;
                TextView tv = (TextView)IncomeDetailActivity.this.findViewById(R.id.account_tv);
                tv.setText(data.zhMoney+"元");
                tv = (TextView)IncomeDetailActivity.this.findViewById(R.id.zhonghang_tv);
                tv.setText(data.ylMoney+"元");
                tv = (TextView)IncomeDetailActivity.this.findViewById(R.id.weixin_tv);
                tv.setText(data.wxMoney+"元");
                tv = (TextView)IncomeDetailActivity.this.findViewById(R.id.cash_tv);
                tv.setText(data.xjMoney+"元");
            }
        });
    }

    /**
     * Response wrapper whose getData() hands back the nested body rather than itself.
     */
    public static class ReportMoenyDetailExt extends BaseResponse {
        public ReportMoneyDetail.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
