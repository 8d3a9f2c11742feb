/*
 * Shows the details of one full-vehicle order. It first hides the title bar and injects the views.
 * It then requests the order by the id passed in the launching intent. The asynchronous response
 * is handed to paint, which fills the text views from the order's vehicle info object, builds a
 * fee summary and loads one image. The back button closes the screen.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.pojo.comm.order.vehiclefull.GetCarOrderInfoRequest;
import com.talnenix.pojo.comm.order.vehiclefull.GetCarOrderInfoResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

/**
 * 任务详情
 */
@ContentView(R.layout.carload_task_detail)
public class CarloadTaskDetail extends Activity {

    @ViewInject(R.id.title)//标题
    private TextView title;

    @ViewInject(R.id.no)
    private TextView no;
    @ViewInject(R.id.time)
    private TextView time;

    /**
     * The from_ fields show the consigner's name, phone and address.
     */
    @ViewInject(R.id.from_name)
    private TextView from_name;

    @ViewInject(R.id.from_tel)
    private TextView from_tel;

    @ViewInject(R.id.from_addr)
    private TextView from_addr;

    /**
     * The to_ fields show the consignee's name, phone and address.
     */
    @ViewInject(R.id.to_name)
    private TextView to_name;

    @ViewInject(R.id.to_tel)
    private TextView to_tel;

    @ViewInject(R.id.to_addr)
    private TextView to_addr;

    @ViewInject(R.id.goods)
    private TextView goods;

    /**
     * Shows the collection amount exactly as the server sent it.
     */
    @ViewInject(R.id.daishou)
    private TextView daishou;

    /**
     * Receives the composed prepaid / on-arrival / total string built in paint.
     */
    @ViewInject(R.id.fee)
    private TextView fee;

    @ViewInject(R.id.img0)
    private ImageView img0;
    @ViewInject(R.id.img1)
    private ImageView img1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //使用xUtils框架自带注入方式
        ViewUtils.inject(this);
        title.setText("详情");
        // The request is issued on every onCreate, including recreation, so the screen is always
        // refilled from the server.
        getData();
    }

    private void getData() {
        GetCarOrderInfoRequest req = new GetCarOrderInfoRequest();
        // If the launching intent lacks the ORDER_ID extra, a null id is sent.
        req.orderVehicleId = getIntent().getStringExtra(ExtraKeys.ORDER_ID.toString());
        ApiCaller2.call(this, "order/vehiclefull/getCarOrderInfo", req, new ApiCaller2.AHandler(this, true, GetCarOrderInfoResponse.class, true, null, null, null) {
            @Override
            protected void onOk(BaseResponse r) {
                GetCarOrderInfoResponse resp = (GetCarOrderInfoResponse) r;
                // paint runs only from this success callback, after the views were injected in
                // onCreate.
                paint(resp);
            }
        });
    }

    private void paint(GetCarOrderInfoResponse data) {
        // Expects the response to carry the vehicle info object; every field below is read from
        // it.
        no.setText(data.getOrderVehicleFullInfoVo().getOrderNo());
        time.setText(data.getOrderVehicleFullInfoVo().getCreateTime());
        from_name.setText(data.getOrderVehicleFullInfoVo().getConsignerName());
        from_tel.setText(data.getOrderVehicleFullInfoVo().getConsignerPhone());
        from_addr.setText(data.getOrderVehicleFullInfoVo().getConsignerAddress());
        to_name.setText(data.getOrderVehicleFullInfoVo().getConsigneeName());
        to_tel.setText(data.getOrderVehicleFullInfoVo().getConsigneePhone());
        to_addr.setText(data.getOrderVehicleFullInfoVo().getConsigneeAddress());
        goods.setText(data.getOrderVehicleFullInfoVo().getCargoDesc());
        daishou.setText(data.getOrderVehicleFullInfoVo().getCollectionMoney());
        // An empty or null amount is displayed as "0", but the total is computed separately from
        // the raw strings.
        String feeInfo = "";
        feeInfo += "预付 " + (TextUtils.isEmpty(data.getOrderVehicleFullInfoVo().getPrepayMoney()) ? "0" : data.getOrderVehicleFullInfoVo().getPrepayMoney());
        feeInfo += "，到付 " + (TextUtils.isEmpty(data.getOrderVehicleFullInfoVo().getArriveMoney()) ? "0" : data.getOrderVehicleFullInfoVo().getArriveMoney());
        int sum = 0;
        try {
            // Integer.valueOf accepts only whole-number text. Null, empty or decimal text such as
            // "12.5" throws, is caught, and adds nothing to the total. For example, prepay "100"
            // and arrive "" give "预付 100，到付 0，总计 100".
            float a = Integer.valueOf(data.getOrderVehicleFullInfoVo().getPrepayMoney());
            sum += a;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            float b = Integer.valueOf(data.getOrderVehicleFullInfoVo().getArriveMoney());
            sum += b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        feeInfo += "，总计 " + sum;
        fee.setText(feeInfo);
        // Shows the loading placeholder until Picasso fetches imgUrl into img0.
        Picasso.with(this).load(data.orderVehicleFullInfoVo.imgUrl).placeholder(R.drawable.pic_loading).into(img0);
    }

    @OnClick(R.id.back)//返回
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                // Calls the default back handling, which finishes this activity.
                super.onBackPressed();//调用父类返回方法
                break;
        }
    }
}
