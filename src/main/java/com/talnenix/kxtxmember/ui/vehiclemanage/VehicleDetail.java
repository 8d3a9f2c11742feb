/*
 * Shows one vehicle's details and the order tasks assigned to it. initPages sets up the title bar
 * and calls searchDetail, which posts an encrypted JSON request; on success the reply is decrypted
 * and parsed into Res and handed to paint. paint builds a header with the vehicle fields and dial
 * and SMS actions, starts a reverse geocode whose answer arrives in onAddrResult, and binds
 * OrderAdapter to the list. Each row's detail panel expands and collapses through the static
 * showPosition and mViewHolderMap, which refreshListView reads to collapse other rows; onDestroy
 * clears the map.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.v2.HistoryTrack;
import com.talnenix.kxtxmember.view.ViewHelper;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.vehicle_detail)
public class VehicleDetail extends BaseActivity implements OnGeocoderListener {

    protected static final String TAG = "VehicleDetail";


    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.btn_right)
    private TextView btn_right;
    /**
     * Filled from the response in paint, not from the launching intent.
     */
    private String vehicleId;

    @ViewInject(R.id.list)
    private ListView list;

    private OrderAdapter adapter;
    private List<Res.OrderTask> orderTasks;
    private FragVehicleManage.Res.VehicleVo vehicle;

    /**
     * Adapter position whose detail panel is expanded, or -1 when none is; being static, it
     * outlives this activity instance.
     */
    private static int showPosition = -1;
    /**
     * Reused for every 180-degree arrow rotation; setRotate replaces its previous state each time.
     */
    private static Matrix matrix = new Matrix();

    /**
     * Maps each ViewHolder to the position it is currently bound to. The entry is updated on every
     * bind.
     */
    private static HashMap<ViewHolder, Integer> mViewHolderMap = new HashMap<ViewHolder, Integer>();
    /**
     * Holds the arrow image most recently set by a row click.
     */
    private static Bitmap bitmap;
    private String longitude;
    private String latitude;
    private GeoCoder geoCoder = new GeoCoder();

    /**
     * Assigned in paint before the geocode starts, so onAddrResult can write to it.
     */
    TextView currentLoc;
    private String address;
    /**
     * Starts empty so the track button does nothing until paint copies the phone from the
     * response.
     */
    private String driverPhone = "";

    @Override
    public void initPages() {
        back.setOnClickListener(this);
        title.setText("车辆详情");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("轨迹");
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the response arrives, or with a null or empty phone, are ignored.
                if (!TextUtils.isEmpty(driverPhone)) {
                    Intent i = new Intent(mContext, HistoryTrack.class);
                    i.putExtra("phone", driverPhone);
                    startActivity(i);
                }
            }
        });

        searchDetail();
    }

    private void searchDetail() {
        // The payload is the logged-in user's phone plus the vehicleId and vehicleNum extras from
        // the launching intent.
        JSONObject jo = new JSONObject();
        jo.put("phone", mgr.getVal(UniqueKey.APP_MOBILE));
        jo.put("vehicleId", getIntent().getStringExtra("vehicleId"));
        jo.put("vehicleNum", getIntent().getStringExtra("vehicleNum"));

        AsyncHttpClient client = new AsyncHttpClient();
        String url = new HttpConstant().getAppSvrAddr() + "/trunk/searchVehicleInfo";
        RequestParams params = new RequestParams();

        // If encryption throws, the request is still posted, without a "data" parameter.
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each callback dismisses this dialog, so it never stays up after a reply or failure.
        longDlg = CustomProgressDialog.createDialog(this, 1);
        longDlg.setMessage("正在提交");
        longDlg.show();
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                longDlg.dismiss();
                Log.i("mytest", response);
                try {

                    // The body is encrypted and must be decrypted before parsing. Any exception
                    // from decrypting, parsing or paint lands in the catch below and shows the
                    // load-failure toast.
                    Res r = JSON.parseObject(EncryptionUtil.descrypt(response), Res.class);
                    // On a non-ok reply, the server's own message r.msg is shown instead of the
                    // page.
                    if (r.ok()) {
                        paint(r);
                    } else {
                        DialogUtil.inform(VehicleDetail.this, r.msg);
                    }
                } catch (Exception e) {
                    longDlg.dismiss();
                    e.printStackTrace();
                    toast("数据加载失败，请重试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                longDlg.dismiss();
                toast("请求超时，请检查网络重试");
            }
        });

    }

    private void paint(Res r) {

        // A null data, vehicleVo or positionPO throws here and is reported through the catch in
        // onSuccess.
        orderTasks = r.data.orderTasks;
        vehicle = r.data.vehicleVo;

        Res.PositionPO position = r.data.positionPO;
        adapter = new OrderAdapter(orderTasks);

        LinearLayout header = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.vehicle_detail_header, null );
        TextView carNum = (TextView) header.findViewById(R.id.carNum);
        TextView carLength = (TextView) header.findViewById(R.id.carLength);
        TextView carWeight = (TextView) header.findViewById(R.id.carWeight);
        TextView carVolume = (TextView) header.findViewById(R.id.carVolume);
        TextView carType = (TextView) header.findViewById(R.id.carType);
        TextView from_to = (TextView) header.findViewById(R.id.from_to);
        TextView tel = (TextView) header.findViewById(R.id.tel);
        TextView sendMsg = (TextView) header.findViewById(R.id.sendMsg);
        currentLoc = (TextView) header.findViewById(R.id.currentLoc);



        // String concatenation prints a null field as "null", e.g. a null ratedLoad gives
        // "载重：null吨".
        carNum.setText("车牌号：" + vehicle.vehicleNum);
        carLength.setText("车长：" + vehicle.vehicleLongName + "米");
        carWeight.setText("载重：" + vehicle.ratedLoad + "吨");
        carVolume.setText("容积：" + vehicle.volume + "立方");
        carType.setText("车型：" + vehicle.vehicleModelName);
        from_to.setText("期望流向：" + vehicle.expectStreamDepart + " - "+ vehicle.expectStreamArrive);

        vehicleId = vehicle.id;
        // From here on, the track button in initPages opens HistoryTrack for this phone.
        driverPhone = vehicle.driverPhone;


        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked at click time. ACTION_DIAL only opens the dialer with the
                // number filled in and places no call.
                if (TextUtils.isEmpty(vehicle.driverPhone)) {
                    Toast.makeText(mContext, "没有电话信息", Toast.LENGTH_SHORT).show();
                } else {
                    String uri = "tel:" + vehicle.driverPhone;
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
            }
        });

        longitude = position.longitude;
        latitude = position.latitude;
        // Geocoding runs only when both coordinates are present. LatLonPoint takes latitude first,
        // and a non-numeric string makes Double.valueOf throw into the onSuccess catch.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            LatLonPoint pnt = new LatLonPoint(Double.valueOf(latitude), Double.valueOf(longitude));
            geoCoder.latLng2Addr(this, pnt, this);
        }


        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button sends; the cancel listener is empty.
                DialogUtil.inform(mContext, "确认发送短信？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null, empty or literal "null" phone gets the generic greeting. Otherwise
                        // the plate number is inserted into the text after the "车牌号：" label.
                        if(vehicle.driverPhone!=null){
                            if(vehicle.driverPhone.equals("")||vehicle.driverPhone.equals("null")){
                                sendMsgToServer(vehicle.driverPhone, "亲~您有一个新的任务，请点击查看。" + new HttpConstant().getSwkDownloadWebpageUrl());
                            }else{
                                sendMsgToServer(vehicle.driverPhone, "车牌号：" + vehicle.vehicleNum + "，有一个新的任务，请点击查看。" + new HttpConstant().getSwkDownloadWebpageUrl());
                            }
                        }else{
                            sendMsgToServer(vehicle.driverPhone, "亲~您有一个新的任务，请点击查看。" + new HttpConstant().getSwkDownloadWebpageUrl());
                        }

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });


        // The header is added before setAdapter, which ListView requires on releases before API
        // 19.
        list.addHeaderView(header);
        list.setAdapter(adapter);
    }



    private CustomProgressDialog longDlg;

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Supplies the order rows below the header. ListView offsets for the header itself, so getView
     * receives 0-based indexes into orderTasks.
     */
    public class OrderAdapter extends BaseAdapter {

        final LayoutInflater inflater;

        // 可供 getView 使用的数据集
        List<Res.OrderTask> orderTasks;

        public OrderAdapter(List<Res.OrderTask> orderTasks) {
            super();
            this.inflater = LayoutInflater.from(VehicleDetail.this);
            this.orderTasks = orderTasks;
        }

        @Override
        public int getCount() {
            return orderTasks.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the OrderTask; code needing the task reads
            // orderTasks directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // The click listener is attached only here, when a row is first inflated; recycled
            // rows reuse the holder stored in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_list_item, null);
                holder = new ViewHolder(convertView);

                final ViewHolder clickHolder = holder;

                // The listener is attached only once, at inflation, so it reads the position
                // this view is currently bound to from mViewHolderMap.
                holder.rotateImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isShown is true only when the panel and all its ancestors are visible.
                        // ViewHelper.showOpLayout is called with true where the panel is to be
                        // hidden and false where it is to be shown.
                        if (clickHolder.viewDetail.isShown()) {
                            showPosition = -1;
                            //收起详情，恢复原箭头
                            bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_more)).getBitmap();
                            clickHolder.rotateImg.setImageBitmap(bitmap);
                            ViewHelper.showOpLayout(clickHolder.viewDetail, true);
                        } else {
                            // The holder is always put in mViewHolderMap during binding before its
                            // row can be clicked, so the lookup finds an entry to unbox.
                            showPosition = mViewHolderMap.get(clickHolder);
                            //展开详情，箭头旋转180度
                            bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_more)).getBitmap();
                            matrix.setRotate(180);
                            // Builds a new rotated copy of the arrow on each expand; the filter
                            // flag smooths the result.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            clickHolder.rotateImg.setImageBitmap(bitmap);
                            ViewHelper.showOpLayout(clickHolder.viewDetail, false);
                        }
                        // Collapses any other bound row still showing its panel, so only the
                        // clicked row stays expanded.
                        refreshListView(mContext);
                    }
                });

                convertView.setTag(holder);// 缓存
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // ViewHolder keeps Object's identity equals and hashCode, so each holder has exactly
            // one entry, overwritten with its newest position.
            mViewHolderMap.put(holder, position);
            // A recycled view may still show the detail of the row it was bound to before.
            if (showPosition != position && holder.viewDetail.getVisibility() == View.VISIBLE) {
                holder.rotateImg.setImageResource(R.drawable.icon_more);
                ViewHelper.showOpLayout(holder.viewDetail, true);
            }

            Res.OrderTask item = orderTasks.get(position);

            holder.orderNo.setText(item.orderNo);
            holder.waybillNo.setText(item.waybillNo);
            holder.consignerName.setText("发货人:" + item.consignerName);
            holder.consignerPhone.setText("联系号码:" + item.consignerPhone);
            holder.from.setText("出发地:" + item.consignerCity + item.consignerAddress);
            holder.to.setText("到达地:" + item.consigneeCity + item.consigneeAddress);
            holder.consigneeName.setText("收货人:" + item.consigneeName);
            holder.consigneePhone.setText("联系号码:" + item.consigneePhone);

            // Example: cargo "A", 3 pieces, 50 kg and 1.2 m³ show as "货物描述:A 3件 50公斤 1.2立方".
            holder.goodsInfo.setText("货物描述:" + item.cargoName + " " + item.piece + "件 " + item.weight + "公斤 " + item.volume + "立方");

            return convertView;
        }
    }

    /**
     * Caches a row's subviews so getView does not call findViewById on every bind. It is also the
     * key type of mViewHolderMap.
     */
    private static class ViewHolder {

        public TextView orderNo;
        public TextView waybillNo;

        public TextView consignerName;
        public TextView consignerPhone;

        public TextView from;
        public TextView to;

        public TextView consigneeName;
        public TextView consigneePhone;

        public TextView goodsInfo;

        public ImageView rotateImg;

        public LinearLayout viewDetail;

        ViewHolder(View view) {
            orderNo = (TextView) view.findViewById(R.id.orderNo);
            waybillNo = (TextView) view.findViewById(R.id.waybillNo);
            consignerName = (TextView) view.findViewById(R.id.consignerName);
            consignerPhone = (TextView) view.findViewById(R.id.consignerPhone);
            from = (TextView) view.findViewById(R.id.from);
            to = (TextView) view.findViewById(R.id.to);
            consigneeName = (TextView) view.findViewById(R.id.consigneeName);
            consigneePhone = (TextView) view.findViewById(R.id.consigneePhone);
            goodsInfo = (TextView) view.findViewById(R.id.goodsInfo);

            rotateImg = (ImageView) view.findViewById(R.id.rotateImg);
            viewDetail = (LinearLayout) view.findViewById(R.id.viewDetail);
        }
    }

    /**
     * Opens the messaging app with the number and prefilled body, leaving sending to the user.
     */
    private void sendMsg(String number, String message) {
        Uri uri = Uri.parse("smsto:" + number);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
        sendIntent.putExtra("sms_body", message);
        startActivity(sendIntent);
    }

    /**
     * 刷新列表
     */
    private static void refreshListView(Context context) {
        // Walks every holder bound so far. Example: with showPosition 3, a holder recorded at 5
        // whose panel is on screen is collapsed, while the holder at 3 is left open.
        for (ViewHolder viewHold : mViewHolderMap.keySet()) {
            int position = mViewHolderMap.get(viewHold);
            if (showPosition != position && viewHold.viewDetail.isShown()) {
                ViewHelper.showOpLayout(viewHold.viewDetail, true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is static, so clearing it drops this activity's row holders and views when the
        // screen closes.
        mViewHolderMap.clear();
    }


    @Override
    public void onAddrResult(String result, int ecode) {
        // Any non-zero code leaves the location text as it was.
        if (ecode == 0) {//解析成功
            address = result;
            currentLoc.setText("当前车辆位置：" + address);
        }
    }

    @Override
    public void onLatLngResult(LatLonPoint result, int ecode) {

    }


    @Keep
    public static class Res extends ResNew {

        /**
         * Holds the three parts that paint reads: the tasks, the vehicle and the last known
         * position.
         */
        public Data data;

        @Keep
        public static class Data {
            public List<OrderTask> orderTasks;
            public FragVehicleManage.Res.VehicleVo vehicleVo;
            public PositionPO positionPO;
        }

        @Keep
        public static class PositionPO{
            /**
             * The coordinates are strings; paint parses them only when both are non-empty.
             */
            public String id;
            public String latitude;
            public String longitude;
        }




        @Keep
        public static class OrderTask {

            public String orderNo;
            public String waybillNo;
            public String receiptNum;

            public String driverName;//司机姓名
            public String consignerName;//发货人姓名
            public String consignerCity;//发货人城市
            public String consignerAddress;//发货人具体地址
            public String consignerProvince;//发货人省市
            public String consignerPhone;//发货人电话
            public String consignerCounty;

            public String id;//任务id
            public String state;//状态

            public String presentLocation;//当前地址

            public String createTime;
            public String consigneeName;//收货人姓名
            public String consigneeCity;//收货人城市
            public String consigneeAddress;//收货人具体地址
            public String consigneeProvince;//收货人省市

            public String pack;//包装
            public String tonnage;//吨位
            public String consignTime;//预约提货时间
            public String volume;//体积

            public String consigneePhone;//收货人电话
            public String consigneeCounty;

            public String cargoName;//货物名称
            public String piece;//件数
            public String weight;//重量

            public String arithmeticMode;//支持的运算模式
            public String vehicleLong;//车长
            public String vehicleNum;//车牌号
            public String vehicleVolume;//车辆容积
            public String vehicleModel;//车型

            public String carOwnerName;//车主姓名
            public String carOwnerPhone;//车主电话

            public String payMode;//支付方式
            public String payBranch;//支付网点
            public String isReceipt;//是否单回单
            public String signTime;//签收时间
            public String remark;//备注
            public String followPhone;
            public String deliveryCharge;
            public String charge;//费用合计
            public String receiptState;
            public String sumCharge;
        }
    }
}
