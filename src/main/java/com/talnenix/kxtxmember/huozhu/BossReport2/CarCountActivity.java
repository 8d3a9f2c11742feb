/*
 * Paged list of the vehicles sent out for one organisation and date range, both taken from the
 * launching intent. ActivityWithTitleAndList runs the loading, drawing on api(), params(),
 * getResponseClz() and the adapter made here. The search bar opens CarCountSearchActivity with the
 * same filters. Each row shows the plate, route, date, driver and amount, and a phone icon that
 * calls the driver.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.ReportFormDetail;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;

/**
 * 看板->发车数明细
 *
 */
public class CarCountActivity extends ActivityWithTitleAndList {
    /**
     * Filters copied from the intent in setup; params() and the search launch both reuse them.
     */
    private String orgId;
    private String startDate;
    private String endDate;

    @Override
    protected void setup() {
        super.setup();

        Intent it = getIntent();
        orgId = it.getStringExtra("orgId");
        startDate = it.getStringExtra("startDate");
        endDate = it.getStringExtra("endDate");

        hideDivider();

        TextView searchTv = (TextView) findViewById(R.id.search_tv);
        searchTv.setText("搜索车牌号");
        findViewById(R.id.search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(CarCountActivity.this, CarCountSearchActivity.class);
                it.putExtra("orgId", orgId);
                it.putExtra("startDate", startDate);
                it.putExtra("endDate", endDate);
                startActivity(it);
            }
        });
    }

    @Override
    protected int getLayout() {
        // Reuses the order_amount layout, which must contain the search_tv, search_view, img_null
        // and empty_text ids looked up in this class.
        return R.layout.order_amount;
    }

    @Override
    protected boolean isStrictPageMode() {
        return true;
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        ImageView iv = (ImageView) findViewById(R.id.img_null);
        iv.setImageResource(R.drawable.charge_nodate);

        TextView tv = (TextView) findViewById(R.id.empty_text);
        tv.setText("暂无数据");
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
        request.operType = "3";
        // The page number comes from the base class's nextPageIndex and is sent as a string, with
        // a page size of 20.
        request.currentPage = "" + nextPageIndex();
        request.pageSize = "20";
        return request;
    }

    @Override
    protected Class<?> getResponseClz() {
        // Reuses the response wrapper declared in OrderAmountActivity, because both screens call
        // getReportFormDetail.
        return OrderAmountActivity.ReportFormDetailExt.class;
    }

    @Override
    protected String getTitleText() {
        return "发车数";
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    /**
     * Package-visible and static so that CarCountSearchActivity can bind the same car_count_item
     * layout with it.
     */
    static class ViewHolder {
        TextView carNoTv;
        TextView orderNumTv;
        TextView fromCityTv;
        TextView toCityTv;
        TextView fromDistrictTv;
        TextView toDistrictTv;
        TextView dateTv;
        TextView driverTv;
        TextView amountTv;
        ImageView phoneIv;

        public ViewHolder(View view) {
            carNoTv = (TextView) view.findViewById(R.id.car_no_tv);
            orderNumTv = (TextView) view.findViewById(R.id.order_num_tv);
            fromCityTv = (TextView) view.findViewById(R.id.from_city_tv);
            toCityTv = (TextView) view.findViewById(R.id.to_city_tv);
            fromDistrictTv = (TextView) view.findViewById(R.id.from_district_tv);
            toDistrictTv = (TextView) view.findViewById(R.id.to_district_tv);
            dateTv = (TextView) view.findViewById(R.id.date_tv);
            driverTv = (TextView) view.findViewById(R.id.driver_tv);
            amountTv = (TextView) view.findViewById(R.id.amount_tv);
            phoneIv = (ImageView) view.findViewById(R.id.phone_iv);
        }
    }

    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<ReportFormDetail.FormDetail> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses recycled rows, keeping the looked-up views in the tag so findViewById runs
            // once per row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.car_count_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ReportFormDetail.FormDetail formDetail = (ReportFormDetail.FormDetail) getItem(position);
            viewHolder.carNoTv.setText("车牌号：" + formDetail.vehicleNum);

            // Visibility is set on both branches because a recycled row may still carry the hidden
            // or shown state of the item it held before.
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

            // The listener is replaced on each bind so a recycled row calls the current item's
            // driver; an empty phone number does nothing.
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
    }
}
