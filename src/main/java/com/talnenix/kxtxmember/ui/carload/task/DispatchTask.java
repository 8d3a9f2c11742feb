/*
 * Shows the driver assigned to a vehicle and lets the user edit that driver or confirm a dispatch.
 * initPages wires the clicks and calls loadData, which fetches vehicle info by the CAR_ID extra,
 * stores it in data and paints the driver labels. The edit dialog posts typed values to
 * trunk/updateDriverInfo and then closes the screen. Confirming dispatch re-posts the stored
 * driver from data to the same endpoint, and its callback sends the driver an SMS. Reverse
 * geocoding, when coordinates are present, fills the location label through onAddrResult.
 */
package com.talnenix.kxtxmember.ui.carload.task;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.logic.ApiCaller2;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 调车界面
 */
@ContentView(R.layout.dispatch_task)
public class DispatchTask extends BaseActivity implements OnGeocoderListener{

    @ViewInject(R.id.edit)
    private ImageView edit;//修改司机信息
    @ViewInject(R.id.driverName)
    private TextView driverName;
    @ViewInject(R.id.driverPhone)
    private TextView driverPhone;
    @ViewInject(R.id.carLocation)
    private TextView carLocation;//车位置
    @ViewInject(R.id.switchNote)
    private TextView switchNote;//提交信息、短信通知
    //标题
    @ViewInject(R.id.title)
    private TextView title;
    //返回
    @ViewInject(R.id.back)
    private ImageView back;
    //车牌号
    private String vehicleNum;

    private CustomProgressDialog longDlg;
    GeoCoder mSearch = null;
    private String longitude;
    private String latitude;
	private String address;
    private GeoCoder geoCoder;

    /**
     * The geocoder is created at construction, so it exists before paint can use it.
     */
    public DispatchTask(){
        geoCoder = new GeoCoder();
    }

    @Override
    public void initPages() {

        back.setOnClickListener(this);
        title.setText("调车");
        switchNote.setOnClickListener(this);
        edit.setOnClickListener(this);
        loadData();
    }

    /**
     * The response is kept in data, because dispatch and sendSms read the driver from it later.
     */
    private void loadData() {
        JSONObject obj = new JSONObject();
        obj.put("vehicleId", getIntent().getStringExtra(ExtraKeys.CAR_ID.toString()));
        ApiCaller2.call(this, "trunk/getVehicleInfo", obj, new ApiCaller2.AHandler(this, true, Res.class, true, null, null, null) {
            @Override
            protected void onOk(BaseResponse r) {
                Res r1 = (Res) r;
                data = r1;
                paint(r1);
            }
        });
    }

    private void paint(Res r) {
        driverName.setText("司机姓名：" + r.data.driverName);
        driverPhone.setText("司机电话：" + r.data.driverPhone);
        // Geocoding runs only when both coordinate strings are non-empty. The address arrives
        // asynchronously in onAddrResult.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            // LatLonPoint takes latitude first, then longitude.
            LatLonPoint pnt = new LatLonPoint(Double.valueOf(latitude), Double.valueOf(longitude));
            geoCoder.latLng2Addr(this, pnt, this);
        }
    }
    /**
     * 修改司机信息
     */
    private void showModifyDialog(){
        final Dialog dlg = new Dialog(mContext);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.modify_info_view);
        dlg.show();

        // These views exist once setContentView has been applied to the dialog window. The fields
        // start empty, so whatever is typed, even blank, is what gets submitted.
        final EditText _driverName = (EditText) window.findViewById(R.id.driverName);
        final EditText _driverPhone = (EditText) window.findViewById(R.id.driverPhone);
        TextView summit = (TextView) window.findViewById(R.id.summit);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);

        summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                modifyInfo(_driverName,_driverPhone);
                // The dialog closes right after the request starts, without waiting for its
                // result.
                dlg.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();

            }
        });

    }
    /**
     * 修改司机信息提交服务端
     * @param driverName
     * @param driverPhone
     */
    private void modifyInfo(EditText driverName, EditText driverPhone) {
        // Both ids come from the launching intent. The name and phone come from the dialog with
        // surrounding whitespace trimmed.
        JSONObject jo = new JSONObject();
        jo.put("vehicleId", getIntent().getStringExtra(ExtraKeys.CAR_ID.toString()));
        jo.put("orderNo", getIntent().getStringExtra(ExtraKeys.ORDER_NO.toString()));
        jo.put("driverPhone", driverPhone.getText().toString().trim());
        jo.put("driverName", driverName.getText().toString().trim());
        // The DialogInterface listener handed to the handler calls finish(), so this screen closes
        // when that listener fires. The empty subclass body adds no onOk override.
        ApiCaller2.call(this, "trunk/updateDriverInfo", jo, new ApiCaller2.AHandler(this, true, BaseResponse.class, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }, null, null) {
        });
    }

    /**
     * 调车
     */
    private void dispatch() {
        // Returns silently if the vehicle info has not loaded yet, for example when confirm is
        // tapped before loadData's callback.
        if (data == null || data.data == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        jo.put("vehicleId", getIntent().getStringExtra(ExtraKeys.CAR_ID.toString()));
        jo.put("orderNo", getIntent().getStringExtra(ExtraKeys.ORDER_NO.toString()));
        // Resends the driver as loaded, not as edited, because edits made through modifyInfo are
        // never written back into data.
        jo.put("driverPhone", data.data.driverPhone);
        jo.put("driverName", data.data.driverName);
        ApiCaller2.call(this, "trunk/updateDriverInfo", jo, new ApiCaller2.AHandler(this, true, BaseResponse.class, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The SMS is sent only from this listener, after the update request has been
                // handled.
                sendSms();
            }
        }, null, null) {
        });
    }
    /**
     * Set only in loadData's success callback. It is null until then.
     */
    Res data;
    @Override
    public void onClickListener(View view) {

        // Dispatches on the view id for the three views registered in initPages.
        switch (view.getId()) {
            case R.id.back://返回
                onBackPressed();
                break;
            case R.id.edit://修改司机信息
                showModifyDialog();
                break;
            case R.id.switchNote://确认调车并短信通知司机
                // Dispatch happens only after the user confirms. The second listener is empty, so
                // choosing it does nothing further.
                DialogUtil.inform(mContext, "确认调车？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                                dispatch();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0,
                                                int arg1) {
                            }
                        });
                break;
        }
    }

    private void sendSms() {
        // Relies on data being loaded, which dispatch has already checked. The message ends with
        // the download page URL from HttpConstant.
        sendMsgToServer(data.data.driverPhone, "亲~您有一个新的任务，请点击查看。" + new HttpConstant().getSwkDownloadWebpageUrl());
    }

    @Override
    public void onAddrResult(String result, int ecode) {
        // Only ecode 0 updates the label. Any other code leaves the previous text unchanged.
        if (ecode == 0) {
            address = result;
            carLocation.setText("当前车辆位置：" + address);
        }
    }

    /**
     * The interface requires this method, but no forward geocoding is requested here.
     */
    @Override
    public void onLatLngResult(LatLonPoint result, int ecode) {
    }

    /**
     * Response shape for trunk/getVehicleInfo. Res.class is passed to the handler as the response
     * type, and only driverName and driverPhone are read.
     */
    public static class Res extends BaseResponse {
        public Data data;

        public static class Data {
            public String driverName;
            public String driverPhone;
            public String vehicleNum;
        }
    }
}
