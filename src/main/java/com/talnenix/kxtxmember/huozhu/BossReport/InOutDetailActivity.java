/*
 * Hosts the income and expense detail fragments as two swipeable tabs over one ReportData read
 * from the REPORTDATA intent extra.
 */
package com.talnenix.kxtxmember.huozhu.BossReport;

import android.support.v4.app.Fragment;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.FragHostSwipe;
import com.talnenix.sysoper.appModel.ReportData;

public class InOutDetailActivity extends FragHostSwipe {
    ReportData mReportData;
    @Override
    protected String getTitleText(int i) {
        return "收支明细";
    }

    @Override
    protected String[] getTabText() {
        return new String[]{"收入","支出"};
    }

    @Override
    protected int getLayout() {
        return R.layout.frag_inout_detail;
    }

    /**
     * Tab labels and fragments pair up by index: income first, expense second, both given the same
     * record.
     */
    @Override
    protected Fragment[] getFragments() {
        mReportData = (ReportData) getIntent().getSerializableExtra("REPORTDATA");
        Fragment inFragment = FragInDetail.newInstance(mReportData);
        Fragment outFragment = FragOutDetail.newInstance(mReportData);
        return new Fragment[]{inFragment, outFragment};
    }
}
