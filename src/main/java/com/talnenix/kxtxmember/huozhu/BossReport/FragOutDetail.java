/*
 * Reuses the income-detail layout and lifecycle to show expense figures, overriding findViews and
 * initData so each amount gets a "-" prefix.
 */
package com.talnenix.kxtxmember.huozhu.BossReport;

import android.os.Bundle;
import android.view.View;

import com.talnenix.sysoper.appModel.ReportData;

/**
 * 支出明细界面
 */
public class FragOutDetail extends FragInDetail {
    @Override
    protected void findViews(View v) {
        super.findViews(v);
        line.setVisibility(View.GONE);
        linearDing.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        tvYun.setText("-" + mReportData.getTransExpend());
        tvChe.setText("-" + mReportData.getDriveExpend());
        tvYuan.setText("-" + mReportData.getGardenExpend());
        tvDing.setText("-" + mReportData.getOrderExpend());
        tvElse.setText("-" + mReportData.getOtherExpend());
    }

    /**
     * Needs its own factory because the inherited static one would build a FragInDetail; the
     * argument key is the same, so the inherited onCreate still reads it.
     */
    public static FragOutDetail newInstance(ReportData mReportData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(REPORTDATA, mReportData);
        FragOutDetail fragment = new FragOutDetail();
        fragment.setArguments(bundle);
        return fragment;
    }
}
