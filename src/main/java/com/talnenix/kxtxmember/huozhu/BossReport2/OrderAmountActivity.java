/*
 * Lists an organisation's order details for a date range, one page of 20 at a time, using the base
 * list activity's hooks. setup reads orgId and the dates from the intent; api, params and
 * getResponseClz describe each page request. ReportFormDetailExt exposes the reply as an
 * IObjWithList so the base class can read its rows. MyAdapter binds each FormDetail into an
 * order_amount_item row. The search box opens OrderAmountSearchActivity with the same three
 * filters.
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
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;

import java.util.List;

public class OrderAmountActivity extends ActivityWithTitleAndList{

    /**
     * Package-private and static so OrderAmountSearchActivity can reuse the same row binding; it
     * caches the twelve view lookups for one row.
     */
    static class ViewHolder {
        TextView orderNoTv;

        TextView fromCityTv;
        TextView toCityTv;
        TextView fromDistrictTv;
        TextView toDistrictTv;
        TextView dateTv;

        TextView goodsTv;
        TextView numberTv;
        TextView weightTv;
        TextView bulkTv;

        TextView amountTv;
        TextView payTypeTv;

        public ViewHolder(View view) {
            orderNoTv = (TextView)view.findViewById(R.id.order_no_tv);
            fromCityTv = (TextView)view.findViewById(R.id.from_city_tv);
            toCityTv = (TextView)view.findViewById(R.id.to_city_tv);
            fromDistrictTv = (TextView)view.findViewById(R.id.from_district_tv);
            toDistrictTv = (TextView)view.findViewById(R.id.to_district_tv);
            dateTv = (TextView)view.findViewById(R.id.date_tv);
            goodsTv = (TextView)view.findViewById(R.id.goods_tv);
            numberTv = (TextView)view.findViewById(R.id.number_tv);
            weightTv = (TextView)view.findViewById(R.id.weight_tv);
            bulkTv = (TextView)view.findViewById(R.id.bulk_tv);
            amountTv = (TextView)view.findViewById(R.id.amount_tv);
            payTypeTv = (TextView)view.findViewById(R.id.pay_type_tv);
        }
    }

    private static class MyAdapter extends com.talnenix.kxtxmember.v35.ActivityWithTitleAndList.MyAdapter<ReportFormDetail.FormDetail>{
        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only new rows inflate the layout; recycled rows recover their holder from the tag
            // set here.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_amount_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            ReportFormDetail.FormDetail fd = (ReportFormDetail.FormDetail)getItem(position);
            viewHolder.orderNoTv.setText("运单号：" + fd.orderNo);

            viewHolder.fromCityTv.setText(fd.startCity);
            viewHolder.toCityTv.setText(fd.arriveCity);
            viewHolder.fromDistrictTv.setText(fd.startArea);
            viewHolder.toDistrictTv.setText(fd.arriveArea);
            viewHolder.dateTv.setText(fd.createOrderTime);

            viewHolder.goodsTv.setText(fd.goodsName);
            // Units are fixed suffixes on the raw values: goodsNum 3 shows as 3件 and goodsWeight
            // 500 as 500千克.
            viewHolder.numberTv.setText(fd.goodsNum + "件");
            viewHolder.weightTv.setText(fd.goodsWeight + "千克");
            viewHolder.bulkTv.setText(fd.goodsSize + "立方");

            viewHolder.amountTv.setText(fd.amount);
            viewHolder.payTypeTv.setText(fd.payType);

            return convertView;
        }
    }

    /**
     * Filters taken from the intent in setup, sent unchanged with every page request and passed on
     * to the search screen.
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

        findViewById(R.id.search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OrderAmountActivity.this, OrderAmountSearchActivity.class);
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
        ((ImageView)findViewById(R.id.img_null)).setImageResource(R.drawable.charge_nodate);
        ((TextView)findViewById(R.id.empty_text)).setText("暂无数据");
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        return "BossReport/v2/getReportFormDetail";
    }

    /**
     * Called for each page: the filters stay fixed while nextPageIndex supplies the page number,
     * and operType "1" matches the value the search screen sends.
     */
    @Override
    protected Object params() {
        ReportFormDetail.Request request = new ReportFormDetail.Request();
        request.orgId = orgId;
        request.startDate = startDate;
        request.endDate = endDate;
        request.operType = "1";

        // Page number and size are sent as strings, with 20 rows per page.
        request.currentPage = "" + nextPageIndex();
        request.pageSize = "" + 20;

        return request;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ReportFormDetailExt.class;
    }

    @Override
    protected String getTitleText() {
        return "开单额";
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    /**
     * Wraps the report reply so ApiCaller and the list base class can both read it: getData
     * returns body, and Body's getList returns its reportFormDetails.
     */
    public static class ReportFormDetailExt extends BaseResponse {

        public class Body extends ReportFormDetail.Response implements IObjWithList<ReportFormDetail.FormDetail> {

            @Override
            public List<ReportFormDetail.FormDetail> getList() {
                return reportFormDetails;
            }
        }

        public Body body;

        @Override
        public Object getData() {
            return body;
        }

    }
}
