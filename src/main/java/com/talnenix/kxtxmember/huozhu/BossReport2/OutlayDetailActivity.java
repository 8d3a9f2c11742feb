/*
 * Reuses the IncomeDetailActivity screen for expenses. onCreate relabels the inherited title, type
 * label and five amount labels after super.onCreate, and getOperType returns "2" so requests ask
 * for expense data.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.os.Bundle;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;

/**
 * 支出明细
 */
public class OutlayDetailActivity extends IncomeDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.title_tv)).setText("支出明细");
        ((TextView) findViewById(R.id.type_tv)).setText("支出类型查看");

        ((TextView) findViewById(R.id.total_amount)).setText("总支出");
        ((TextView) findViewById(R.id.yellow_amount)).setText("车单支出");
        ((TextView) findViewById(R.id.green_amount)).setText("园区支出");
        ((TextView) findViewById(R.id.blue_amount)).setText("运单支出");
        ((TextView) findViewById(R.id.red_amount)).setText("其他支出");
    }

    @Override
    protected String getOperType() {
        // "2" is the expense code, and "1" is income, in ReportMoneyDetail.Request.operType.
        return "2";
    }
}
