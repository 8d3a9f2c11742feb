/*
 * Shows one vehicle's details, looked up by plate number, and lets the user join or leave the
 * intra-city delivery scheme (市内配). onCreate reads the intent extras, shows a progress dialog and
 * calls loadData. loadData stores the vehicle in mData, fills the views and then calls
 * getOrderInfo, which loads the driver's tasks into the list. The join/exit button opens a
 * confirmation dialog. Confirming either opens the edit screen for a result, with a reload on
 * RESULT_OK, or calls the exit API and then reloads. A tapped task row opens a different screen
 * depending on its task type.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.chezhu.YunDanDetail;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.driver.intra_city.TaskDetail;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.CommonHtmlContainerActivity;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.kxtxmember.v35.TiPeiDan;
import com.talnenix.kxtxmember.view.DialogWithTitleAndBtn;
import com.talnenix.kxtxmember.view.TextViewBorder;
import com.talnenix.order.appModel.QueryListByCommon;
import com.talnenix.order.businessModel.TaskVo;
import com.talnenix.vehicle.appModel.OutCityWork;
import com.talnenix.vehicle.appModel.SearchTVehicle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 新版车辆详情界面：加入或退出市内配
 */
@ContentView(R.layout.vehicledetail_v35)
public class VehicleDetailsV35 extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,DialogWithTitleAndBtn.OnDialogClickListener {


    /**
     * onClick passes these texts and titles to setMyDialog. The quit pair is used when the vehicle
     * is both in the scheme and authenticated; the join pair is used otherwise.
     */
    private static final String QUITINTRATEXT = "退出后您要是再想加入市内配体系接受系统指派，您需要重新提交审核才可以哦";
    private static final String QUITTITLE = "亲，您是要退出市内配体系吗？";

    private static final String JOININTRATEXT = "加入市内配体系，您在上班时间必须接受系统给您的任务，否则将影响您的信誉哦";
    private static final String JOINTITLE = "亲，您确定要介入市内配体系吗？";
    /**
     * Request code for the edit screen started in onConfirmClickListener. onActivityResult reloads
     * only when this code comes back together with RESULT_OK.
     */
    private static final int UPDATE = 100;

    /**
     * Response wrapper for the vehicle query in loadData. The handler is built with this class,
     * and its onOk casts the data it receives to SearchTVehicle.Response, the type of body.
     */
    public static class ResponseExt extends BaseResponse {
        public SearchTVehicle.Response body;

        @Override
        public Object getData() {
            return body;
        }

    }

    /**
     * Response wrapper for the task-list query in getOrderInfo. It is paired with its handler the
     * same way, and body is QueryListByCommon.Response.
     */
    public static class ResponseExt2 extends BaseResponse {
        public QueryListByCommon.Response body;

        @Override
        public Object getData() {
            return body;
        }

    }

    @ViewInject(R.id.line_state)
    private View line_state;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.btn_right)
    private Button btn_right;
    @ViewInject(R.id.state)
    private TextView state;
    @ViewInject(R.id.tvb_join_exit)
    private TextViewBorder tvb_join_exit;

    @ViewInject(R.id.tv_biz_hour)
    private TextView tv_biz_hour;

    @ViewInject(R.id.vehiclenum_value)
    private TextView vehiclenum_value;
    @ViewInject(R.id.defaultdriver_value)
    private TextView defaultdriver_value;
    @ViewInject(R.id.btn_call)
    private Button btn_call;

    @ViewInject(R.id.code_value)
    private TextView code_value;
    @ViewInject(R.id.typelenth_value)
    private TextView typelenth_value;
    @ViewInject(R.id.heightwidth_value)
    private TextView heightwidth_value;
    @ViewInject(R.id.weightvolume_value)
    private TextView weightvolume_value;
    @ViewInject(R.id.registerdate_value)
    private TextView registerdate_value;
    @ViewInject(R.id.expectdirection_value)
    private TextView expectdirection_value;
    @ViewInject(R.id.shuaigua_value)
    private TextView shuaigua_value;
    @ViewInject(R.id.frame_value)
    private TextView frame_value;
    @ViewInject(R.id.enginenum_value)
    private TextView enginenum_value;
    @ViewInject(R.id.loc_value)
    private TextView loc_value;
    @ViewInject(R.id.statu)
    private TextView statu;
    @ViewInject(R.id.photo0)
    private ImageView photo0;
    @ViewInject(R.id.photo1)
    private ImageView photo1;
    @ViewInject(R.id.photo3)
    private ImageView photo3;
    @ViewInject(R.id.photo4)
    private ImageView photo4;
    /**
     * These come from the starting intent. vehiclenum keys the vehicle query and the track screen;
     * vehicleid keys the exit request.
     */
    private String vehiclenum;
    private String vehicleid;
    private String vphone;

    @ViewInject(R.id.lv)
    private ListView lv;
    private CustomProgressDialog dialog = null;

    /**
     * Latest vehicle record from loadData. It stays null until the first query succeeds, and while
     * it is null a click on the join/exit button does nothing.
     */
    private SearchTVehicle.Response mData;

    /**
     * setMyDialog sets this just before the dialog is shown, and onConfirmClickListener reads it,
     * so the confirm action matches the dialog that was opened.
     */
    private boolean isJoinIntraCity; //是否是要加入市内配
    @ViewInject(R.id.from_addr)
    private TextView from_addr;
    @ViewInject(R.id.to_addr)
    private TextView to_addr;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;

            case R.id.btn_right:
                // An empty plate is rejected here because it is the only extra the track screen
                // receives.
                if (TextUtils.isEmpty(vehiclenum)) {
                    toast("车牌号为空");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, HistoryTrackV35.class);
                intent.putExtra("vehicleNum", vehiclenum);
                startActivity(intent);
                break;

            case R.id.tvb_join_exit:

                /*
                 * 车辆两种状态:正在市内配 ，  不在市内配
                 * 正在市内配 ： 已经审过， 没有审过
                 */
                if (mData == null) {
                    return;
                }
                // Quit is offered only when isCityDis is "1" and authencatioinstate is "1". Any
                // other combination, for example "1" with "2" or a missing isCityDis, opens the
                // join dialog.
                if (TextUtils.isEmpty(mData.getIsCityDis()) || !mData.getIsCityDis().equals("1")
                        || (TextUtils.isEmpty(mData.getAuthencatioinstate()) || !mData.getAuthencatioinstate().equals("1"))) {
                    setMyDialog(true, JOININTRATEXT, JOINTITLE);
                } else {
                    setMyDialog(false, QUITINTRATEXT, QUITTITLE);

                }

                break;
            default:
                break;
        }
    }

    @Override
    @OnItemClick(R.id.lv)
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Each row is a TaskVo from MyAdapter, and taskType picks the target: "1" opens
        // YunDanDetail, "2" opens TiPeiDan and "4" opens TaskDetail with role "2". Each of these
        // gets the task id as the "id" string extra.
        TaskVo item = (TaskVo) parent.getItemAtPosition(position);
        Intent i = new Intent();
        if (item.getTaskType().equals("1")) {
            i.setClass(this, YunDanDetail.class);
            i.putExtra("id", "" + item.getTaskId());

        } else if (item.getTaskType().equals("2")) {
            i.putExtra("id", "" + item.getTaskId());
            i.setClass(this, TiPeiDan.class);

        } else if(item.getTaskType().equals("3")){

            // Type "3" opens a web page instead and returns early, so the shared startActivity
            // below is skipped.
            gotoPackingOrder(item.getTaskId());
            return;

        } else if("4".equals(item.getTaskType())){
            i.putExtra("id", "" + item.getTaskId());
            i.putExtra("role", "2");
            i.setClass(this, TaskDetail.class);

        } else {

            // Any other task type throws AssertionError instead of opening a screen.
            throw new AssertionError("无法处理这类单子, TaskType="+item.getTaskType());
        }

        startActivity(i);
    }

    /**
     * Joining goes through the vehicle edit screen in update mode with the intra-city options
     * shown. Exiting calls the exit API directly. Both branches return true.
     */
    @Override
    public boolean onConfirmClickListener() {
        /*
        * 跳到编辑界面，加入市内配编辑车辆
        * */
        if ( isJoinIntraCity) {
            Intent intent = new Intent(this,AddVehicleV35.class);
            intent.putExtra("data",vehiclenum);
            intent.putExtra("tag","update");
            intent.putExtra("SHOW_SNP_OPTIONS", true);
            // Started for a result so that onActivityResult can reload the vehicle after a
            // successful edit.
            startActivityForResult(intent,UPDATE);
        }
          /*
           * 退出后，需要重新申请审核
           */
        else
            doExit();
        return true;
    }

    @Override
    public boolean onCancelClickListener() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: inject must run before any view field is used, and the extras must
        // be read before loadData sends vehiclenum.
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        title.setText("车辆详情");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("轨迹");
        tvb_join_exit.setOnClickListener(this);
        vehiclenum = getIntent().getStringExtra("vehiclenum");
        vehicleid = getIntent().getStringExtra("vehicleid");
        vphone = getIntent().getStringExtra("vphone");
        // The progress dialog cannot be cancelled by the user and stays up through both queries.
        // loadData closes it only on errors; getOrderInfo closes it on every outcome.
        dialog = CustomProgressDialog.createDialog(this, 1);
        dialog.setCancelable(false);
        dialog.setMessage("正在加载中...");
        dialog.show();
        loadData();
    }

    /**
     * Queries the vehicle by plate. On success it stores the record in mData, fills the views and
     * calls getOrderInfo with the driver's phone. It runs again after an edit or an exit so the
     * screen shows the new state.
     */
    private void loadData() {
        SearchTVehicle.Request request = new SearchTVehicle.Request();
        request.vehiclenum = vehiclenum;
        ApiCaller.call(this, "vehicle/api/oper/searchTVehicle", request, false, false,
                new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        VehicleDetailsV35.this.mData = (SearchTVehicle.Response) data;
                        fillView((SearchTVehicle.Response) data);
                        getOrderInfo(((SearchTVehicle.Response) data).getDriverphone());
                    }

                    @Override
                    protected void onException(Exception e, String response) {
                        super.onException(e, response);
                        // Each error path closes the progress dialog here, because getOrderInfo,
                        // which closes it on success, is never reached.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(statusCode, headers, bytes, throwable);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                });
    }

    /**
     * Loads the driver's tasks by phone number, with state fixed at "6", and binds them to the
     * list.
     */
    public void getOrderInfo(String data) {
        QueryListByCommon.Request request = new QueryListByCommon.Request();
        request.setDriverPhone(data);
        request.setState("6");
        ApiCaller.call(this, "order/api/task/queryListByDriverPhoneNew", request, false, false,
                new ApiCaller.AHandler(this, ResponseExt2.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                        QueryListByCommon.Response queryResult= (QueryListByCommon.Response) data;
                        // The section header and its divider line are shown only when at least one
                        // task comes back. Nothing in this method hides them again.
                        if (queryResult.getList().size() > 0) {
                            state.setVisibility(View.VISIBLE);
                            line_state.setVisibility(View.VISIBLE);
                        }
                        lv.setSelector(R.color.touming);
                        lv.setAdapter(new MyAdapter(VehicleDetailsV35.this, queryResult.getList()));
                        // Must run after setAdapter, because it measures the rows that the adapter
                        // produces.
                        setListViewHeightBasedOnChildren(lv);
                    }

                    @Override
                    protected void onErr(ResponseHeader header) {
                        super.onErr(header);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }

                    @Override
                    protected void onException(Exception e, String response) {
                        super.onException(e, response);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(statusCode, headers, bytes, throwable);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                });
    }

    /**
     * Adapter over the task list. Item ids are just positions, and getItem returns the TaskVo that
     * onItemClick casts.
     */
    public class MyAdapter extends BaseAdapter {
        private Context ctx;
        private List<TaskVo> data;

        public MyAdapter(Context ctx, List<TaskVo> data) {
            this.ctx = ctx;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and tagged with a holder only once; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(VehicleDetailsV35.this)
                        .inflate(R.layout.vehicledetail_orderitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Types "1" and "4" both show 订单. Unknown types show 未知 here, though tapping such a
            // row throws in onItemClick.
            switch (data.get(position).getTaskType()) {
                case "1":
                    holder.tv_orderType.setText("订单");
                    break;
                case "2":
                    holder.tv_orderType.setText("提配单");
                    break;
                case "3":
                    holder.tv_orderType.setText("装车单");
                    break;
                case "4":
                    holder.tv_orderType.setText("订单");
                    break;
                default:
                    holder.tv_orderType.setText("未知");
                    break;
            }
            holder.tv.setText(data.get(position).getTaskNo());
            return convertView;
        }
    }

    public static class ViewHolder {
        TextView tv, tv_orderType;

        public ViewHolder(View convertView) {
            tv = (TextView) convertView.findViewById(R.id.orderId);
            tv_orderType = (TextView) convertView.findViewById(R.id.tv_orderType);

        }

    }

    /**
     * Sets the list's height to the sum of all row heights plus the dividers between rows, so
     * every row shows at once. For example, three rows of 40 px with a 2 px divider give 120 + 2 ×
     * 2 = 124 px.
     */
    public void setListViewHeightBasedOnChildren(ListView lv) {

        if (lv == null)
            return;
        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, lv);
            // measure(0, 0) passes an UNSPECIFIED spec on both axes, so each row reports its
            // natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight
                + (lv.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        lv.setLayoutParams(params);
    }

    /**
     * Fills every field from a vehicle record. The join/exit button is first re-enabled, and can
     * then be disabled again by a pending review or by the transport state.
     */
    private void fillView(final SearchTVehicle.Response response) {

        tvb_join_exit.setEnabled(true);
        /*
         * 车辆属于市内配时，按认证状态设置按钮
         */
        if (!TextUtils.isEmpty(response.getIsCityDis()) && response.getIsCityDis().equals("1") ) {

            // Business hours are shown only for vehicles in the scheme. Otherwise the text is made
            // INVISIBLE, so it still keeps its space in the layout.
            tv_biz_hour.setText("营业时间"+response.getStartWork()+"－"+response.getEndWork());
            tv_biz_hour.setVisibility(View.VISIBLE);
            // authencatioinstate "0" disables the button with the color2 style, "1" offers exit,
            // and "2" offers to apply again. Any other value throws AssertionError.
            if (response.getAuthencatioinstate().equals("0")) {
                tvb_join_exit.setText("申请加入市内配");
                tvb_join_exit.setTextColor(getResources().getColor(R.color.color2));
                tvb_join_exit.setBorderColor(getResources().getColor(R.color.color2));
                tvb_join_exit.setEnabled(false);
            } else if (response.getAuthencatioinstate().equals("1")) {
                tvb_join_exit.setText("退出市内配");
                tvb_join_exit.setTextColor(getResources().getColor(R.color.color12));
                tvb_join_exit.setBorderColor(getResources().getColor(R.color.color12));
            } else if(response.getAuthencatioinstate().equals("2")){

                tvb_join_exit.setText("申请加入市内配");
                tvb_join_exit.setTextColor(getResources().getColor(R.color.color12));
                tvb_join_exit.setBorderColor(getResources().getColor(R.color.color12));
            }
            else
                throw new AssertionError("unexpected authencatioinstate value");
        } else {
            tv_biz_hour.setVisibility(View.INVISIBLE);
            tvb_join_exit.setText("申请加入市内配");
            tvb_join_exit.setTextColor(getResources().getColor(R.color.color12));
            tvb_join_exit.setBorderColor(getResources().getColor(R.color.color12));

        }

        vehiclenum_value.setText(TextUtils.isEmpty(response.getVehiclenum()) ? "" : response.getVehiclenum());

       /*
       *司机
       * */
        defaultdriver_value.setText(TextUtils.isEmpty(response.getDrivername()) ? "" : response.getDrivername());
        // The call button is shown and wired only when a phone number exists. It is never hidden
        // here, so a reload with no phone number keeps the earlier state.
        if (!TextUtils.isEmpty(response.getDriverphone())) {
            btn_call.setVisibility(View.VISIBLE);
            btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(VehicleDetailsV35.this, response.getDriverphone());
                }
            });

        }

       /*
       * 形式证
       * */
        code_value.setText(TextUtils.isEmpty(response.getValidatecode()) ? "" : response.getValidatecode());
//        车长
        String wholeLength = response.getVehiclelengthname();
        //车级
        String vehilc = response.getVehiclemodelcode();
        // A missing part drops its unit and separator. For example, an empty model name with
        // length 4.2 gives "/4.2米", and two empty parts give an empty string; the next two lines
        // follow the same pattern.
        typelenth_value.setText((TextUtils.isEmpty(response.getVehiclemodelname()) ? "" : response.getVehiclemodelname()) + (TextUtils.isEmpty(response.getVehiclelengthname()) ? "" : "/" + response.getVehiclelengthname() + "米"));
        heightwidth_value.setText((TextUtils.isEmpty(response.getVheight()) ? "" : response.getVheight() + "米") + (TextUtils.isEmpty(response.getVwide()) ? "" : "/" + response.getVwide() + "米"));
        weightvolume_value.setText((TextUtils.isEmpty(response.getVload()) ? "" : response.getVload() + "吨") + (TextUtils.isEmpty(response.getVvolume()) ? "" : "/" + response.getVvolume() + "方"));
        // Values longer than 13 characters keep their first 10 characters, and a value of exactly
        // 10 is shown as it is. Any other non-empty length leaves the field unchanged.
        if (!TextUtils.isEmpty(response.getRegTime()) && response.getRegTime().length() > 13) {
            registerdate_value.setText(response.getRegTime().substring(0, 10));
        } else if (!TextUtils.isEmpty(response.getRegTime()) && response.getRegTime().length() == 10) {
            registerdate_value.setText(response.getRegTime());
        }

        // Province and city are each followed by a space when present. So an origin with only
        // province "A" and city "B" becomes "A B " and ends up as "A B -" before the destination.
        String from = (TextUtils.isEmpty(response.getVfromprovince()) ? "" : response.getVfromprovince() + " ")
                + (TextUtils.isEmpty(response.getVfromcity()) ? "" : response.getVfromcity() + " ")
                + (TextUtils.isEmpty(response.getVfromarea()) ? "" : response.getVfromarea());

        String to = (TextUtils.isEmpty(response.getVtoprovince()) ? "" : response.getVtoprovince() + " ")
                + (TextUtils.isEmpty(response.getVtocity()) ? "" : response.getVtocity() + " ")
                + (TextUtils.isEmpty(response.getVtoarea()) ? "" : response.getVtoarea());

        // A fully empty destination is shown as 全国. An empty origin is not replaced, so the text
        // then starts with "-".
        if (TextUtils.isEmpty(to)) {
            to = "全国";
        }
        expectdirection_value.setText(from + "-" + to);

        /*
        * 甩挂车
        * */
        if (response.trailersbyvehicleList != null && response.trailersbyvehicleList.size() > 0) {
            StringBuffer temp = new StringBuffer();
            // A space follows each non-empty trailer number except the one at the last index. So
            // ["T1", "", "T2"] becomes "T1 T2", while ["T1", ""] becomes "T1 " with a trailing
            // space.
            for (int i = 0; i < response.trailersbyvehicleList.size(); i++) {
                if (!TextUtils.isEmpty(response.trailersbyvehicleList.get(i).getTrailerNo())) {
                    if ((i == response.trailersbyvehicleList.size() - 1)) {
                        temp.append(response.trailersbyvehicleList.get(i).getTrailerNo());
                    } else
                        temp.append(response.trailersbyvehicleList.get(i).getTrailerNo() + " ");
                }
            }
            shuaigua_value.setText((CharSequence) (TextUtils.isEmpty(temp) ? "" : temp));

        } else {
            shuaigua_value.setText("");
        }
       /*
       *车架号
       * */
        frame_value.setText(TextUtils.isEmpty(response.getVframenum()) ? "" : response.getVframenum());

       /*
       *引擎号
       * */
        enginenum_value.setText(TextUtils.isEmpty(response.getVenginnum()) ? "" : response.getVenginnum());
       /*
       * 车辆的位置
       * */
        loc_value.setText(TextUtils.isEmpty(response.getAddress()) ? "未知" : response.getAddress());

        // Transport states other than "0" to "3" leave the previous text in place.
        if ("0".equals(response.getTransportstate()))
            statu.setText("空车");
        else if ("1".equals(response.getTransportstate()))
            statu.setText("运输中");
        else if ("2".equals(response.getTransportstate()))
            statu.setText("收车");
        else if ("3".equals(response.getTransportstate()))
            statu.setText("冻结");
        /*
        * 车辆照片
        * */
        if (!TextUtils.isEmpty(response.getVpic()))
            Picasso.with(this).load(response.getVpic()).into(photo1);
        else
            photo1.setImageResource(R.drawable.tianjiatuxiang);

        /*
         * 司机的行驶证照片
         */
        if (!TextUtils.isEmpty(response.getVdirvelicpic()))
            Picasso.with(this).load(response.getVdirvelicpic()).into(photo4);
        else
            photo4.setImageResource(R.drawable.tianjiatuxiang);
        /*
        * 运输状态为1或3时禁用加入/退出按钮
        * */
        if(response.getTransportstate()!=null) {
            // States "1" and "3" disable the button last, overriding what the authentication
            // branch set, such as the enabled exit button of an authenticated vehicle.
            if ("1".equals(response.getTransportstate()) || "3".equals(response.getTransportstate())) {
                tvb_join_exit.setEnabled(false);
                tvb_join_exit.setTextColor(getResources().getColor(R.color.color2));
                tvb_join_exit.setBorderColor(getResources().getColor(R.color.color2));
            }
        }

    }

    private void gotoPackingOrder(String id) {
        Intent intent = new Intent(this, CommonHtmlContainerActivity.class);
        // The task id is appended as the id query parameter to the server address taken from
        // HttpConstant.
        String url = new HttpConstant().getAppNewSvrAddr() + "order/api/task/getTaskPackingInfoToHtml";
        url += ("?id=" + id);
        intent.putExtra("plugin_url", url);
        intent.putExtra("plugin_name", "装车计划");
        startActivity(intent);
    }

    /*
 * 创建AlertDialog
 */
    private void setMyDialog(boolean isJoinIntraCity,String content ,String title) {

        // The flag must be stored before show, because the confirm callback takes no arguments and
        // relies on it to know which action was offered.
        this.isJoinIntraCity = isJoinIntraCity;
        DialogWithTitleAndBtn mDialog = new DialogWithTitleAndBtn(this, this);
        View  v = setDialogContent(content);
        // This activity is the dialog's listener, so confirm and cancel arrive at
        // onConfirmClickListener and onCancelClickListener.
        mDialog.show(title,v,"确定","点错了，返回" );
     }
    /*
     * dialog的布局中的控件
     */
    private View setDialogContent(String content) {
        // Builds the message body as a view that the dialog shows under its title.
        View v =  getLayoutInflater().inflate(R.layout.dialog_simple_content,null);
        TextView tv = (TextView) v.findViewById(R.id.tv_content);
        tv.setText(content);
        return v;
    }

    /*
     * 进行退出市内配
     * */
    private void doExit() {
        // Sends only the vehicle id. The listener given to the handler calls loadData when its
        // onClick is invoked, which refreshes the button state.
        OutCityWork.Request req = new OutCityWork.Request();
        req.setVehicleId(vehicleid);
        ApiCaller.call(this, "vehicle/api/oper/outCityWork", req, true, true,
                new ApiCaller.AHandler(this, SimpleResponse.class, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        loadData();
                    }
                }, null));

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled edit, leaves the screen as it was.
        if (RESULT_OK == resultCode && UPDATE == requestCode) {
            loadData(); // 编辑成功后重新拉取车辆数据
        }
    }
}
