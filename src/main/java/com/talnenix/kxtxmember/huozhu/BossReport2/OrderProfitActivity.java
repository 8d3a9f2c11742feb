/*
 * Shows a paged list of per-order gross-profit rows for one organization and date range by filling
 * the hooks of ActivityWithTitleAndList. setup reads orgId, startDate and endDate from the
 * launching Intent. params() copies them into a ReportFormDetail.Request with operType "2" and the
 * page number from nextPageIndex(). That request goes to the getReportFormDetail endpoint, and the
 * reply is parsed as OrderAmountActivity.ReportFormDetailExt. MyAdapter draws the rows through
 * ViewHolder, which OrderProfitSearchActivity also uses, and tapping the search view opens that
 * activity with the same three filters.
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

/**
 * 每单毛利
 */
public class OrderProfitActivity extends ActivityWithTitleAndList {
    /**
     * The three filters come only from the launching Intent and are null when an extra is absent;
     * params() and the search launch both pass them on unchanged.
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

        // The search screen gets the same org and period, so its results cover the same report as
        // this list; the typed order number is added there, not here.
        findViewById(R.id.search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OrderProfitActivity.this, OrderProfitSearchActivity.class);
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
        // This must match the operType in OrderProfitSearchActivity so that both screens query the
        // same report.
        request.operType = "2";
        // The page number is sent as a string, so a nextPageIndex() of 3 becomes "3"; pageSize
        // fixes 20 rows per page.
        request.currentPage = "" + nextPageIndex();
        request.pageSize = "20";
        return request;
    }

    @Override
    protected Class<?> getResponseClz() {
        // The response is parsed into OrderAmountActivity's nested type rather than
        // ReportFormDetail.Response, and rows are read back as FormDetail.
        return OrderAmountActivity.ReportFormDetailExt.class;
    }

    @Override
    protected String getTitleText() {
        return "每单毛利";
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    /**
     * Binds each FormDetail into order_profit_item, reusing convertView and its tagged ViewHolder
     * so the view lookups run once per inflated row.
     */
    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<ReportFormDetail.FormDetail> {
        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_profit_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Every item is cast to FormDetail, so any other type in the adapter's data would
            // throw ClassCastException here.
            ReportFormDetail.FormDetail formDetail = (ReportFormDetail.FormDetail) getItem(position);

            // Values are concatenated as they are, so a null orderNo, amount or grossAmount is
            // shown as the text "null", followed by its label or suffix.
            viewHolder.orderNoTv.setText("运单号：" + formDetail.orderNo);
            viewHolder.dateTv.setText(formDetail.createOrderTime);
            viewHolder.amountTv.setText(formDetail.amount + "元");
            viewHolder.profitTv.setText(formDetail.grossAmount + "元");
            return convertView;
        }
    }

    /**
     * Static and package-visible so that OrderProfitSearchActivity can build identical rows from
     * the same four view ids.
     */
    static class ViewHolder {
        TextView orderNoTv, dateTv, amountTv, profitTv;

        public ViewHolder(View view) {
            orderNoTv = (TextView) view.findViewById(R.id.order_no_tv);
            dateTv = (TextView) view.findViewById(R.id.date_tv);
            amountTv = (TextView) view.findViewById(R.id.amount_tv);
            profitTv = (TextView) view.findViewById(R.id.profit_tv);
        }
    }
}
