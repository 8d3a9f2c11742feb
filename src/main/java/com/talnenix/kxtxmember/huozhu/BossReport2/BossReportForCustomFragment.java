/*
 * Report page for a user-chosen date range that toggles between a query form with begin and end
 * pickers and the report content inherited from the parent. It starts on the form; refreshData
 * loads data only after a valid range has been queried, and otherwise just shows the form. Picked
 * dates are clamped to now and the pair is kept within three months by moving the other date. The
 * query button checks order and span again before switching to the content and loading, and the
 * date icon returns to the form.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class BossReportForCustomFragment extends BossReportForTodayFragment {
    private TimePickerView timePickerView;
    /**
     * Set by the tapped layout before showDateDialog, so the shared picker knows which date a
     * selection updates.
     */
    private boolean isBeginDateDialog;
    private Date beginDate;
    private Date endDate;

    /**
     * True shows the query form and blocks loading; false shows the content and lets the parent
     * load.
     */
    private boolean isQuery;
    private View contentView;
    private LinearLayout queryLayout;
    private TextView beginTv;
    private TextView endTv;
    private TextView dateTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isQuery = true;
        view = inflater.inflate(R.layout.boss_report_custom_fragment, null);
        initView();
        // With isQuery just set, this only shows the form; no request is made yet.
        refreshData(true);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        contentView = view.findViewById(R.id.content_layout);
        queryLayout = (LinearLayout) view.findViewById(R.id.query_layout);
        beginTv = (TextView) view.findViewById(R.id.begin_date_tv);
        endTv = (TextView) view.findViewById(R.id.end_date_tv);
        dateTv = (TextView) view.findViewById(R.id.date_tv);
        view.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.begin_date_layout).setOnClickListener(this);
        view.findViewById(R.id.end_date_layout).setOnClickListener(this);
        view.findViewById(R.id.query_btn).setOnClickListener(this);
        view.findViewById(R.id.date_iv).setOnClickListener(this);
    }

    @Override
    protected String getStartDate() {
        // Whole-day range: the begin date starts at 00:00:00.
        return getTime(beginDate) + " 00:00:00";
    }

    @Override
    protected String getEndDate() {
        // If the end date is today by getTime's formatted day, getCurrentTime is used instead of
        // 23:59:59, so the range stops at the present moment.
        return getTime(endDate).equals(getTime(new Date())) ? getCurrentTime() : getTime(endDate) + " 23:59:59";
    }

    @Override
    protected void refreshData(boolean isShowWaitDialog) {
        // Only the non-query branch reaches the parent's loading; in query mode the flag passed in
        // has no effect.
        if (isQuery) {
            contentView.setVisibility(View.GONE);
            queryLayout.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            queryLayout.setVisibility(View.GONE);
            super.refreshData(isShowWaitDialog);
        }
    }

    /**
     * 显示日期弹窗
     */
    private void showDateDialog() {
        // Built once and shared by both dates; its listener reads isBeginDateDialog when a date is
        // picked.
        if (timePickerView == null) {
            timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
            timePickerView.setCancelable(true);
            timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    Calendar now = Calendar.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // A future pick is replaced by the current moment, so neither date goes past
                    // now.
                    if (calendar.after(now)) {
                        date = now.getTime();
                    }

                    if (isBeginDateDialog) {
                        beginDate = date;
                        beginTv.setText(getTime(date));

                        if (endDate != null) {
                            Calendar start = Calendar.getInstance();
                            start.setTime(beginDate);
                            Calendar end = Calendar.getInstance();
                            end.setTime(endDate);

                            // If end lies more than three months after the new begin, end is
                            // pulled to begin plus three months; if end is not after begin, end
                            // becomes begin. Example: begin Jan 10 with end Jun 1 moves end to Apr
                            // 10.
                            if (end.after(start)) {
                                start.add(Calendar.MONTH, 3);
                                if (end.after(start)) {
                                    //起始日期和结束是否超过3个月
                                    endDate = start.getTime();
                                    endTv.setText(getTime(endDate));

                                }
                            } else {
                                endDate = start.getTime();
                                endTv.setText(getTime(endDate));
                            }
                        }
                    } else {
                        endDate = date;
                        endTv.setText(getTime(date));

                        if (beginDate != null) {
                            Calendar start = Calendar.getInstance();
                            start.setTime(beginDate);
                            Calendar end = Calendar.getInstance();
                            end.setTime(endDate);

                            // Mirror rule for a new end: begin moves to end minus three months if
                            // it is earlier, or to end itself when begin is not before end.
                            // Example: end Jun 1 with begin Jan 10 moves begin to Mar 1.
                            if (end.after(start)) {
                                end.add(Calendar.MONTH, -3);
                                if (start.before(end)) {
                                    beginDate = end.getTime();
                                    beginTv.setText(getTime(beginDate));
                                }
                            } else {
                                beginDate = end.getTime();
                                beginTv.setText(getTime(beginDate));
                            }
                        }
                    }
                }
            });
        }
        // The picker opens on the stored date for the side being chosen, or on today when that
        // date is unset.
        if (isBeginDateDialog) {
            timePickerView.setTitle("请选择起始日期");
            if (beginDate == null) {
                timePickerView.setTime(new Date());
            } else {
                timePickerView.setTime(beginDate);
            }
        } else {
            timePickerView.setTitle("请选择截止日期");
            if (endDate == null) {
                timePickerView.setTime(new Date());
            } else {
                timePickerView.setTime(endDate);
            }
        }
        timePickerView.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.begin_date_layout:
                isBeginDateDialog = true;
                showDateDialog();
                break;
            case R.id.end_date_layout:
                isBeginDateDialog = false;
                showDateDialog();
                break;
            case R.id.query_btn:
                // Order and the three-month span are checked again with the same Calendar.MONTH
                // arithmetic used when picking.
                if (beginDate == null) {
                    ToastUtil.show(getActivity(), "请选择起始日期");
                } else if (endDate == null) {
                    ToastUtil.show(getActivity(), "请选择截止日期");
                } else {
                    //判断起始日期和结束日期的大小对比
                    Calendar start = Calendar.getInstance();
                    start.setTime(beginDate);
                    Calendar end = Calendar.getInstance();
                    end.setTime(endDate);

                    if (end.before(start)) {
                        ToastUtil.show(getActivity(), "截止日期不能小于起始日期");
                    } else {
                        start.add(Calendar.MONTH, 3);
                        if (end.after(start)) {
                            ToastUtil.show(getActivity(), "截止日期和起始日期相差不能超过3个月");
                        } else {
                            // Dashes become dots for display, then query mode is left and the
                            // content loads.
                            dateTv.setText(getTime(this.beginDate).replaceAll("-", ".") + " — " + getTime(this.endDate).replaceAll("-", "."));
                            isQuery = false;
                            refreshData(true);
                        }
                    }
                }
                break;
            case R.id.date_iv:
                isQuery = true;
                // Returns to the form without loading, since refreshData only switches views in
                // query mode.
                refreshData(false);
                break;
        }
        // Every click is also passed to the parent's handler after the cases above.
        super.onClick(v);
    }
}
