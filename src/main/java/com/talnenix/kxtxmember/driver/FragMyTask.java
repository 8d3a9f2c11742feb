/*
 * Shows the driver's tasks as a paged list of ten rows per request from the getDriverTaskNew
 * endpoint, with a card above it for the driver's vehicle. The base list fragment calls api,
 * params and getResponseClz to build and parse each request. onListApiResponse then fills the
 * vehicle card when the response code is "10000" and passes the vehicle number to the hosting
 * activity. The adapter draws each row with one of four layouts chosen by task type, and labels it
 * through a table of type and state pairs. Tapping a row opens a detail screen for its type; the
 * tapped item is kept so a state sent back in the result can update that row in place.
 */
package com.talnenix.kxtxmember.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.driver.intra_city.TaskDetail;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CarDetail;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.FragWithList;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.v35.TiPeiDan;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.api.task.GetDriverTask;
import com.talnenix.order.businessModel.TaskVo;
import com.talnenix.tms.vo.QueryVehicleDetailResponse;

import java.text.DecimalFormat;
import java.util.HashMap;

public class FragMyTask extends FragWithList<TaskVo> {
    /**
     * Views of the vehicle card. They are looked up in onCreateView and filled in
     * onListApiResponse, so a response must not arrive before the view is created.
     */
    RelativeLayout rl_car_info;
    TextView tv_car_num;
    TextView tv_car_model;
    TextView tv_tel;
    TextView tv_len;
    TextView tv_vol;
    TextView tv_weight;

    /**
     * Row last tapped in onItemClick. onActivityResult writes a returned state into this same
     * object, so it must be set before any result for ITEM arrives.
     */
    private TaskVo clickedItem;
    /**
     * Request code used for detail screens opened from a row; onActivityResult only acts on
     * results that carry this code.
     */
    private static final int ITEM = 100;
    @Override
    protected int getLayout() {
        return R.layout.driver_my_task;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout first; the card lookups below search the view it
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rl_car_info = (RelativeLayout) view.findViewById(R.id.rl_car_info);
        tv_car_num = (TextView) view.findViewById(R.id.tv_car_num);
        tv_car_model = (TextView) view.findViewById(R.id.tv_car_model);
        tv_tel = (TextView) view.findViewById(R.id.tv_tel);
        tv_len = (TextView) view.findViewById(R.id.tv_len);
        tv_vol = (TextView) view.findViewById(R.id.tv_vol);
        tv_weight = (TextView) view.findViewById(R.id.tv_weight);
        // Tapping the card opens CarDetail with no extras.
        rl_car_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CarDetail.class));
            }
        });

        lv.setDividerHeight(0);
        return view;
    }

    @Override
    protected MyAdapter<TaskVo> newAdapter() {
        // Replaces the base adapter with the type-aware one below, which picks a row layout for
        // each task type.
        return new MyAdapter<>(this);
    }

    @Override
    protected void setEmptyViewOnSuccess() {
        // Used when a load succeeds with no rows; the view field here is the base class's root
        // view, not a parameter.
        TextView empty_text = (TextView) view.findViewById(R.id.empty_text);
        empty_text.setVisibility(View.VISIBLE);
        empty_text.setText("暂无记录");
    }

    @Override
    protected String api() {
        return "order/api/task/getDriverTaskNew";
    }

    @Override
    protected Object params() {
        // Both paging values go to the server as strings: the page number comes from nextPageIndex
        // and the page size is fixed at ten.
        GetDriverTask.Request req = new GetDriverTask.Request();
        req.setPageNum("" + nextPageIndex());
        req.setPageSize("10");
        return req;
    }

    @Override
    protected Class<?> getResponseClz() {
        // The base list parses each reply into ResponseExt. Its getData returns the body, which
        // onListApiResponse casts back to ResponseExt.Body.
        return ResponseExt.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selects the target screen by task type. Types 1, 2 and 4 open YunDanDetail, TiPeiDan and
        // TaskDetail with the task id as the id extra; type 4 also passes role "3". Type 3 opens
        // an HTML page instead.
        TaskVo item = (TaskVo)parent.getItemAtPosition(position);
        // Kept before leaving the screen so a later result can change this exact row object.
        clickedItem = item;

        Intent i = new Intent();
        if (item.getTaskType().equals("1")) {
            i.setClass(getActivity(), YunDanDetail.class);
            i.putExtra("id", ""+item.getTaskId());
        }
        else if (item.getTaskType().equals("2")) {
            i.putExtra("id", ""+item.getTaskId());
            i.setClass(getActivity(), TiPeiDan.class);
        }
        else if (item.getTaskType().equals("3")) {
            // The packing page is started without a result request, so the method returns before
            // startActivityForResult.
            gotoPackingOrder(item.getTaskId());
            return;
        }
        else if (item.getTaskType().equals("4")) {
            i.setClass(getActivity(), TaskDetail.class);
            i.putExtra("id", ""+item.getTaskId());
            i.putExtra("role", "3");
        }
        startActivityForResult(i, ITEM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 109 for request ITEM carries a new state in the "STATE" extra. An empty
        // state leaves the row unchanged.
        if (109 == resultCode && ITEM == requestCode) {
            String state = data.getStringExtra("STATE");
            if (!TextUtils.isEmpty(state)) {
                // The state is written into the cached item, and notifyDataSetChanged redraws the
                // list so the row's label is looked up again from the new state.
                clickedItem.setState(state);
                adapter.notifyDataSetChanged();
            }
        }
        // The base class still gets every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the loading plan as an HTML page in CommonHtmlContainerActivity, passing the page
     * address and title in the plugin_url and plugin_name extras. The task id is appended to the
     * query as it is.
     */
    private void gotoPackingOrder(String id) {
        Intent intent = new Intent(getActivity(), CommonHtmlContainerActivity.class);
        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getTaskPackingInfoToHtml";
        url += "?id=" + id;
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "装车计划");
        startActivity(intent);
    }

    /**
     * Reply type for the task list; getData exposes the body field as the response data.
     */
    public static class ResponseExt extends BaseResponse {
        public ResponseExt.Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Joins the driver-task reply, which carries the vehicle, with IObjWithList so the base
         * list can take its TaskVo rows from it.
         */
        public class Body extends GetDriverTask.Response implements IObjWithList<TaskVo>{
        }
    }
    @Override
    protected void onListApiResponse(IResponse response) {
        // The base class handles the rows first. The vehicle card is filled afterwards, and only
        // when the header code is "10000".
        super.onListApiResponse(response);
        final ResponseHeader header = response.getHeader();
        if (header.getCode().equals("10000")) {
            final ResponseExt.Body body = (ResponseExt.Body) response.getData();
            // A null vehicle leaves the card showing whatever it held before.
            QueryVehicleDetailResponse sub = body.getVehicle();
            if (sub != null) {
                tv_car_num.setText(sub.getVehicleNum());
                ((MainDriverActivity)getActivity()).setCarDetail(sub.getVehicleNum());
                tv_car_model.setText(sub.getVehicleType());
                tv_tel.setText(sub.getVPhone());
                // Units are appended to the raw values. Example: length 9.6, volume 50 and load 20
                // show as 9.6米, 50方 and 20吨.
                tv_len.setText(sub.getVehicleLong() + "米");
                tv_vol.setText(sub.getVolume() + "方");
                tv_weight.setText(sub.getVehicleLoad() + "吨");
            }
        }

    }

    @Override
    protected boolean loadByPage() {
        // Switches the base list to paged loading, which params follows through nextPageIndex.
        return true;
    }

    @Override
    protected boolean statisticsPage() {
        return true;
    }

    /**
     * Draws each task with the layout for its type and fills the shared status label from map.
     * Rows of any other type get an empty view.
     */
    private static class MyAdapter<T> extends FragWithList.MyAdapter<TaskVo> {

        /**
         * Status labels keyed by the task type and state joined with "+". Example: type 2 with
         * state 4 looks up "2+4" and shows 待确认. A pair that is not in the table gives null.
         */
        static HashMap<String, String> map = new HashMap<>();

        static {
            // Filled once when the class loads and shared by every adapter instance. For type 1,
            // only states 5, 7, 8, 9 and 11 have a label.
            map.put("1+5", "已作废");
            map.put("1+7", "待提货");
            map.put("1+8", "待签收");
            map.put("1+9", "待发车");
            map.put("1+11", "已完成");

            map.put("2+1", "待接受");
            map.put("2+2", "执行中");
            map.put("2+3", "已拒绝");
            map.put("2+4", "待确认");
            map.put("2+5", "已确认");
            map.put("2+6", "已作废");
            map.put("2+7", "已完成");

            map.put("3+1", "待接受");
            map.put("3+2", "已接受");
            map.put("3+3", "已拒绝");
            map.put("3+4", "待确认");
            map.put("3+5", "执行中");
            map.put("3+6", "已作废");
            map.put("3+7", "已完成");

            map.put("4+1", "待派单");
            map.put("4+2", "待提货");
            map.put("4+3", "承运中");
            map.put("4+4", "待评价");
            map.put("4+5", "已完成");
            map.put("4+6", "已完成");
            map.put("4+7", "todo");
            map.put("4+8", "todo");
            map.put("4+9", "已取消");
        }

        /**
         * View type ids returned by getItemViewType. ListView requires them to lie from 0 to
         * getViewTypeCount() - 1, here 0 to 3.
         */
        static final int TYPE_APP = 0;
        static final int TYPE_SHORT = 1;
        static final int TYPE_LONG = 2;
        static final int TYPE_INTRA_CITY = 3;

        public MyAdapter(FragWithList fragment) {
            super(fragment);
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of TYPE_ constants, so that ListView keeps a separate recycle
            // pool for each layout.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            switch (data.get(position).getTaskType()) {
                case "1":
                    return TYPE_APP;
                case "2":
                    return TYPE_SHORT;
                case "3":
                    return TYPE_LONG;
                case "4":
                    return TYPE_INTRA_CITY;
            }
            // Rows of any other task type are never recycled.
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView only passes back a convertView of the same view type, which is why each
            // case can cast the reused view's tag to its own holder class.
            int type = getItemViewType(position);
            final TaskVo item = data.get(position);
            switch (type) {
                case TYPE_APP: {
                    ViewHolder1 holder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.task_list_item_driver_app_v2, null);
                        holder = new ViewHolder1(convertView);
                        convertView.setTag(holder);
                    }
                    else {
                        holder = (ViewHolder1) convertView.getTag();
                    }

                    // Volume and weight always get their unit, even when they default to "0". The
                    // piece count gets 件 only when it is present, because the + binds inside the
                    // ternary's else branch. Example: empty count, weight 120 and volume 2 show as
                    // "0,120千克,2方".
                    String vol = (TextUtils.isEmpty(item.getCargoVolume())) ? "0" : item.getCargoVolume();
                    vol += "方";
                    String weight = (TextUtils.isEmpty(item.getCargoWeight())) ? "0" : item.getCargoWeight();
                    weight += "千克";
                    String num = (TextUtils.isEmpty(item.getCargoNumber())) ? "0" : item.getCargoNumber() + "件";

                    holder.name.setText(item.getConsignerName());
                    // The goods name is hidden when it is empty, so a recycled row never keeps the
                    // old name on screen.
                    holder.goods_name.setVisibility(TextUtils.isEmpty(item.getCargoName())?View.GONE:View.VISIBLE);
                    holder.goods_name.setText(item.getCargoName());
                    holder.goods_info.setText( num+ "," + weight+ "," + vol );

                    // The route block and its divider are hidden only when both cities are empty.
                    // If only one city is set, both texts are still written and the missing one
                    // shows blank; v_line3 stays hidden in both branches for this type.
                    if (TextUtils.isEmpty(item.getConsignerCity())
                            && TextUtils.isEmpty(item.getConsigneeCity())) {

                        holder.v_line1.setVisibility(View.GONE);
                        holder.linear_from_to.setVisibility(View.GONE);
                        holder.v_line3.setVisibility(View.GONE);
                    }
                    else {
                        holder.linear_from_to.setVisibility(View.VISIBLE);
                        holder.v_line1.setVisibility(View.VISIBLE);
                        holder.v_line3.setVisibility(View.GONE);
                        holder.from.setText( item.getConsignerCity() );
                        holder.to.setText( item.getConsigneeCity() );
                        holder.district_from.setText( item.getConsignerCounty() );
                        holder.district_to.setText( item.getConsigneeCounty() );
                    }

                    try {
                        holder.status.setText( map.get(item.getTaskType() + "+" + item.getState() ) );
                    }
                    catch (Exception e) {
                        holder.status.setText("");
                    }
                    // Only the text before the first space of foundTime is shown, or all of it
                    // when it has none.
                    String s = item.getFoundTime() == null ? "" : item.getFoundTime().split(" ", 2)[0];
                    holder.time.setText( s );
                    // dealPrice formats the freight to two decimals and resizes the ¥ sign and the
                    // whole-number part.
                    holder.price.setText(dealPrice(item.getGrossFreight()));
                    break;
                }
                // Short-haul rows show the carrier company and count tickets (票) from detailNumber
                // instead of pieces. This layout has no route block.
                case TYPE_SHORT:
                    // These locals are declared without a brace block, so they stay in scope for
                    // the later cases. That is why those cases use different names, such as
                    // holder3 and vol3.
                    ViewHolder2 holder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.task_list_item_driver_short_v2, null);
                        holder = new ViewHolder2(convertView);
                        convertView.setTag(holder);
                    }
                    else {
                        holder = (ViewHolder2) convertView.getTag();
                    }

                    String vol = (TextUtils.isEmpty(item.getCargoVolume())) ? "0" : item.getCargoVolume();
                    vol += "方";
                    String weight = (TextUtils.isEmpty(item.getCargoWeight())) ? "0" : item.getCargoWeight();
                    weight += "千克";
                    String num = (TextUtils.isEmpty(item.getDetailNumber())) ? "0" : item.getDetailNumber() + "票";


                    holder.name.setText(item.getCarrierCompany());
                    holder.goods_name.setVisibility(TextUtils.isEmpty(item.getCargoName())?View.GONE:View.VISIBLE);
                    holder.goods_name.setText(item.getCargoName());
                    holder.goods_info.setText( num + "," + weight + "," + vol );

                    try {
                        holder.status.setText( map.get(item.getTaskType() + "+" + item.getState() ) );
                    }
                    catch (Exception e) {
                        holder.status.setText("");
                    }
                    String s = item.getFoundTime() == null ? "" : item.getFoundTime().split(" ", 2)[0];
                    holder.time.setText( s );
                    holder.price.setText(dealPrice(item.getGrossFreight()));

                    break;
                // Long-haul rows use the same counts as type 1 but show the carrier company. When
                // a route is shown, both dividers are made visible.
                case TYPE_LONG: {
                    ViewHolder3 holder3;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.task_list_item_driver_long_v2, null);
                        holder3 = new ViewHolder3(convertView);
                        convertView.setTag(holder3);
                    }
                    else {
                        holder3 = (ViewHolder3) convertView.getTag();
                    }

                    String vol3 = (TextUtils.isEmpty(item.getCargoVolume())) ? "0" : item.getCargoVolume();
                    vol3 += "方";
                    String weight3 = (TextUtils.isEmpty(item.getCargoWeight())) ? "0" : item.getCargoWeight();
                    weight3 += "千克";
                    String num3 = (TextUtils.isEmpty(item.getCargoNumber())) ? "0" : item.getCargoNumber() + "件";

                    holder3.name.setText(item.getCarrierCompany());
                    holder3.goods_name.setVisibility(TextUtils.isEmpty(item.getCargoName())?View.GONE:View.VISIBLE);
                    holder3.goods_name.setText(item.getCargoName());
                    holder3.goods_info.setText( num3 + "," + weight3 + "," + vol3 );

                    if (TextUtils.isEmpty(item.getConsignerCity())
                            && TextUtils.isEmpty(item.getConsigneeCity())) {
                        holder3.linear_from_to.setVisibility(View.GONE);
                        holder3.v_line1.setVisibility(View.GONE);
                        holder3.v_line3.setVisibility(View.GONE);
                    }
                    else {
                        holder3.linear_from_to.setVisibility(View.VISIBLE);
                        holder3.v_line3.setVisibility(View.VISIBLE);
                        holder3.v_line1.setVisibility(View.VISIBLE);
                        holder3.from.setText( item.getConsignerCity() );
                        // 没有区县时城市名占满高度居中显示
                        RelativeLayout.LayoutParams fromParams = (RelativeLayout.LayoutParams) holder3.from.getLayoutParams();
                        if (StringUtils.IsEmptyOrNullString(item.getConsignerCounty())) {
                            fromParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                            holder3.from.setGravity(Gravity.CENTER);
                            holder3.district_from.setVisibility(View.GONE);
                        }
                        else {
                            // At 35 dp, the city leaves room for the district line below it.
                            // Height, gravity and district visibility are set in both branches
                            // because a recycled row may still carry the other branch's settings.
                            fromParams.height = Utils.dpToPx(context, 35);
                            holder3.from.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            holder3.district_from.setVisibility(View.VISIBLE);
                            holder3.district_from.setText( item.getConsignerCounty() );
                        }
                        // Writing back the params applies the changed height; changing the object
                        // alone is not enough.
                        holder3.from.setLayoutParams(fromParams);
                        RelativeLayout.LayoutParams toParams = (RelativeLayout.LayoutParams) holder3.to.getLayoutParams();
                        if (StringUtils.IsEmptyOrNullString(item.getConsigneeCounty())) {
                            toParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                            holder3.to.setGravity(Gravity.CENTER);
                            holder3.district_to.setVisibility(View.GONE);
                        }
                        else {
                            toParams.height = Utils.dpToPx(context, 35);
                            holder3.to.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            holder3.district_to.setVisibility(View.VISIBLE);
                            holder3.district_to.setText( item.getConsigneeCounty() );
                        }
                        holder3.to.setLayoutParams(toParams);
                    }

                    try {
                        holder3.status.setText( map.get(item.getTaskType() + "+" + item.getState() ) );
                    }
                    catch (Exception e) {
                        holder3.status.setText("");
                    }
                    String s3 = item.getFoundTime() == null ? "" : item.getFoundTime().split(" ", 2)[0];
                    holder3.time.setText( s3 );
                    holder3.price.setText(dealPrice(item.getGrossFreight()));
                    break;
                }
                case TYPE_INTRA_CITY: {
                    ViewHolder4 holder4;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.intra_city_task_list_item_v2, null);
                        holder4 = new ViewHolder4(convertView);
                        convertView.setTag(holder4);
                    }
                    else {
                        holder4 = (ViewHolder4) convertView.getTag();
                    }

                    // Intra-city rows show the consigner, the pick and unload counts, the
                    // consigner city and the raw use-car time.
                    holder4.name.setText(item.getConsignerName());
                    // Example: pickNum 2 and unloadNum 3 show as "2装3卸".
                    holder4.count.setText(  item.getPickNum() + "装" + item.getUnloadNum() + "卸");
                    // A new listener is set on every bind and captures this row's item, so a
                    // recycled view dials the phone of the row it now shows.
                    holder4.iv_tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.call(context, item.getDriverPhone());
                        }
                    });
                    holder4.addr.setText(item.getConsignerCity());
                    try {
                        holder4.status.setText(map.get(item.getTaskType() + "+" + item.getState()));
                    }
                    catch (Exception e) {
                        holder4.status.setText("");
                    }
                    holder4.time.setText(item.getUseCarTime());
                    // This price bypasses dealPrice: the raw gross freight follows a ￥ sign with
                    // no formatting or spans, and an empty value shows as "￥0".
                    holder4.price.setText("￥" + (TextUtils.isEmpty(item.getGrossFreight()) ? "0" : item.getGrossFreight()));
                    break;
                }
                default:
                    // Rows of an unknown type get a blank view that is never recycled, to match
                    // ITEM_VIEW_TYPE_IGNORE.
                    return new View(parent.getContext());
            }
            return convertView;
        }

        /**
         * Formats the price to two decimals, then builds "车费 ¥ " followed by the price. The span
         * at index 3 shrinks the ¥ to 0.9×, and the span from index 5 to length - 3 enlarges the
         * whole-number digits to 1.2×. Example: "1234.5" becomes "1234.50", the text is 12
         * characters long, and [5, 9) covers "1234". A non-numeric price makes parseDouble throw
         * NumberFormatException.
         */
        private SpannableString dealPrice(String price) {
            price = (TextUtils.isEmpty(price)) ? "0.00" : new DecimalFormat("0.00").format(Double.parseDouble(price));
            SpannableString spannableStringTempPrice = new SpannableString("车费 ¥ " + price);
            spannableStringTempPrice.setSpan(new RelativeSizeSpan((float) 0.9), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// ¥ 符号缩小
            spannableStringTempPrice.setSpan(new RelativeSizeSpan((float) 1.2), 5, spannableStringTempPrice.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 金额整数部分放大
            return spannableStringTempPrice;
        }

        /**
         * Views of the type 1 row, looked up once when the row is inflated and stored as the row's
         * tag.
         */
        private static class ViewHolder1 {
            public TextView name;
            public TextViewBorder status;
            public TextView goods_name;
            public TextView time;
            public TextView price;
            public TextView from;
            public TextView to;
            public TextView goods_info;
            public TextView district_from;
            public TextView district_to;
            public RelativeLayout linear_from_to;
            public View v_line1;
            public View v_line3;

            ViewHolder1(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                time = (TextView) view.findViewById(R.id.tv_time);
                price = (TextView) view.findViewById(R.id.tv_price);
                from = (TextView) view.findViewById(R.id.tv_from);
                to = (TextView) view.findViewById(R.id.tv_to);
                goods_info = (TextView) view.findViewById(R.id.tv_goods_info);

                district_from = (TextView) view.findViewById(R.id.tv_district_from);
                district_to = (TextView) view.findViewById(R.id.tv_district_to);
                linear_from_to = (RelativeLayout) view.findViewById(R.id.linear_from_to);
                v_line1 = view.findViewById(R.id.v_line1);
                v_line3 = view.findViewById(R.id.v_line3);
            }
        }

        /**
         * Views of the short-haul row. It has no route block, so it holds no from, to or divider
         * views.
         */
        private static class ViewHolder2 {
            public TextView name;
            public TextViewBorder status;
            public TextView goods_name;
            public TextView goods_info;
            public TextView time;
            public TextView price;

            ViewHolder2(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                goods_info = (TextView) view.findViewById(R.id.tv_goods_info);
                time = (TextView) view.findViewById(R.id.tv_time);
                price = (TextView) view.findViewById(R.id.tv_price);
            }
        }

        /**
         * Views of the long-haul row. Same set as ViewHolder1, but from the long-haul layout,
         * whose city views are resized in getView.
         */
        private static class ViewHolder3 {
            public TextView name;
            public TextViewBorder status;
            public TextView goods_name;
            public TextView goods_info;
            public TextView time;
            public TextView price;
            public TextView from;
            public TextView to;
            public TextView district_from;
            public TextView district_to;

            public RelativeLayout linear_from_to;
            public View v_line1;
            public View v_line3;

            ViewHolder3(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                goods_info = (TextView) view.findViewById(R.id.tv_goods_info);
                time = (TextView) view.findViewById(R.id.tv_time);
                price = (TextView) view.findViewById(R.id.tv_price);
                from = (TextView) view.findViewById(R.id.tv_from);
                to = (TextView) view.findViewById(R.id.tv_to);
                district_from = (TextView) view.findViewById(R.id.tv_district_from);
                district_to = (TextView) view.findViewById(R.id.tv_district_to);

                linear_from_to = (RelativeLayout) view.findViewById(R.id.linear_from_to);
                v_line1 = view.findViewById(R.id.v_line1);
                v_line3 = view.findViewById(R.id.v_line3);
            }
        }

        /**
         * Views of the intra-city row, including the phone icon whose click listener getView
         * replaces on every bind.
         */
        private static class ViewHolder4 {
            public TextView name;

            public TextViewBorder status;
            public TextView time;
            public TextView count;
            public TextView price;
            public TextView addr;
            public ImageView iv_tel;

            ViewHolder4(View view) {
                name = (TextView) view.findViewById(R.id.tv_name);
                status = (TextViewBorder) view.findViewById(R.id.tv_status);
                time = (TextView) view.findViewById(R.id.tv_time);
                count = (TextView) view.findViewById(R.id.tv_count);
                price = (TextView) view.findViewById(R.id.tv_price);
                addr = (TextView) view.findViewById(R.id.tv_addr);
                iv_tel = (ImageView) view.findViewById(R.id.iv_tel);
            }
        }
    }
}
