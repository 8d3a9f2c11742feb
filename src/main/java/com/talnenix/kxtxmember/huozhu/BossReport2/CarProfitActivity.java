/*
 * Shows a paged list of per-vehicle report rows for one organization and date range, and opens
 * CarProfitSearchActivity to search by plate number. The three filter values come from the
 * launching Intent in setup() and are reused for every page request and for the search screen. The
 * overrides supply what the ActivityWithTitleAndList base screen asks for: layout, endpoint,
 * request body, response class, title, paging flags and the row adapter. Rows are drawn with the
 * package-visible ViewHolder, which the search screen also uses.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportFormDetail;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;

public class CarProfitActivity extends ActivityWithTitleAndList {
    /**
     * Copied from the Intent extras in setup(). params() and the search launch both read them, so
     * every page and the search use the same organization and range.
     */
    private String orgId, startDate, endDate;

    @Override
    protected void setup() {
        super.setup();
        Intent it = getIntent();
        orgId = it.getStringExtra("orgId");
        startDate = it.getStringExtra("startDate");
        endDate = it.getStringExtra("endDate");
        hideDivider();
        TextView tv = (TextView) findViewById(R.id.search_tv);
        tv.setText("搜索车牌号");
        // Forwards the same three filter extras so the search screen queries the same organization
        // and date range as this list.
        findViewById(R.id.search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(CarProfitActivity.this, CarProfitSearchActivity.class);
                it.putExtra("orgId", orgId);
                it.putExtra("startDate", startDate);
                it.putExtra("endDate", endDate);
                startActivity(it);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.order_amount;
    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        ((ImageView) findViewById(R.id.img_null)).setImageResource(R.drawable.charge_nodate);
        ((TextView) findViewById(R.id.empty_text)).setText("暂无数据");
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        return "BossReport/v2/getReportFormDetail";
    }

    @Override
    protected Object params() {
        ReportFormDetail.Request request = new ReportFormDetail.Request();
        request.orgId = orgId;
        request.startDate = startDate;
        request.endDate = endDate;
        // operType is fixed at "4", the same value CarProfitSearchActivity sends to this endpoint.
        request.operType = "4";
        // The page number comes from the base class's nextPageIndex(). With loadByPage() returning
        // true, each load asks for the next page of 20 rows.
        request.currentPage = "" + nextPageIndex();
        request.pageSize = "20";
        return request;
    }

    @Override
    protected Class<?> getResponseClz() {
        // Shares the response type with OrderAmountActivity. getView casts its rows to
        // ReportFormDetail.FormDetail.
        return OrderAmountActivity.ReportFormDetailExt.class;
    }

    @Override
    protected String getTitleText() {
        return "每车毛利";
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    /**
     * Recycles rows through the ViewHolder kept in the view's tag. A new row inflates
     * car_profit_item once, and a reused row only rebinds its seven text fields.
     */
    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<ReportFormDetail.FormDetail> {
        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.car_profit_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ReportFormDetail.FormDetail formDetail = (ReportFormDetail.FormDetail) getItem(position);
            // Only the plate gets a label prefix. The other fields are shown as the strings the
            // server returned.
            viewHolder.carNoTv.setText("车牌号：" + formDetail.vehicleNum);
            viewHolder.fromCityTv.setText(formDetail.startCity);
            viewHolder.toCityTv.setText(formDetail.arriveCity);
            viewHolder.fromDistrictTv.setText(formDetail.startArea);
            viewHolder.toDistrictTv.setText(formDetail.arriveArea);
            viewHolder.dateTv.setText(formDetail.createOrderTime);
            viewHolder.amountTv.setText(formDetail.amount);
            return convertView;
        }
    }

    /**
     * Package-visible so CarProfitSearchActivity can bind the same car_profit_item layout. Any
     * change to that layout's ids must be matched here.
     */
    static class ViewHolder {
        TextView carNoTv, fromCityTv, toCityTv, fromDistrictTv, toDistrictTv, dateTv, amountTv;

        public ViewHolder(View view) {
            carNoTv = (TextView) view.findViewById(R.id.car_no_tv);
            fromCityTv = (TextView) view.findViewById(R.id.from_city_tv);
            toCityTv = (TextView) view.findViewById(R.id.to_city_tv);
            fromDistrictTv = (TextView) view.findViewById(R.id.from_district_tv);
            toDistrictTv = (TextView) view.findViewById(R.id.to_district_tv);
            dateTv = (TextView) view.findViewById(R.id.date_tv);
            amountTv = (TextView) view.findViewById(R.id.amount_tv);
        }
    }
}
