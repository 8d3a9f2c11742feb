/*
 * Shows today's dashboard figures for one organisation. It binds the tile views first, then asks
 * "BossReport/v2/getReportForm" for the span from today's midnight to now, using the orgId held by
 * the host activity. The reply is stored in bossReportBo. refreshUI then groups the loading
 * vehicle bills by vehicle number into cars and writes every tile. Pulling the list down repeats
 * the request without the wait dialog, and the request callbacks close the refresh header. Tapping
 * a tile opens its detail screen with the same organisation and date span, or a no-data screen
 * when nothing was loaded or the tile's figure parses to zero.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport.View.PullToRefreshView;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.BossReportBo;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.LoadingVehicleBill;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportForm;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 今日列表看板Fragment
 *
 */
public class BossReportForTodayFragment extends Fragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Tile text views, bound in initView, reset to zero placeholders by refreshData and filled
     * with real figures by refreshUI.
     */
    private TextView incomeTv;
    private TextView outlayTv;
    private TextView orderAmountTv;
    private TextView orderProfitTv;
    private TextView carCountTv;
    private TextView carProfitTv;
    private TextView redCarNumTv;
    private TextView yellowCarNumTv;
    private TextView greenCarNumTv;
    private TextView goodsdamageTv;
    private TextView carTraceTv;
    private TextView totalIncomeTv;
    private TextView totalOutlayTv;

    private PullToRefreshView refreshView;

    /**
     * Latest report from the server; it stays null until the first successful reply, and onClick
     * treats null as "no data".
     */
    protected BossReportBo bossReportBo;
    protected View view;
    /**
     * Bills grouped by vehicle number and rebuilt on every refreshUI; its size is the
     * vehicle-tracking count, and the whole map is handed to CarTraceActivity.
     */
    private HashMap<String, ArrayList<LoadingVehicleBill>> cars;

    /**
     * Response type passed to ApiCaller.AHandler; getData exposes body, which onOk receives and
     * casts to ReportForm.Response.
     */
    public static class ReportFormResponseExt extends BaseResponse {
        public ReportForm.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.boss_report_fragment, null);
        // initView must run before refreshData, because refreshData writes to the text views
        // straight away.
        initView();
        refreshData(true);
        return view;
    }

    protected void initView() {
        incomeTv = (TextView) view.findViewById(R.id.income_tv);
        outlayTv = (TextView) view.findViewById(R.id.outlay_tv);
        orderAmountTv = (TextView) view.findViewById(R.id.order_amount_tv);
        orderProfitTv = (TextView) view.findViewById(R.id.order_profit_tv);
        carCountTv = (TextView) view.findViewById(R.id.car_count_tv);
        carProfitTv = (TextView) view.findViewById(R.id.car_profit_tv);
        redCarNumTv = (TextView) view.findViewById(R.id.red_car_number);
        yellowCarNumTv = (TextView) view.findViewById(R.id.yellow_car_number);
        greenCarNumTv = (TextView) view.findViewById(R.id.green_car_number);
        goodsdamageTv = (TextView) view.findViewById(R.id.goods_damage_tv);
        carTraceTv = (TextView) view.findViewById(R.id.car_trace_tv);
        totalIncomeTv = (TextView) view.findViewById(R.id.total_income_tv);
        totalOutlayTv = (TextView) view.findViewById(R.id.total_outlay_tv);

        refreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);

        refreshView.setOnHeaderRefreshListener(this);

        view.findViewById(R.id.income_layout).setOnClickListener(this);
        view.findViewById(R.id.outlay_layout).setOnClickListener(this);
        view.findViewById(R.id.order_amount_layout).setOnClickListener(this);
        view.findViewById(R.id.order_profit_layout).setOnClickListener(this);
        view.findViewById(R.id.car_count_layout).setOnClickListener(this);
        view.findViewById(R.id.car_profit_layout).setOnClickListener(this);
        view.findViewById(R.id.car_trace_layout).setOnClickListener(this);
        view.findViewById(R.id.goods_damage_layout).setOnClickListener(this);
    }

    /**
     * showWaitDialog is true on the first load, which zeroes the tiles and may show a dialog; it
     * is false for pull-to-refresh, which keeps the old figures visible and relies on the
     * callbacks to close the header.
     */
    protected void refreshData(final boolean showWaitDialog) {
        if (showWaitDialog) {
            incomeTv.setText("0元");
            outlayTv.setText("0元");
            orderAmountTv.setText("0票/0元");
            orderProfitTv.setText("0票/0元");
            carCountTv.setText("0车(0)票/0元");
            carProfitTv.setText("0车/0元");
            goodsdamageTv.setText("0票");
            carTraceTv.setText("0车");
            totalIncomeTv.setText("0元");
            totalOutlayTv.setText("0元");
        }
        ReportForm.Request request = new ReportForm.Request();
        request.orgId = getOrgId();
        request.startDate = getStartDate();
        request.endDate = getEndDate();
        // The dialog appears only when it was requested and the fragment is visible to the user;
        // the same visibility flag goes to the handler.
        ApiCaller.call(getActivity(), "BossReport/v2/getReportForm", request, showWaitDialog && getUserVisibleHint(), false, new ApiCaller.AHandler(getActivity(), ReportFormResponseExt.class, getUserVisibleHint(), null, null) {
            @Override
            protected void onOk(Object r) {
                ReportForm.Response resp = (ReportForm.Response) r;
                // Replace the stored report before redrawing, since refreshUI reads only this
                // field.
                bossReportBo = resp.bossReportBO;
                refreshUI();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {  //基于异步请求，需要关闭UI刷新
                // Only the pull-to-refresh path opened the header, so only that path closes it;
                // the first load leaves the header alone.
                if(!showWaitDialog)
                    refreshView.onHeaderRefreshComplete("");
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {  //基于异步请求，需要关闭UI刷新
                // Closing the header on failure too means a failed reload still ends the refresh
                // state.
                if(!showWaitDialog)
                    refreshView.onHeaderRefreshComplete("");
                super.onFailure(statusCode, headers, responseBody, e);
            }
        });
    }

    /**
     * Expects bossReportBo to be set; it is reached from onOk right after the assignment.
     */
    protected void refreshUI() {
        if (cars == null) {
            cars = new HashMap<>();
        }

        // Cleared so that bills from an earlier refresh do not pile up across reloads.
        cars.clear();

        ArrayList<LoadingVehicleBill> bills = bossReportBo.loadingVehicleBills;

        // Example: bills for vehicles A, B, A give cars {A:[bill1, bill3], B:[bill2]}, so the
        // tracking tile shows "2车".
        if (bills != null && bills.size() > 0) {
            for (LoadingVehicleBill bill : bills) {
                String vehicleNo = bill.vehicleNo;

                ArrayList<LoadingVehicleBill> loadingVehicleBills = cars.get(vehicleNo);

                if (loadingVehicleBills == null) {
                    loadingVehicleBills = new ArrayList<>();
                    loadingVehicleBills.add(bill);

                    cars.put(vehicleNo, loadingVehicleBills);
                } else {
                    loadingVehicleBills.add(bill);
                }
            }
        }
        incomeTv.setText(bossReportBo.incomeAmt + "元");
        outlayTv.setText(bossReportBo.expendAmt + "元");
        orderAmountTv.setText(bossReportBo.orderNum + "票/" + bossReportBo.orderAmt + "元");
        orderProfitTv.setText(bossReportBo.orderProfitNum + "票/" + bossReportBo.orderProfitAmt + "元");
        // Example: sendCarNum 3, sendOrderNum 12 and sendOrderAmt 4500 show as "3车(12)票/4500元".
        carCountTv.setText(bossReportBo.sendCarNum + "车(" + bossReportBo.sendOrderNum + ")票/" + bossReportBo.sendOrderAmt + "元");
        carProfitTv.setText(bossReportBo.carProfitNum + "车/" + bossReportBo.carProfitAmt + "元");
        goodsdamageTv.setText(bossReportBo.goodsBadNum + "票");
        // The tracking count comes from the distinct vehicle numbers counted here, not from a
        // server field.
        carTraceTv.setText(cars.size() + "车");
        totalIncomeTv.setText(bossReportBo.inamountRichangshouru + "元");
        totalOutlayTv.setText(bossReportBo.inamountRichangzhichu + "元");
    }

    /**
     * The range starts at local midnight today, formatted as "yyyy-MM-dd 00:00:00".
     */
    protected String getStartDate() {
        return getTime(new Date()) + " 00:00:00";
    }

    /**
     * The end is worked out again on each call, so a detail screen opened later gets an end time
     * later than the one the summary used.
     */
    protected String getEndDate() {
        return getCurrentTime();
    }

    /**
     * A new formatter is built on each call and uses the device's default time zone.
     */
    protected String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    protected String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * Precondition: the host activity must be a BossReportActivity, or the cast throws
     * ClassCastException.
     */
    protected String getOrgId() {
        return ((BossReportActivity) getActivity()).orgId;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down reloads without the dialog and without zeroing the tiles.
        refreshData(false);
    }

    @Override
    public void onClick(View v) {
        // Each tile checks that a report is loaded and that its count or amount string parses to
        // non-zero; if not, it opens NoDataActivity with the tile title, and otherwise the detail
        // screen with orgId and the date range. The field must hold a numeric string for
        // Double.parseDouble.
        switch (v.getId()) {
            case R.id.income_layout:
                if (bossReportBo == null || Double.parseDouble(bossReportBo.incomeAmt) == 0) {
                    NoDataActivity.startActivity(getActivity(), "收入明细", false);
                } else {
                    Intent it = new Intent(getActivity(), IncomeDetailActivity.class);
                    it.putExtra("orgId", getOrgId());
                    it.putExtra("startDate", getStartDate());
                    it.putExtra("endDate", getEndDate());
                    // The income and outlay screens also get the total and its four part amounts
                    // taken from the loaded report.
                    it.putExtra("totalAmt", bossReportBo.incomeAmt);
                    it.putExtra("driveAmt", bossReportBo.driveIncome);
                    it.putExtra("gardenAmt", bossReportBo.gardenIncome);
                    it.putExtra("transAmt", bossReportBo.transIncome);
                    it.putExtra("otherAmt", bossReportBo.otherIncome);
                    startActivity(it);
                }
                break;
            case R.id.outlay_layout:
                if (bossReportBo == null || Double.parseDouble(bossReportBo.expendAmt) == 0) {
                    NoDataActivity.startActivity(getActivity(), "支出明细", false);
                } else {
                    Intent it = new Intent(getActivity(), OutlayDetailActivity.class);
                    it.putExtra("orgId", getOrgId());
                    it.putExtra("startDate", getStartDate());
                    it.putExtra("endDate", getEndDate());
                    it.putExtra("totalAmt", bossReportBo.expendAmt);
                    it.putExtra("driveAmt", bossReportBo.driveExpend);
                    it.putExtra("gardenAmt", bossReportBo.gardenExpend);
                    it.putExtra("transAmt", bossReportBo.transExpend);
                    it.putExtra("otherAmt", bossReportBo.otherExpend);
                    startActivity(it);
                }
                break;
            case R.id.order_amount_layout:
                if (bossReportBo == null || Double.parseDouble(bossReportBo.orderNum) == 0) {
                    NoDataActivity.startActivity(getActivity(), "开单额", false);
                } else {
                    Intent it = new Intent(getActivity(), OrderAmountActivity.class);
                    it.putExtra("orgId", getOrgId());
                    it.putExtra("startDate", getStartDate());
                    it.putExtra("endDate", getEndDate());
                    startActivity(it);
                }
                break;
            case R.id.order_profit_layout:
                if (bossReportBo == null || Double.parseDouble(bossReportBo.orderProfitNum) == 0) {
                    NoDataActivity.startActivity(getActivity(), "每单毛利", false);
                } else {
                    Intent it = new Intent(getActivity(), OrderProfitActivity.class);
                    it.putExtra("orgId", getOrgId());
                    it.putExtra("startDate", getStartDate());
                    it.putExtra("endDate", getEndDate());
                    startActivity(it);
                }
                break;
            case R.id.car_count_layout:
                if (bossReportBo == null || Double.parseDouble(bossReportBo.sendCarNum) == 0) {
                    NoDataActivity.startActivity(getActivity(), "发车数", false);
                } else {
                    Intent it = new Intent(getActivity(), CarCountActivity.class);
                    it.putExtra("orgId", getOrgId());
                    it.putExtra("startDate", getStartDate());
                    it.putExtra("endDate", getEndDate());
                    startActivity(it);
                }
                break;
            case R.id.car_profit_layout:
                if (bossReportBo == null || Double.parseDouble(bossReportBo.carProfitNum) == 0) {
                    NoDataActivity.startActivity(getActivity(), "每车毛利", false);
                } else {
                    Intent it = new Intent(getActivity(), CarProfitActivity.class);
                    it.putExtra("orgId", getOrgId());
                    it.putExtra("startDate", getStartDate());
                    it.putExtra("endDate", getEndDate());
                    startActivity(it);
                }
                break;
            case R.id.car_trace_layout:
                // Vehicle tracking opens whatever the counts are and carries the grouped map built
                // by refreshUI.
                Intent it = new Intent(getActivity(), CarTraceActivity.class);
                it.putExtra("cars", cars);
                startActivity(it);
                break;
            case R.id.goods_damage_layout:
                if (bossReportBo == null || Double.parseDouble(bossReportBo.goodsBadNum) == 0) {
                    NoDataActivity.startActivity(getActivity(), "货损查看", false);
                } else {
                    Intent intent = new Intent(getActivity(), GoodsDamageActivity.class);
                    intent.putExtra("orgId", getOrgId());
                    intent.putExtra("startDate", getStartDate());
                    intent.putExtra("endDate", getEndDate());
                    startActivity(intent);
                }
                break;
        }
    }
}
