/*
 * Runs a plate-number search against the same report endpoint and operType that CarProfitActivity
 * lists from. orgId, startDate, endDate and keyword are inherited from BaseSearchActivity rather
 * than declared here. This class supplies only the endpoint, the request body, the response type
 * and a row adapter. The adapter reuses CarProfitActivity's layout and ViewHolder, so search
 * results look the same as list rows.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.view.View;
import android.view.ViewGroup;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportFormDetail;

public class CarProfitSearchActivity extends BaseSearchActivity {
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
        request.operType = "4";
        // Always requests page 1 with a page size of 20, so a search only fetches the first 20
        // matches. The typed keyword is sent as vehicleNum.
        request.currentPage = "1";
        request.pageSize = "20";
        request.vehicleNum = keyword;
        return request;
    }

    @Override
    protected Class<?> responseClass() {
        return OrderAmountActivity.ReportFormDetailExt.class;
    }

    @Override
    protected BaseSearchActivity.SearchAdapter initAdapter() {
        // The binding is identical to CarProfitActivity.MyAdapter. A change to car_profit_item or
        // its fields must be made in both places.
        return new BaseSearchActivity.SearchAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CarProfitActivity.ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.car_profit_item, null);
                    viewHolder = new CarProfitActivity.ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (CarProfitActivity.ViewHolder) convertView.getTag();
                }
                ReportFormDetail.FormDetail formDetail = (ReportFormDetail.FormDetail) getItem(position);
                viewHolder.carNoTv.setText("车牌号：" + formDetail.vehicleNum);
                viewHolder.fromCityTv.setText(formDetail.startCity);
                viewHolder.toCityTv.setText(formDetail.arriveCity);
                viewHolder.fromDistrictTv.setText(formDetail.startArea);
                viewHolder.toDistrictTv.setText(formDetail.arriveArea);
                viewHolder.dateTv.setText(formDetail.createOrderTime);
                viewHolder.amountTv.setText(formDetail.amount);
                return convertView;
            }
        };
    }
}
