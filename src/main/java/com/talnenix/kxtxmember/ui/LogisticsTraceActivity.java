/*
 * Shows one waybill's tracking history as a paged timeline list. The static startActivity packs
 * four extras into the intent, and setup reads them back into fields, hides the right title
 * button, shows the order number and stores the screen density in a static field. params builds
 * each page request from those fields. getResponseClz names the reply wrapper, whose Body exposes
 * the records. MyAdapter draws each record as a timeline row whose lines, dot size and colours
 * depend on the row's position in the list.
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
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.api.evaluate.GetWaybillTracking;
import com.talnenix.tms.vo.WaybillTrackingRequest;
import com.talnenix.tms.vo.WaybillTrackingSign;

import java.util.List;

/**
 * 物流跟踪
 */
public class LogisticsTraceActivity extends ActivityWithTitleAndList<WaybillTrackingSign> {

    /**
     * Extras go under the private key constants below, which setup reads back; billId may be null
     * or empty, since setup turns both into an empty string.
     */
    public static void startActivity(Activity from, String billId, String type, String level, String orderNo) {
        Intent it = new Intent(from, LogisticsTraceActivity.class);
        it.putExtra(BILL_ID, billId);
        it.putExtra(TYPE, type);
        it.putExtra(LEVEL, level);
        it.putExtra(ORDER_NO, orderNo);
        from.startActivity(it);
    }

    /**
     * Intent extra keys; startActivity writes and setup reads with these same constants, so both
     * sides stay in step.
     */
    private static final String BILL_ID = "BILL_ID";
    private static final String TYPE = "TYPE";
    private static final String LEVEL = "LEVEL";
    private static final String ORDER_NO = "ORDER_NO";

    private String billId;//运单id
    /**
     * Type and level are copied unchanged into each request as bill type and query level, and stay
     * null if the caller passed null.
     */
    private String type;
    private String level;
    private String orderNo;//运单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the ListView divider so the only separators between entries are the line views
        // inside each row.
        lv.setDivider(null);
    }

    @Override
    protected void setup() {
        super.setup();

        // A missing or empty BILL_ID extra becomes an empty string, so params never sets a null
        // bill id; type, level and orderNo are kept exactly as received.
        billId = TextUtils.isEmpty(getIntent().getStringExtra(BILL_ID)) ? "" : getIntent().getStringExtra(BILL_ID);
        type = getIntent().getStringExtra(TYPE);
        level = getIntent().getStringExtra(LEVEL);
        orderNo = getIntent().getStringExtra(ORDER_NO);
        // This class overrides no right-button handler, so the button is hidden.
        btnRight.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tv_no)).setText("运单号：" + orderNo);

        // Must run before any row is drawn: getView scales the dot sizes by this value, and while
        // it is still 0 every dot would be 0 px wide.
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected int getLayout() {
        return R.layout.logistics_trace;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        return "order/api/evaluate/getWaybillTracking";
    }

    @Override
    protected Object params() {
        GetWaybillTracking.Request req = new GetWaybillTracking.Request();
        WaybillTrackingRequest wtr = new WaybillTrackingRequest();
        wtr.setBillType(type);
        wtr.setQueryLevel(level);
        // Page size is fixed at 10; the page number comes from the base class's nextPageIndex(),
        // while the bill id, type and level stay the same for every page.
        wtr.setPageSize(10);
        wtr.setCurrentPage(nextPageIndex());
        wtr.setBillId(billId);
        req.setWaybillTracking(wtr);
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        // Names ResponseExt as the reply type; its getData yields a Body, and Body's getList
        // supplies the tracking records shown as rows.
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "物流跟踪";
    }

    @Override
    public void onClick(View view) {
        // No view ids are handled here; every click falls through to the base onClick.
        switch (view.getId()) {
        }
        super.onClick(view);
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        ((TextView) findViewById(R.id.empty_text)).setText("暂无物流跟踪信息");
    }

    /**
     * Reply wrapper for IResponse: the public header and body fields hold the response header and
     * the payload returned by getData.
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
         * Extends the tracking response so it can serve as the list source; the records sit one
         * level down, inside getWaybillTrackResp(), rather than on the response itself.
         */
        public class Body extends GetWaybillTracking.Response implements IObjWithList<WaybillTrackingSign> {

            @Override
            public List<WaybillTrackingSign> getList() {
                return getWaybillTrackResp().getRecords();
            }
        }
    }

    /**
     * Static so the static MyAdapter can read it without a reference to the activity; it holds
     * whatever value the most recent setup call of any instance wrote.
     */
    private static float density;

    /**
     * Renders WaybillTrackingSign records from the inherited data list; each row shows the trace
     * message and its input time.
     */
    private static class MyAdapter extends ActivityWithTitleAndList.MyAdapter<WaybillTrackingSign> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are recycled. A new row is inflated and its ViewHolder stored as the tag only
            // when convertView is null; otherwise the stored holder is reused, which is why every
            // branch below resets all three lines, both colours and the dot.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.logistics_trace_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WaybillTrackingSign item = data.get(position);
            holder.content.setClickable(true);
            // The message goes through StringUtils.setPhoneSpan with a highlight colour.
            // LinkMovementMethod, together with setClickable, lets clickable spans in the
            // resulting text respond to taps.
            holder.content.setText(StringUtils.setPhoneSpan(context, item.getTraceMessage(), Color.parseColor("#59acff")));
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.time.setText(item.getInputTime());

            // Position 0 is tested first, so a one-item list takes this branch rather than the
            // last-row branch. With three rows, row 0 has no top line and a large dot, row 1 shows
            // all lines, and row 2 hides its bottom and split lines. With one row, getCount() is
            // 1, so bottom and split lines are hidden as well.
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
                // The first entry's dot is 15 dp square converted to pixels: at density 2.0 that
                // gives (int)(15*2.0) = 30 px, against 20 px for the 10 dp dots of other rows.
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
         * Holds the six child views, looked up once per inflated row, so recycled rows reach them
         * through the tag without searching again.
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
