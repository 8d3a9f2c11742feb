/*
 * Shows the tracking history of one bill as a timeline list, with the vehicle's current address
 * above it. setup reads the bill type, query level, bill id and vehicle number from the launching
 * Intent. The bill values feed params() for the list request, and ResponseExt adapts that
 * request's response into records for MyAdapter. In parallel, getCarLocation fetches the vehicle's
 * coordinates, GeoCoder turns them into an address, and onAddrResult writes it into locationTv.
 * The right-hand button opens the read-only exception report for the same bill.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.driver.intra_city.ErrReportReadOnly;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.order.businessModel.PositionVo;
import com.talnenix.sysoper.appModel.OrderTrace;
import com.talnenix.vehicle.api.oper.AddressForVehicleNum;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 物流跟踪
 */
public class LogisticsTracking extends ActivityWithTitleAndList implements OnGeocoderListener {
    private String TITLENAME = "物流跟踪";
    private String RIGHT = "在途异常";
    private TextView btnRigh;
    /**
     * Filled from Intent extras in setup; params() and the two API requests read them, so they
     * stay null until setup has run.
     */
    private String type, level, bill_id, vehiclenum;
    private TextView locationTv;
    /**
     * Shared by every row: each getView call overwrites it with the number extracted from the
     * record being bound.
     */
    private String phone;
    private List<PositionVo> positionList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_intracity_logisticstracking;
    }

    @Override
    protected MyAdapter newAdapter() {
        return new MyAdapter(this);
    }

    @Override
    protected String api() {
        return "sysoper/trace/selectOrderTraceByBillId";
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    protected Object params() {
        // Sends back the level, type and bill id taken from the Intent.
        OrderTrace.Request req = new OrderTrace.Request();
        req.setQueryLevel(level);
        req.setBillType(type);
        req.setBillId(bill_id);
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        return ResponseExt.class;
    }

    @Override
    public void onAddrResult(String s, int i) {
        // Called back by the GeoCoder lookup started in getCarLocation, with the resolved address
        // text.
        locationTv.setText(s);
    }

    @Override
    public void onLatLngResult(LatLonPoint latLonPoint, int i) {

    }

    /**
     * Response holder for the trace list: getData hands back body, and Body serves its records as
     * the adapter's list.
     */
    public static class ResponseExt implements IResponse {
        public ResponseHeader header;
        public Body body;

        public class Body extends OrderTrace.Response implements IObjWithList<OrderTrace.Response.Records> {
            @Override
            public List<Records> getList() {
                return getRecords();
            }
        }

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        @Override
        public Object getData() {
            return body;
        }
    }

    @Override
    protected void onBtnRightClick(View v) {
        // The bill id read under "orderID" is forwarded under the key "orderId".
        Intent intent = new Intent(LogisticsTracking.this, ErrReportReadOnly.class);
        intent.putExtra("orderId", bill_id);
        startActivity(intent);
    }

    @Override
    protected void setup() {
        super.setup();
        hideDivider();
        // The view is cast to Button but kept as a TextView, since only text, gravity, padding and
        // visibility are used.
        btnRigh = (Button) findViewById(R.id.btn_right);
        btnRigh.setVisibility(View.VISIBLE);
        btnRigh.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        btnRigh.setPadding(0,0,25,0);
        btnRigh.setText(RIGHT);
        // Extras must be read before getCarLocation, which puts vehiclenum into its request.
        type = getIntent().getStringExtra("billType");
        level = getIntent().getStringExtra("queryLevel");
        bill_id = getIntent().getStringExtra("orderID");
        vehiclenum = getIntent().getStringExtra("vehiclenum");
        locationTv = (TextView) findViewById(R.id.present_location);
        getCarLocation();
    }

    /**
     * Requests the vehicle's stored coordinates; the response is parsed into ResponseExt1, whose
     * body arrives in onOk as data.
     */
    private void getCarLocation() {
        String api = "vehicle/api/oper/findAddressByVehicleNum";
        AddressForVehicleNum.Request request = new AddressForVehicleNum.Request();
        request.setVehicleNum(vehiclenum);

        ApiCaller.call(this, api, request, true, true, new ApiCaller.AHandler(this, ResponseExt1.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                String myLat = ((AddressForVehicleNum.Response) data).getLat();
                String myLng = ((AddressForVehicleNum.Response) data).getLng();
                // Both coordinates must be present; if either is empty the user gets a toast and
                // no address lookup runs.
                if (!TextUtils.isEmpty(myLat) && !TextUtils.isEmpty(myLng)
                        ) {
                    // Double.valueOf throws NumberFormatException if the server sends non-numeric
                    // text.
                    double lat = Double.valueOf(myLat);
                    double lng = Double.valueOf(myLng);
                    GeoCoder geoCoder = new GeoCoder();
                    LatLonPoint point = new LatLonPoint(lat, lng);
                    geoCoder.latLng2Addr(LogisticsTracking.this, point, LogisticsTracking.this);

                } else {
                    LogisticsTracking.this.toast("地址信息有误，请重新定位");
                }

            }
        });

    }

    @Override
    protected String getTitleText() {
        return TITLENAME;
    }

    class MyAdapter extends ActivityWithTitleAndList.MyAdapter<OrderTrace.Response.Records> {
        private Context context;

        public MyAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Rows are recycled: a new row is inflated only when convertView is null, and its
         * ViewHolder travels in the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.intra_city_trace_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderTrace.Response.Records item = data.get(position);
            holder.time.setText(item.getCreateTime());
            // Takes the digits and bracket characters out of the trace message; an empty result
            // means the row has no phone line.
            phone = isPhoneNum(item.getTraceMessage());

            if (!TextUtils.isEmpty(phone)) {
                // The address text is cut just before the marker, dropping the separator in front
                // of it. If the marker starts at index 10, the text shown is characters 0 to 8. A
                // marker at index 0 fails the i > 0 test, so the whole message is shown.
                int i = item.getTraceMessage().indexOf("联系电话");

                // 没有"联系电话"标记时显示完整信息
                holder.address.setText(i > 0 ? item.getTraceMessage().substring(0, i - 1) : item.getTraceMessage());
                holder.phone.setVisibility(View.VISIBLE);
                // The label is drawn in grey and the number in blue through Html font tags.
                holder.phone.setText(Html.fromHtml("<font color=#888888>联系电话："+"</font>" + "<font color=#2eabf1>" + phone + "</font>"));

                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text read at click time includes the label as well as the number,
                        // and all of it is passed to Utils.call.
                        Utils.call(LogisticsTracking.this, holder.phone.getText().toString());
                    }
                });
            } else {
                holder.phone.setVisibility(View.GONE);
                holder.address.setText(item.getTraceMessage());
            }

            if (position == 0) {//最新的跟踪
                if (!TextUtils.isEmpty(phone)) {
                    // The newest row redraws the label in orange, keeps the number blue, uses the
                    // current-position icon and hides the connector above it.
                    holder.phone.setText(Html.fromHtml("<font color=#ff6f01>联系电话："+"</font>" + "<font color=#2eabf1>" + phone + "</font>"));
                }
                holder.imageView.setBackgroundResource(R.drawable.logistic_current);
                holder.line_shang.setVisibility(View.GONE);
                holder.line_xia.setVisibility(View.VISIBLE);
                //改变当前最新数据字体颜色
                holder.time.setTextColor(getResources().getColor(R.color.color0));
                holder.address.setTextColor(getResources().getColor(R.color.color0));
            } else {
                // Older rows use the second colour, the history icon, and connectors both above
                // and below.
                holder.time.setTextColor(getResources().getColor(R.color.color2));
                holder.address.setTextColor(getResources().getColor(R.color.color2));
                holder.imageView.setBackgroundResource(R.drawable.logistic_history);
                holder.line_shang.setVisibility(View.VISIBLE);
                holder.line_xia.setVisibility(View.VISIBLE);
            }


            // 最后一项不显示底部的线
            holder.line.setVisibility(View.VISIBLE);
            // The last row hides its bottom connector and divider. When there is one record,
            // position 0 is also the last position, so the top connector hidden just above is
            // shown again.
            if (position == data.size() - 1) {
                holder.line.setVisibility(View.GONE);
                holder.line_xia.setVisibility(View.GONE);
                holder.line_shang.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    //提取字符串中的电话号
    private String isPhoneNum(String str) {
        // Returns an empty string for null or empty input.
        String info = "";
        if (str == null || str.length() == 0) {

            return info;
        }
        // Matches runs of 7 to 18 characters made of digits, hyphens and ASCII or full-width
        // parentheses.
        String regex = "[0-9-（）()]{7,18}";  //   正则表达式
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        StringBuffer sb = new StringBuffer();
        // Every match is appended with no separator, so two qualifying runs in one message merge
        // into a single string.
        while (m.find()) {       //查找符合PATTERN 的所有子串

            sb.append(m.group());   //获得符合的字符串添加到 sb中

        }
        info = sb.toString();
        return info;
    }

    /**
     * Holds the views of one intra_city_trace_list_item row, looked up once when the row is
     * inflated.
     */
    class ViewHolder {
        TextView time;
        TextView address;
        TextView phone;
        ImageView imageView;
        ImageView line_shang;
        ImageView line_xia;
        View line;

        public ViewHolder(View viewHolder) {
            address = (TextView) viewHolder.findViewById(R.id.tv_addr);
            time = (TextView) viewHolder.findViewById(R.id.tv_time);
            imageView = (ImageView) viewHolder.findViewById(R.id.img_wuliu);
            line_shang = (ImageView) viewHolder.findViewById(R.id.line_shang);
            line_xia = (ImageView) viewHolder.findViewById(R.id.line_xia);
            phone = (TextView) viewHolder.findViewById(R.id.tv_phone);
            line = viewHolder.findViewById(R.id.v_line);
        }

    }

    @Override
    protected void setEmptyViewOnSuccess() {
        // Replaces the empty-list text when the request succeeds with no records.
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText("暂无物流跟踪信息");
    }

    /**
     * Wrapper for the vehicle-address call; getData returns body, which onOk casts to
     * AddressForVehicleNum.Response.
     */
    private static class ResponseExt1 extends BaseResponse {
        public AddressForVehicleNum.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
