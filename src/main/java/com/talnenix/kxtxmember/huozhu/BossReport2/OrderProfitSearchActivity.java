/*
 * Runs an order-number search against the same report endpoint as OrderProfitActivity by filling
 * the hooks of BaseSearchActivity. requestParams() takes orgId, startDate, endDate and keyword
 * from the base class and sets operType "2", page "1" and a page size of 20. Results are parsed
 * into the same response type and drawn with order_profit_item through
 * OrderProfitActivity.ViewHolder.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.view.View;
import android.view.ViewGroup;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportFormDetail;

public class OrderProfitSearchActivity extends BaseSearchActivity {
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
        request.operType = "2";
        // Only the first page is ever requested, so a search shows at most 20 matching rows.
        request.currentPage = "1";
        request.pageSize = "20";
        // The keyword is sent as orderNo, so the typed text filters by order number and not by
        // plate.
        request.orderNo = keyword;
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // This binding matches OrderProfitActivity's MyAdapter line for line; change both
                // together to keep the two lists looking alike.
                OrderProfitActivity.ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.order_profit_item, null);
                    viewHolder = new OrderProfitActivity.ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (OrderProfitActivity.ViewHolder) convertView.getTag();
                }

                ReportFormDetail.FormDetail formDetail = (ReportFormDetail.FormDetail) getItem(position);

                viewHolder.orderNoTv.setText("运单号：" + formDetail.orderNo);
                viewHolder.dateTv.setText(formDetail.createOrderTime);
                viewHolder.amountTv.setText(formDetail.amount + "元");
                viewHolder.profitTv.setText(formDetail.grossAmount + "元");
                return convertView;
            }
        };
    }
}
