/*
 * Searches the same order-detail endpoint by order number, using the hooks of BaseSearchActivity.
 * The request combines the inherited orgId, date range and keyword with the same operType as
 * OrderAmountActivity. It reuses that class's response wrapper and ViewHolder, so rows look
 * identical to the main list. Each search asks only for the first page of 20 results.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.view.View;
import android.view.ViewGroup;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportFormDetail;

public class OrderAmountSearchActivity extends BaseSearchActivity {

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
        request.operType = "1";

        // Page 1 is always requested, so this request returns at most 20 matches.
        request.currentPage = "" + 1;
        request.pageSize = "" + 20;

        // The typed keyword is sent as the order-number filter.
        request.orderNo = keyword;

        return request;
    }

    @Override
    protected Class<?> responseClass() {
        // Reusing the list screen's wrapper gives the search the same getData and getList access
        // to the rows.
        return OrderAmountActivity.ReportFormDetailExt.class;
    }

    @Override
    protected SearchAdapter initAdapter() {
        return new SearchAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                OrderAmountActivity.ViewHolder viewHolder;
                // Same recycling as the main list: inflate only when no recycled row is offered,
                // otherwise take the holder from its tag.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.order_amount_item, null);
                    viewHolder = new OrderAmountActivity.ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (OrderAmountActivity.ViewHolder)convertView.getTag();
                }

                ReportFormDetail.FormDetail fd = (ReportFormDetail.FormDetail)getItem(position);
                viewHolder.orderNoTv.setText("运单号：" + fd.orderNo);

                viewHolder.fromCityTv.setText(fd.startCity);
                viewHolder.toCityTv.setText(fd.arriveCity);
                viewHolder.fromDistrictTv.setText(fd.startArea);
                viewHolder.toDistrictTv.setText(fd.arriveArea);
                viewHolder.dateTv.setText(fd.createOrderTime);

                viewHolder.goodsTv.setText(fd.goodsName);
                viewHolder.numberTv.setText(fd.goodsNum + "件");
                viewHolder.weightTv.setText(fd.goodsWeight + "千克");
                viewHolder.bulkTv.setText(fd.goodsSize + "立方");

                viewHolder.amountTv.setText(fd.amount);
                viewHolder.payTypeTv.setText(fd.payType);

                return convertView;
            }
        };
    }
}
