/*
 * Shows the driver's vehicle details. setup injects the text views and requests the first driver
 * task (page 1, size 1), then fills the fields from the vehicle attached to that response.
 */
package com.talnenix.kxtxmember.v35;

import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.ui.openplatform.model.MyTaskResponse;
import com.talnenix.order.api.task.GetDriverTask;
import com.talnenix.tms.vo.QueryVehicleDetailResponse;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 获取车辆信息
 */

public class CarDetail extends ActivityWithTitleBar {
    @Override
    protected int getLayout() {
        return R.layout.car_detail;
    }

    @Override
    protected String getTitleText() {
        return "车辆详情";
    }

    @ViewInject(R.id.tv_num)
     TextView tv_num;
    @ViewInject(R.id.tv_model)
     TextView tv_model;
    @ViewInject(R.id.tv_len)
     TextView tv_len;
    @ViewInject(R.id.tv_vol)
     TextView tv_vol;
    @ViewInject(R.id.tv_weight)
     TextView tv_weight;
    @ViewInject(R.id.tv_date)
     TextView tv_date;
    @ViewInject(R.id.tv_mobile)
     TextView tv_mobile;

    @Override
    protected void setup() {
        super.setup();
        // Injection must run before call(), whose callback writes to the injected fields.
        ViewUtils.inject(this);
        call();
    }

    /**
     * The response is used only when it is a MyTaskResponse.Body; any other data leaves the fields
     * blank. Length, volume and load get suffixes for meters, cubic meters and tonnes. Any
     * 00:00:00 time is removed from the creation time, leaving the date with a trailing space.
     */
    private void call() {
        GetDriverTask.Request req = new GetDriverTask.Request();
        req.setPageNum("1");
        req.setPageSize("1");
        ApiCaller.call(this, "order/api/task/getDriverTaskNew", req, true, false, new ApiCaller.AHandler<MyTaskResponse>(this, MyTaskResponse.class, false, null, null) {

            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                if (data instanceof MyTaskResponse.Body) {
                    MyTaskResponse.Body myTaskResponse = (MyTaskResponse.Body) data;
                    QueryVehicleDetailResponse sub = myTaskResponse.getVehicle();
                    tv_num.setText(sub.getVehicleNum());
                    tv_model.setText(sub.getVehicleType());
                    tv_len.setText(sub.getVehicleLong() + "米");
                    tv_vol.setText(sub.getVolume() + "方");
                    tv_weight.setText(sub.getVehicleLoad() + "吨");
                    tv_date.setText(sub.getCreateTime().replace("00:00:00", ""));
                    tv_mobile.setText(sub.getVPhone());
                }
            }
        });
    }
}
