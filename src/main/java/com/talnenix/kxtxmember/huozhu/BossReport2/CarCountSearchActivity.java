/*
 * Searches the dispatched-vehicle list by plate number. BaseSearchActivity supplies orgId,
 * startDate, endDate and keyword, and this class sends keyword as vehicleNum to the same detail
 * endpoint that CarCountActivity uses. Rows are drawn with CarCountActivity's ViewHolder and item
 * layout, so the two screens look the same.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportFormDetail;
import com.talnenix.kxtxmember.service.Utils;

/**
 * 看板->发车数明细->搜索界面
 *
 */
public class CarCountSearchActivity extends BaseSearchActivity {
    @Override
    protected String api() {
        return "BossReport/v2/getReportFormDetail";
    }

    @Override
    protected Object requestParams() {
        ReportFormDetail.Request request = new ReportFormDetail.Request();
        request.orgId = orgId;
        request.startDate = startDate;
        request.endDate = endDate;
        request.operType = "3";
        // Always asks for the first page of 20, so at most 20 matches are fetched for one search.
        request.currentPage = "1";
        request.pageSize = "20";
        // The typed keyword filters by plate number.
        request.vehicleNum = keyword;
        return request;
    }

    @Override
    protected Class<?> responseClass() {
        return OrderAmountActivity.ReportFormDetailExt.class;
    }

    @Override
    protected SearchAdapter initAdapter() {
        return new SearchAdapter() {
            @Override
            public View getView(int position, View convertView, final ViewGroup parent) {
                // This binding repeats CarCountActivity.MyAdapter line for line, so a change to
                // one row format must be made in both.
                CarCountActivity.ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.car_count_item, null);
                    viewHolder = new CarCountActivity.ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (CarCountActivity.ViewHolder) convertView.getTag();
                }

                final ReportFormDetail.FormDetail formDetail = (ReportFormDetail.FormDetail) getItem(position);
                viewHolder.carNoTv.setText("车牌号：" + formDetail.vehicleNum);

                // Visibility is reset both ways because rows are recycled.
                if (TextUtils.isEmpty(formDetail.loadingNum)) {
                    viewHolder.orderNumTv.setVisibility(View.GONE);
                } else {
                    viewHolder.orderNumTv.setVisibility(View.VISIBLE);
                    viewHolder.orderNumTv.setText(formDetail.loadingNum + "单");
                }

                viewHolder.fromCityTv.setText(formDetail.startCity);
                viewHolder.toCityTv.setText(formDetail.arriveCity);
                viewHolder.fromDistrictTv.setText(formDetail.startArea);
                viewHolder.toDistrictTv.setText(formDetail.arriveArea);
                viewHolder.dateTv.setText(formDetail.createOrderTime);
                viewHolder.driverTv.setText("司机：" + formDetail.driver);
                viewHolder.amountTv.setText(formDetail.amount);

                // Rebound on every call so the icon dials the driver of the item now shown; an
                // empty number is ignored.
                viewHolder.phoneIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = formDetail.driverPhone;
                        if (!TextUtils.isEmpty(phone)) {
                            Utils.call(parent.getContext(), phone);
                        }
                    }
                });

                return convertView;
            }
        };
    }
}
