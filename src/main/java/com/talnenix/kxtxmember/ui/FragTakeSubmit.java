/*
 * Shows one order, parsed from a JSON string extra, in a form where only the waybill number can be
 * edited, and posts the edited number back to a server. onCreate parses the extra into
 * chengjie_info, and after view injection fill_data copies its fields into the views and wires the
 * submit button. A tap shows a wait dialog and calls submitPage, which checks the number, builds
 * the request with params() and posts it. submitResponse then parses the reply with parseResponse,
 * dismisses the dialog, and either shows a toast and leaves the screen or shows the server's error
 * message.
 */
package com.talnenix.kxtxmember.ui;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

@ContentView(R.layout.new_take)
public class FragTakeSubmit extends RootActivity {

    @ViewInject(R.id.beginStationName)
    private TextView beginStationName;
    @ViewInject(R.id.endStationName)
    private TextView endStationName;
    @ViewInject(R.id.waybillNo)
    private EditText waybillNo;
    @ViewInject(R.id.TotalGoodsName)
    private TextView TotalGoodsName;
    @ViewInject(R.id.TotalGoodsQuantity)
    private TextView TotalGoodsQuantity;
    @ViewInject(R.id.TotalGoodsVolume)
    private TextView TotalGoodsVolume;
    @ViewInject(R.id.TotalGoodsWeight)
    private TextView TotalGoodsWeight;
    @ViewInject(R.id.OutsourcingFee)
    private TextView OutsourcingFee;
    @ViewInject(R.id.OutsourcingDate)
    private TextView OutsourcingDate;
    @ViewInject(R.id.TransFee)
    private TextView TransFee;
    @ViewInject(R.id.DeliverFee)
    private TextView DeliverFee;
    @ViewInject(R.id.PickupFee)
    private TextView PickupFee;
    @ViewInject(R.id.GPServiceCharge)
    private TextView GPServiceCharge;
    @ViewInject(R.id.Remark)
    private TextView Remark;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    /**
     * Shared by the click handler, submitPage, both response paths and onDestroy, so it always
     * refers to the dialog from the latest tap.
     */
    CustomProgressDialog wait_dlg;
    private AccountMgr sp;
    /**
     * Lets the anonymous listeners reach this activity's members without a qualified this.
     */
    private FragTakeSubmit activity;
    /**
     * If the extra is absent or does not parse to an item, this stays null and fill_data returns
     * early, leaving the views empty and the button without a listener.
     */
    private FragTake.Res.Item chengjie_info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;

        sp = new AccountMgr(this);
        String s = getIntent().getStringExtra("Item_Chengjie");
        chengjie_info = JSON.parseObject(s, FragTake.Res.Item.class);

        // A window feature must be requested before content is set, and inject sets the content
        // view, so this call has to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The injected fields are null until this runs, which is why fill_data comes after it.
        ViewUtils.inject(this);

        fill_data();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed, for example while a request is
        // pending, would leak its window.
        if (wait_dlg != null) {
            wait_dlg.dismiss();
        }
        super.onDestroy();
    }

    public void fill_data() {
        if (chengjie_info == null) {
            return;
        }

        waybillNo.setText(chengjie_info.WaybillNo);
        beginStationName.setText(chengjie_info.BeginStationName);
        endStationName.setText(chengjie_info.EndStationName);
        TotalGoodsName.setText(chengjie_info.TotalGoodsName);
        TotalGoodsQuantity.setText(chengjie_info.TotalGoodsQuantity);
        TotalGoodsVolume.setText(chengjie_info.TotalGoodsVolume);
        TotalGoodsWeight.setText(chengjie_info.TotalGoodsWeight);


        // String concatenation turns each fee value into text before it reaches setText.
        OutsourcingFee.setText("" + chengjie_info.OutsourcingFee);
        // A value such as dateTtime is shown as date, two spaces, then time.
        OutsourcingDate.setText(chengjie_info.OutsourcingDate.replace("T", "  "));
        TransFee.setText("" + chengjie_info.TransFee);
        DeliverFee.setText("" + chengjie_info.DeliverFee);
        PickupFee.setText("" + chengjie_info.PickupFee);
        GPServiceCharge.setText("" + chengjie_info.GPServiceCharge);
        Remark.setText(chengjie_info.Remark);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A new dialog is made on every tap and kept in the wait_dlg field. Back cannot
                // close it; only the empty check in submitPage or the response handlers dismiss
                // it.
                wait_dlg = CustomProgressDialog.createDialog(activity, 0);
                wait_dlg.setCancelable(false);
                wait_dlg.setMessage("正在提交...");
                wait_dlg.show();
                activity.submitPage();


            }
        });
    }

    /**
     * Only the view with id back is handled; it falls through to the default back behaviour, and
     * any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Returns three form fields: servicename, a millisecond timespan, and params, which holds the
     * JSON body with the user's phone and id (each defaulting to empty), the order id and number,
     * and the waybill pair. If encryption throws, SecurityKey is left out and the rest is still
     * sent.
     */
    protected RequestParams params() {
        JSONObject jo = new JSONObject();
        RequestParams params = new RequestParams();
        try {
            jo.put("SecurityKey", EncryptionUtil.encrypt("00000000-0000-0000-0000-000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        jo.put("PhoneNumber", sp.getVal(UniqueKey.APP_MOBILE, ""));
        jo.put("UserID", sp.getVal(UniqueKey.APP_USER_ID, ""));
        params.put("servicename", "webapi.v2.oprationorder");
        jo.put("OrderId", chengjie_info.OrderID);
        jo.put("OrderNo", chengjie_info.OrderNo);

        // fastjson serialises the public fields, so this becomes a nested object holding the
        // original number and the trimmed text from the edit field.
        Waybill w = new Waybill();
        w.WaybillNo = chengjie_info.WaybillNo;
        w.WaybillNewNo = waybillNo.getText().toString().trim();

        jo.put("Waybill", w);

        String json = jo.toJSONString();
        String timespan = "" + System.currentTimeMillis();
        params.put("timespan", timespan);
        params.put("params", json);
        return params;
    }



    private static class Waybill {
        public String WaybillNo = "";
        public String WaybillNewNo = "";
    }


    /**
     * Reads the same trimmed text that params() later puts in WaybillNewNo, so the empty check
     * covers the value that is sent.
     */
    private void submitPage() {
        String WaybillNewNo = waybillNo.getText().toString().trim();
        if (TextUtils.isEmpty(WaybillNewNo)) {
            // the non-cancelable wait dialog was shown by the click handler
            wait_dlg.dismiss();
            Toast.makeText(this, "运单号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }


        AsyncHttpClient httpClient;
        // A new client is made for each submission, with an 8000 ms timeout.
        httpClient = new AsyncHttpClient();
        String url = new HttpConstant().getZtcAddr();
        RequestParams params = params();
        httpClient.setTimeout(8000);
        httpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform's default charset.
                String response = new String(bytes);

                submitResponse(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On a network or HTTP failure the dialog is closed and a short toast is shown;
                // the screen stays open so the user can tap again.
                wait_dlg.dismiss();
                activity.showErr("网络请求失败" + "");

            }

        });

    }


    /**
     * Maps the reply onto Res; submitResponse only relies on ok() from the returned interface.
     */
    protected IResponseWithList parseResponse(String response) {
        Res r = JSON.parseObject(response, Res.class);
        return r;
    }

    /**
     * Called only from the success handler. Any exception, including one from parsing, is caught
     * and reported as a parse failure toast.
     */
    protected void submitResponse(String response) {

        try {
            IResponseWithList r = parseResponse(response);
            wait_dlg.dismiss();
            // ok() is true only when Result is 0.
            if (r.ok()) {
                activity.showErr("承接成功！");
                // Uses the default back handling to leave the screen after the success toast.
                super.onBackPressed();
            } else {
                // The reply is parsed again as Res because ErrorMsg is not reachable through
                // IResponseWithList.
                Res o = JSON.parseObject(response, Res.class);
                DialogUtil.inform(this, o.ErrorMsg);
            }

        } catch (Exception e) {
            wait_dlg.dismiss();
            this.activity.showErr("解析返回值失败");
        } finally {
            wait_dlg.dismiss();
        }
    }


    /**
     * 提示Toast
     */
    private void showErr(final String err) {
        if (this == null) {
            return;
        }
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }


    @Keep
    public static class Res implements IResponseWithList {
        public int Result;
        public String ErrorCode;
        public String ErrorMsg;

        public boolean ok() {
            return Result == 0;
        }

        public int size() {
            return 0;
        }

        public Object data() {
            return null;
        }
    }

}
