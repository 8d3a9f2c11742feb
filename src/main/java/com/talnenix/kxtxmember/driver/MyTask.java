/*
 * Driver task list screen built on ActivityWithTitleAndList, which calls api(), params() and
 * getResponseClz() to fetch pages and then onListApiResponse with each result. Requests ask for
 * ten tasks per page. Each reply carries both the task list and the driver's vehicle, which fills
 * the header views. Rows render differently for task types "1", "2" and "3", and a tap on a row
 * opens a native detail screen or an HTML page chosen by that same type. The right-hand button
 * opens the task history as an HTML page whose request is packed into the URL.
 */
package com.talnenix.kxtxmember.driver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.RequestHeader;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.v35.ActivityWithTitleAndList;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CarDetail;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.TiPeiDan;
import com.talnenix.order.api.task.GetDriverTask;
import com.talnenix.order.api.task.GetDriverTaskList;
import com.talnenix.order.businessModel.TaskVo;
import com.talnenix.tms.vo.QueryVehicleDetailResponse;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

public class MyTask extends ActivityWithTitleAndList<TaskVo> {

    /**
     * These header fields are written only in onListApiResponse, and only when the reply includes
     * a vehicle.
     */
    @ViewInject(R.id.tv_car_num)
    TextView tv_car_num;

    @ViewInject(R.id.tv_car_model)
    TextView tv_car_model;

    @ViewInject(R.id.tv_tel)
    TextView tv_tel;

    @ViewInject(R.id.tv_len)
    TextView tv_len;

    @ViewInject(R.id.tv_vol)
    TextView tv_vol;

    @ViewInject(R.id.tv_weight)
    TextView tv_weight;

    @Override
    protected void setup() {
        super.setup();
        hideDivider();
        showBtnRight();
    }

    @Override
    protected int getLayout() {
        return R.layout.my_task_v35;
    }

    @Override
    protected String getBtnRightText() {
        return "历史";
    }

    @Override
    protected MyAdapter<TaskVo> newAdapter() {
        return new MyAdapter<>(this);
    }

    @Override
    protected String api() {
        return "order/api/task/getDriverTask";
    }

    @Override
    protected Object params() {

        GetDriverTask.Request req = new GetDriverTask.Request();
        // nextPageIndex comes from the base class; page number and page size are sent as strings
        // because the request type takes strings.
        req.setPageNum(nextPageIndex() + "");
        req.setPageSize("10");
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        // Makes the base class parse the reply as ResponseExt, whose Body onListApiResponse casts
        // to.
        return ResponseExt.class;
    }

    @Override
    protected String getTitleText() {
        return "我的任务";
    }

    @Override
    protected void onBtnRightClick(View view) {
        Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr();
        url += "order/api/task/getDriverTaskList";

        JSONObject all = new JSONObject();

        // The same header that ApiCaller builds for its calls, so the HTML page request carries
        // the caller's identity.
        RequestHeader header = ApiCaller.makeHeader(this);

        GetDriverTaskList.Request body = new GetDriverTaskList.Request();
        all.put("header", header);
        all.put("body", body);
        // Uri.encode escapes the braces, quotes and colons of the JSON so the whole {header, body}
        // object travels as one "data" query parameter; the body is an empty request.
        url += "?data=" + Uri.encode(all.toJSONString());
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "历史任务");
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Type "1" and "2" rows open a native screen with the task id in the "id" extra; type "3"
        // takes its own route and returns early so the shared startActivity is skipped.
        TaskVo item = (TaskVo) adapterView.getItemAtPosition(position);

        Intent intent = new Intent();
        //1-运单详情
        if (item.getTaskType().equals("1")) {
            intent.setClass(this, YunDanDetail.class);
            intent.putExtra("id", item.getTaskId() + "");
        }
        //2-提配单详情
        else if (item.getTaskType().equals("2")) {
            intent.putExtra("id", item.getTaskId() + "");
            intent.setClass(this, TiPeiDan.class);
        }
        //3-装车计划
        else if (item.getTaskType().equals("3")) {
            gotoPackingOrder(item.getTaskId());
            return;
        }
        startActivity(intent);
    }

    private void gotoPackingOrder(String id) {
        Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr();
        url += "order/api/task/getTaskPackingInfoToHtml";
        // The task id is appended to the query as it stands, with no encoding.
        url += "?id=" + id;
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "装车计划");
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_car_info:
                startActivity(new Intent(this, CarDetail.class));
                break;
            default:
                // Ids other than rl_car_info are left to the base class's handler.
                super.onClick(view);
                break;
        }

    }

    @Override
    protected void onListApiResponse(IResponse response) {
        // super runs first so the base class can update the list before the vehicle header is
        // filled from the same reply.
        super.onListApiResponse(response);

        ResponseHeader header = response.getHeader();
        // The cast below is valid because getResponseClz returns ResponseExt, whose getData
        // returns its Body.
        if (header.getCode().equals("10000")) {
            ResponseExt.Body body = (ResponseExt.Body) response.getData();

            QueryVehicleDetailResponse sub = body.getVehicle();

            // With no vehicle in the reply, the header views keep whatever text they already had.
            if (sub != null) {
                tv_car_num.setText(sub.getVehicleNum());
                tv_car_model.setText(sub.getVehicleType());
                tv_tel.setText(sub.getVPhone());
                // Unit suffixes are appended to the raw values, so a length value of 9.6 shows as
                // "9.6米".
                tv_len.setText(sub.getVehicleLong() + "米");
                tv_vol.setText(sub.getVolume() + "方");
                tv_weight.setText(sub.getVehicleLoad() + "吨");
            }
        }
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    private static class MyAdapter<T> extends ActivityWithTitleAndList.MyAdapter<TaskVo> {

        /**
         * Maps task type and state to a status label, shared by every adapter and filled once when
         * the class loads; the key is type, "+", state, so type "2" with state "7" reads "2+7". A
         * pair missing from the table, such as "1+4", yields null, and setText(null) leaves the
         * status blank.
         */
        static HashMap<String, String> map = new HashMap<>();

        // 键为 任务类型+状态
        static {
            map.put("1+0", "已下单");
            map.put("1+1", "已接活");
            map.put("1+2", "已签收");
            map.put("1+3", "确认收货");
            map.put("1+5", "已拒绝订单");
            map.put("1+6", "已接活");

            map.put("2+1", "待接受");
            map.put("2+2", "执行中");
            map.put("2+3", "已拒绝");
            map.put("2+6", "已作废");
            map.put("2+7", "已完成");

            map.put("3+1", "待接受");
            map.put("3+2", "已接受");
            map.put("3+3", "已拒绝");
            map.put("3+4", "待确认");
            map.put("3+5", "执行中");
            map.put("3+6", "已作废");
            map.put("3+7", "已完成");
        }

        public MyAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // Standard view recycling: a row layout is inflated only when none is passed in, and
            // its ViewHolder rides in the view tag.
            if (view == null) {
                view = inflater.inflate(R.layout.task_list_item_driver, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            TaskVo item = data.get(position);

            // Each branch sets every field and visibility because a recycled row still shows the
            // previous item's values; a type matching no branch keeps those old values.
            if(item.getTaskType().equals("1")){
                //1-运单详情
                holder.name.setText(item.getConsignerName());
                holder.goods_name.setText(item.getCargoName());
                // A null or empty cargo count shows as "0件" rather than a bare unit.
                holder.count.setText((TextUtils.isEmpty(item.getCargoNumber()) ? "0" : item.getCargoNumber()) + "件");
                holder.from.setText(item.getConsignerCity() + item.getConsignerCounty());
                holder.to.setText(item.getConsigneeCity() + item.getConsigneeCounty());
                holder.from.setVisibility(View.VISIBLE);
                holder.to.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
            } else if(item.getTaskType().equals("2")){
                //2-提配单详情
                holder.name.setText(item.getCarrierCompany());

                holder.goods_name.setText("");
                holder.count.setText((TextUtils.isEmpty(item.getCargoNumber()) ? "0" : item.getCargoNumber()) + "票");
                holder.from.setText("");
                holder.to.setText("");
                // Type "2" rows have no route, so the from/to texts, the divider and the arrow are
                // all hidden.
                holder.from.setVisibility(View.GONE);
                holder.to.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
            } else if(item.getTaskType().equals("3")){
                //3-装车计划
                holder.name.setText(item.getCarrierCompany());

                holder.goods_name.setText("");
                holder.count.setText((TextUtils.isEmpty(item.getCargoNumber()) ? "0" : item.getCargoNumber()) + "票");
                // Type "3" shows only the cities, while type "1" joins city and county.
                holder.from.setText(item.getConsignerCity());
                holder.to.setText(item.getConsigneeCity());
                holder.from.setVisibility(View.VISIBLE);
                holder.to.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
            }

            holder.status.setText(map.get(item.getTaskType() + "+" + item.getState()));

            // Only the text before the first space is shown, or the whole value if there is none.
            String foundTime = item.getFoundTime() == null ? "" : item.getFoundTime();
            int index = foundTime.indexOf(" ");

            // indexOf returns -1 when there is no space, and the whole value is then used; "A B"
            // yields "A". Null was already replaced by "", so this never throws.
            String date = index < 0 ? foundTime : foundTime.substring(0, index);
            holder.time.setText(date);
            holder.weight.setText((TextUtils.isEmpty(item.getCargoWeight()) ? "0" : item.getCargoWeight()) + "公斤");
            holder.volume.setText((TextUtils.isEmpty(item.getCargoVolume()) ? "0" : item.getCargoVolume()) + "方");
            // Price gets no unit suffix; empty or null shows "0".
            holder.price.setText((TextUtils.isEmpty(item.getGrossFreight()) ? "0" : item.getGrossFreight()) + "");

            return view;
        }

        /**
         * Caches the child views of a row so recycled rows skip repeated findViewById lookups.
         */
        private static class ViewHolder {
            public TextView name;
            public TextView status;
            public TextView goods_name;
            public TextView volume;
            public TextView time;
            public TextView count;
            public TextView weight;
            public TextView price;
            public TextView from;
            public TextView to;
            public View line2;
            public View arrow;

            ViewHolder(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextView) view.findViewById(R.id.tv_status);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                volume = (TextView) view.findViewById(R.id.tv_volume);
                time = (TextView) view.findViewById(R.id.tv_time);
                count = (TextView) view.findViewById(R.id.tv_count);
                weight = (TextView) view.findViewById(R.id.tv_weight);
                price = (TextView) view.findViewById(R.id.tv_price);
                from = (TextView) view.findViewById(R.id.tv_from);
                to = (TextView) view.findViewById(R.id.tv_to);
                line2 = view.findViewById(R.id.v_line2);
                arrow = view.findViewById(R.id.iv_arrow);
            }
        }
    }

    /**
     * Reply type for the task list; getData exposes the parsed body so the base class and
     * onListApiResponse can read it.
     */
    public static class ResponseExt extends BaseResponse {

        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Reuses the GetDriverTask reply fields, including getVehicle, and adds IObjWithList so
         * the base class can read the task rows from it.
         */
        public class Body extends GetDriverTask.Response implements IObjWithList<TaskVo> {
        }

    }
}
