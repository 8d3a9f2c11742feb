/*
 * Shows one ReportData record's income figures: newInstance stores the record in the fragment
 * arguments under REPORTDATA, onCreate reads it back into mReportData, and onCreateView inflates
 * the layout, binds the views in findViews and fills them in initData. The order row and its
 * divider line are hidden, so four amounts appear, each prefixed with "+". Subclasses override
 * findViews and initData to reuse the same layout and lifecycle for other figures.
 */
package com.talnenix.kxtxmember.huozhu.BossReport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.sysoper.appModel.ReportData;

/**
 * 收入明细界面
 */
public class FragInDetail extends Fragment {
    protected TextView tvYun;
    protected TextView tvChe;
    protected TextView tvYuan;
    protected TextView tvDing;
    protected TextView tvElse;
    protected View line;
    protected LinearLayout linearDing;
    /**
     * Filled in onCreate, which the fragment lifecycle runs before onCreateView, so initData can
     * read it.
     */
    protected ReportData mReportData;
    /**
     * Argument key shared by both newInstance factories and by onCreate.
     */
    protected static final String REPORTDATA = "REPORTDATA";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_in_detail, null);
        findViews(view);
        initData();
        return view;
    }

    protected void findViews(View v) {
        tvYun = (TextView) v.findViewById(R.id.tv_yundan);
        tvChe = (TextView) v.findViewById(R.id.tv_chedan);
        tvYuan = (TextView) v.findViewById(R.id.tv_yuanqu);
        tvDing = (TextView) v.findViewById(R.id.tv_dingdan);
        tvElse = (TextView) v.findViewById(R.id.tv_qita);
        line = v.findViewById(R.id.view_line);
        linearDing = (LinearLayout) v.findViewById(R.id.ll_dingdan);
        // The order row and its line start hidden here, so subclasses that call super inherit
        // this.
        linearDing.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mReportData = (ReportData) bundle.getSerializable(REPORTDATA);
        }
    }

    public static FragInDetail newInstance(ReportData mReportData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(REPORTDATA, mReportData);
        FragInDetail fragment = new FragInDetail();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void initData() {
        // String concatenation turns each value into text, so an amount of 1200 shows as "+1200";
        // tvDing is left unset because its row is hidden.
        tvYun.setText("+" + mReportData.getTransIncome());
        tvChe.setText("+" + mReportData.getDriveIncome());
        tvYuan.setText("+" + mReportData.getGardenIncome());
        tvElse.setText("+" + mReportData.getOtherIncome());
    }
}
