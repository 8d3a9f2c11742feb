/*
 * Shows a paged logistics trace list for one waybill. setup reads the bill id, bill type, query
 * level and status from the launching Intent. params builds each page's trace request from these,
 * and api and getResponseClz give ActivityWithTitleAndList the path and reply class. ResponseExt's
 * Body hands its records to MyAdapter, which draws each one as a time plus a company-and-message
 * line. The right title button uses the stored status to choose between opening the waybill detail
 * and showing a not-signed notice.
 */
package com.talnenix.kxtxmember.v35h;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.YunDanDetail;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.businessModel.TruckOrderVo;
import com.talnenix.tms.vo.OrderTracePage;

import java.util.List;

public class Logistics_Track extends ActivityWithTitleAndList<OrderTracePage.Response.Records> {

    /**
     * Intent extra keys callers use to pass the bill id, type, query level and status; they are
     * public and not final.
     */
    public static String BILL_ID = "BILL_ID";
    public static String TYPE = "TYPE";
    public static String LEVEL = "LEVEL";
    public static String STATUS = "STATUS";

    /**
     * bill_id is never null after setup, while type, level and status stay null when their extras
     * are absent.
     */
    private String bill_id;
    private String type;
    private String level;
    private String status;

    protected TruckOrderVo mData;//详情信息

    /**
     * The type parameter T is not used; rows are always OrderTracePage.Response.Records.
     */
    private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<OrderTracePage.Response.Records> {

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Recycled rows keep their ViewHolder in the view tag, so inflation and findViewById
            // run only for new rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_truck_v35, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderTracePage.Response.Records wms_app_orderExt = data.get(position);
            holder.txt_record_time.setText(wms_app_orderExt.getCreateTime());
            // Company name and trace message go on two lines; a null part shows as the text "null"
            // through string concatenation.
            holder.txt_milestone.setText(wms_app_orderExt.getCompanyName() + "\n" + wms_app_orderExt.getTraceMessage());
            // The first row gets color0 and 20 px top padding, and the last row gets 20 px bottom
            // padding. A one-row list takes only the first branch, so it gets no bottom padding.
            // Every branch sets both padding and color because a recycled view keeps the previous
            // row's settings.
            if (position == 0) {
                holder.txt_milestone.setTextColor(context.getResources().getColor(R.color.color0));
                holder.view_track.setPadding(0, 20, 0, 0);
            } else if (position == getCount() - 1) {
                holder.view_track.setPadding(0, 0, 0, 20);
                holder.txt_milestone.setTextColor(context.getResources().getColor(R.color.color1));
            } else {
                holder.view_track.setPadding(0, 0, 0, 0);
                holder.txt_milestone.setTextColor(context.getResources().getColor(R.color.color1));
            }
            return convertView;
        }

        private static class ViewHolder {
            public TextView txt_record_time;
            public TextView txt_milestone;
            public LinearLayout view_track;

            ViewHolder(View view) {
                this.txt_record_time = (TextView) view.findViewById(R.id.txt_record_time);
                this.txt_milestone = (TextView) view.findViewById(R.id.txt_milestone);
                this.view_track = (LinearLayout) view.findViewById(R.id.view_track);
            }
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Removes the divider lines between trace rows.
        lv.setDivider(null);
    }

    /**
     * 设置头
     */
    @Override
    protected void setup() {
        super.setup();
        // A missing or empty BILL_ID becomes "", so neither the request nor the detail Intent gets
        // a null id.
        bill_id = TextUtils.isEmpty(getIntent().getStringExtra(BILL_ID)) ? "" : getIntent().getStringExtra(BILL_ID);
        type = getIntent().getStringExtra(TYPE);
        level = getIntent().getStringExtra(LEVEL);
        status = getIntent().getStringExtra(STATUS);
        // The button's text comes from getBtnRightText.
        btnRight.setTextSize(14);
        btnRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.myorder_track;
    }

    @Override
    protected String getBtnRightText() {
        return "签收详情";
    }

    @Override
    protected MyAdapter<OrderTracePage.Response.Records> newAdapter() {
        return new MyAdapter<OrderTracePage.Response.Records>(this);
    }


    @Override
    protected String api() {
        return "sysoper/trace/selectOrderTracePageByBillId";
    }

    @Override
    protected Object params() {
        OrderTracePage.Request req =
                new OrderTracePage.Request();
        req.setBillType(type);
        req.setQueryLevel(level);
        // Pages hold 10 records, and the page number comes from the base class's nextPageIndex.
        req.setPageSize(10);
        req.setCurrentPage(nextPageIndex());
        req.setBillId(bill_id);
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        // The reply must parse as ResponseExt so that Body can expose the records through getList.
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "物流跟踪";
    }

    @Override
    protected void onBtnRightClick(View v) {
        // STATUS is expected as a decimal integer string; only 10 and 11 open the waybill detail,
        // every other value, including a missing or non-numeric one, shows the not-yet-signed notice.
        int m;
        try {
            // A null status also throws NumberFormatException here, so it ends up as -1.
            m = Integer.valueOf(status);
        } catch (NumberFormatException e) {
            m = -1;
        }
        if (m == 10 || m == 11) {
            Intent i = new Intent();
            // YunDanDetail receives the bill id under the key "id".
            i.putExtra("id", bill_id);
            i.setClass(this, YunDanDetail.class);
            startActivity(i);
        }else{
            DialogUtil.inform(this, "还未签收，暂无签收详情！", false, null, null);
        }
    }

    /**
     * Tapping a trace row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onClick(View v) {
        // The switch has no cases, so every click goes to the base class handler.
        switch (v.getId()){

        }
        super.onClick(v);
    }

    public static class ResponseExt implements IResponse {
        public ResponseHeader header;
        public Body body;


        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Body adds getList on top of OrderTracePage.Response, returning its records so the base
         * list can show them.
         */
        public class Body extends OrderTracePage.Response implements IObjWithList<OrderTracePage.Response.Records> {
            @Override
            public List<OrderTracePage.Response.Records> getList() {
                return getRecords();
            }
        }
    }

    /**
     * Sets the empty-list text to a trace-specific message.
     */
    @Override
    protected void setEmptyViewOnSuccess() {
        ((TextView) (findViewById(R.id.empty_text))).setText("暂无物流跟踪信息");
    }
}
