/*
 * Shows a waybill's tracking history as a paged timeline and adds a right title button that opens
 * sign-off details. startActivity packs five extras, and setup reads them into fields, shows the
 * order number, makes the right button visible and stores the screen density in a static field
 * read by the adapter. params builds a flat OrderTracePage request for each page. The reply's Body
 * returns its records directly as the list. onBtnRightClick uses the status extra to decide
 * whether to open YunDanDetail or show a notice.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.YunDanDetail;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.tms.vo.OrderTracePage;

import java.util.List;

/**
 * 物流跟踪
 */
public class LogisticsTraceForZcActivity extends ActivityWithTitleAndList<OrderTracePage.Response.Records> {

    /**
     * status must be a decimal integer string, because onBtnRightClick parses it with
     * Integer.valueOf; billId may be null or empty and is turned into an empty string by setup.
     */
    public static void startActivity(Activity from, String billId, String type, String level, String orderNo, String status) {
        Intent it = new Intent(from, LogisticsTraceForZcActivity.class);
        it.putExtra(BILL_ID, billId);
        it.putExtra(TYPE, type);
        it.putExtra(LEVEL, level);
        it.putExtra(ORDER_NO, orderNo);
        it.putExtra(STATUS, status);
        from.startActivity(it);
    }

    /**
     * Intent extra keys, written by startActivity and read back by setup through the same
     * constants.
     */
    private static final String BILL_ID = "BILL_ID";
    private static final String TYPE = "TYPE";
    private static final String LEVEL = "LEVEL";
    private static final String ORDER_NO = "ORDER_NO";
    private static final String STATUS = "STATUS";

    private String billId;//运单id
    private String type;
    private String level;
    private String orderNo;//运单号
    private String status;//状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the ListView divider so each row's own line views are the only separators between
        // entries.
        lv.setDivider(null);
    }

    @Override
    protected void setup() {
        super.setup();

        // A missing or empty BILL_ID extra becomes an empty string, so both the request and the
        // detail screen get a non-null id; the other four extras are kept as received.
        billId = TextUtils.isEmpty(getIntent().getStringExtra(BILL_ID)) ? "" : getIntent().getStringExtra(BILL_ID);
        type = getIntent().getStringExtra(TYPE);
        level = getIntent().getStringExtra(LEVEL);
        orderNo = getIntent().getStringExtra(ORDER_NO);
        status = getIntent().getStringExtra(STATUS);
        // setTextSize(float) is in scaled pixels, so the button label is 14 sp; the button is
        // shown because this screen handles its click.
        btnRight.setTextSize(14);
        btnRight.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.tv_no)).setText("运单号：" + orderNo);

        // Must be set before rows are drawn, since getView multiplies dot sizes by it; the field
        // is static and shared with the static MyAdapter.
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected int getLayout() {
        return R.layout.logistics_trace;
    }

    @Override
    protected String getBtnRightText() {
        return "签收详情";
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        return "sysoper/trace/selectOrderTracePageByBillId";
    }

    @Override
    protected Object params() {
        // Unlike the nested request of the other trace screen, these fields sit directly on
        // OrderTracePage.Request; each call asks for 10 records of the page given by
        // nextPageIndex().
        OrderTracePage.Request req = new OrderTracePage.Request();
        req.setBillType(type);
        req.setQueryLevel(level);
        req.setPageSize(10);
        req.setCurrentPage(nextPageIndex());
        req.setBillId(billId);
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        // ResponseExt's getData returns a Body, whose getList hands the records to the list.
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "物流跟踪";
    }

    @Override
    protected void onBtnRightClick(View v) {
        // Integer.valueOf throws NumberFormatException if status is null or not numeric. Only 10
        // and 11 open details: status "11" gives 11 and starts YunDanDetail, while "9" shows the
        // not-yet-signed notice.
        int deposit = Integer.valueOf(status);
        if (deposit == 10 || deposit == 11) {
            Intent i = new Intent();
            // YunDanDetail receives the bill id under the "id" extra key.
            i.putExtra("id", billId);
            i.setClass(this, YunDanDetail.class);
            startActivity(i);
        } else {
            DialogUtil.inform(this, "还未签收，暂无签收详情！", false, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        // No view ids are handled here; every click goes to the base onClick.
        switch (view.getId()) {
        }
        super.onClick(view);
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        ((TextView) findViewById(R.id.empty_text)).setText("暂无物流跟踪信息");
    }

    /**
     * Reply wrapper for IResponse with the header and payload held in public fields.
     */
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
         * The records list sits directly on OrderTracePage.Response, so getList just returns
         * getRecords().
         */
        public class Body extends OrderTracePage.Response implements IObjWithList<OrderTracePage.Response.Records> {

            @Override
            public List<OrderTracePage.Response.Records> getList() {
                return getRecords();
            }
        }
    }

    private static float density;

    /**
     * Renders OrderTracePage records; like the other trace screen's adapter, but the time shown is
     * the record's create time.
     */
    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<OrderTracePage.Response.Records> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row is inflated and tagged with a new ViewHolder only when convertView is null;
            // reused rows take the stored holder, so each branch below must reset every line,
            // colour and the dot.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.logistics_trace_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OrderTracePage.Response.Records item = data.get(position);
            holder.content.setClickable(true);
            // The message is passed through StringUtils.setPhoneSpan with a highlight colour, and
            // LinkMovementMethod lets clickable spans in it react to taps.
            holder.content.setText(StringUtils.setPhoneSpan(context, item.getTraceMessage(), Color.parseColor("#59acff")));
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.time.setText(item.getCreateTime());

            // Position 0 wins over the last-row test, so a single record lands here. Because
            // getCount() is 1, its bottom and split lines are hidden, leaving only the large dot
            // with no lines.
            if (position == 0) {
                holder.topLine.setVisibility(View.INVISIBLE);
                if(getCount() > 1){
                    holder.splitLine.setVisibility(View.VISIBLE);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                } else {
                    holder.splitLine.setVisibility(View.INVISIBLE);
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                }
                holder.content.setTextColor(context.getResources().getColor(R.color.color0));
                // 15 dp for the first entry versus 10 dp elsewhere: at density 3.0 these become 45
                // px and 30 px.
                holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (15 * density), (int) (15 * density)));
                holder.dot.setImageResource(R.drawable.trace_dot);
                holder.time.setTextColor(context.getResources().getColor(R.color.color0));
            } else if (position == getCount() - 1) {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.INVISIBLE);
                holder.splitLine.setVisibility(View.INVISIBLE);
                holder.content.setTextColor(context.getResources().getColor(R.color.color2));
                holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (10 * density), (int) (10 * density)));
                holder.dot.setImageResource(R.drawable.trace_gray_dot);
                holder.time.setTextColor(context.getResources().getColor(R.color.color2));
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.splitLine.setVisibility(View.VISIBLE);
                holder.content.setTextColor(context.getResources().getColor(R.color.color2));
                holder.dot.setLayoutParams(new LinearLayout.LayoutParams((int) (10 * density), (int) (10 * density)));
                holder.dot.setImageResource(R.drawable.trace_gray_dot);
                holder.time.setTextColor(context.getResources().getColor(R.color.color2));
            }
            return convertView;
        }

        /**
         * Keeps the six child views found once per inflated row, reached later through the row's
         * tag.
         */
        private static class ViewHolder {
            ViewHolder(View view) {
                topLine = view.findViewById(R.id.top_line);
                bottomLine = view.findViewById(R.id.bottom_line);
                splitLine = view.findViewById(R.id.split_line);
                content = (TextView) view.findViewById(R.id.tv_content);
                time = (TextView) view.findViewById(R.id.tv_time);
                dot = (ImageView) view.findViewById(R.id.dot);
            }

            View topLine;
            View bottomLine;
            View splitLine;
            TextView content;
            TextView time;
            ImageView dot;
        }
    }
}
