/*
 * Shows the waybills bound to one vehicle and lets the user check some of them and unbind them.
 * The vehicle id comes in as an intent extra keyed by TAG. params() encrypts that id into the
 * "data" field of the list request to api(), and parseResponse decrypts the reply into Res, whose
 * items feed MyAdapter2. Checkbox state is stored on each Res.Item, so the submit button reads the
 * selection straight from the adapter's data. It posts the selected waybill numbers to the cancel
 * endpoint and refreshes the list when the server reports success.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class FragDispatchedOrder extends FragWithList<FragDispatchedOrder.Res.Item> {
    /**
     * Also serves as the intent extra key for the vehicle id: onCreateView reads it and
     * jumpToDispatchOrder writes it.
     */
    public static String TAG ="FragDispatchedOrder";
    /**
     * Replaced on every cancelBind call; both HTTP callbacks dismiss whichever dialog the field
     * holds when they run.
     */
    CustomProgressDialog longDlg;
    /**
     * Overwritten in onCreateView; params() and cancelBind both send whatever value it holds at
     * that point.
     */
    private String vehicleId ="";
    private Button summit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // getStringExtra returns null when the launching intent carries no extra under TAG.
        vehicleId = getActivity().getIntent().getStringExtra(TAG);
        Log.i(TAG, vehicleId);

        summit =(Button) v.findViewById(R.id.summit);
        summit.setText("取消绑定");
        summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // getSelectedTask returns null rather than an empty array when nothing is checked,
                // so the null test is the check that catches an empty selection.
                JSONArray tasks = ((MyAdapter2) adapter).getSelectedTask();
                if(null != tasks
                        && !TextUtils.isEmpty(tasks.toJSONString())
                        && !(tasks.isEmpty()))
                    cancelBind(tasks);
                else
                    toast("请选择需要取消绑定的订单");
            }
        });
        return v;
    }

    private void cancelBind(JSONArray tasks) {
        // Request body is {userId, vehicleId, waybills:[waybillNo...]}, encrypted as a whole into
        // the single "data" form field.
        JSONObject jo = new JSONObject();
        jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
        jo.put("vehicleId", vehicleId);
        jo.put("waybills", tasks);
        AsyncHttpClient client = new AsyncHttpClient();
        String url = (new HttpConstant()).getAppSvrAddr() + "ordervehicle/cancelOrderVehicle";
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The dialog is shown before the post starts, and each callback path dismisses it.
        longDlg = CustomProgressDialog.createDialog(getActivity(), 1);
        longDlg.setMessage("正在提交");
        longDlg.show();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is encrypted text: it is decrypted and then parsed as ResNew, and
                // r.ok() decides between the success toast and showing the server's msg.
                String response = new String(bytes);
                longDlg.dismiss();
                Log.i("mytest", response);
                try {
                    ResNew r = JSON.parseObject(EncryptionUtil.descrypt(response), ResNew.class);
                    Log.i("mytest", EncryptionUtil.descrypt(response));
                    if(r.ok()) {
                        Toast.makeText(getActivity(), "取消绑定成功！", Toast.LENGTH_LONG).show();
                        // Refreshes the list so the rows reflect the server state after the
                        // unbind.
                        pullToRefresh();
                    }else{
                        DialogUtil.inform(getActivity(), r.msg);
                    }
                } catch (Exception e) {
                    // Reached on any decrypt or parse failure, or when the parse yields null. The
                    // unbind may already have happened on the server, so the user is asked to
                    // refresh rather than retry.
                    longDlg.dismiss();
                    e.printStackTrace();
                    toast("返回结果无法识别，请刷新列表确认是否已取消绑定");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                longDlg.dismiss();
                // Every failure callback, whatever its status code or cause, is reported to the
                // user as a timeout.
                toast("请求超时，请检查网络重试");
            }
        });
    }

    @Override
    protected MyAdapter<Res.Item> newAdapter() {
        return new MyAdapter2(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.dispatched_order;
    }

    /**
     * Adds checkbox binding and selection gathering to the list adapter; selection lives in the
     * Item objects, not in the row views.
     */
    private static class MyAdapter2 extends MyAdapter<Res.Item>{
        public MyAdapter2(FragWithList<Res.Item> f) {
            super(f);
        }
        /**
         * Example: items A (checked) and B (unchecked) give ["A"], while no checked items give
         * null.
         */
        public JSONArray getSelectedTask() {
            JSONArray arr = new JSONArray();
            for(Res.Item item : data) {
                if(item.isChecked())
                    arr.add( item.waybillNo);
            }
            if(arr.isEmpty()) {
                arr = null;
            }
            return arr;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated and gets a ViewHolder tag only when
            // convertView is null, and otherwise the cached holder is reused.
            ViewHolder holder =null;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.dispatch_order_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else
                holder= (ViewHolder) convertView.getTag();
            final Res.Item item = data.get(position);

            // The old listener must be removed before setChecked, or restoring a recycled row's
            // state would fire the previous item's listener and toggle the wrong item.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(item.isChecked());
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    // Flips rather than copying arg1; this stays in step because the listener is
                    // attached only after the box already shows item.isChecked().
                    item.toggle();
                }
            });
            holder.orderId.setText("运单号：" + item.waybillNo);
            holder.fahuoren.setText("发货人：" + item.consignerName);
            holder.from.setText("始发地：" + item.consignerCity);
            holder.to.setText("到达地：" + item.consigneeCity);
            // Example: cargoName "Cloth", piece "3", weight "120", volume "1.5" give "货物描述：Cloth
            // 3件 120公斤 1.5m³"; a null field prints as "null".
            holder.goods.setText("货物描述：" + item.cargoName + " " + item.piece +  "件 " + item.weight + "公斤 " + item.volume + "m³");
            return convertView;
        }
    }

    /**
     * Holds each row's findViewById results so recycled rows skip the lookups.
     */
    private static class ViewHolder {
        public TextView orderId;
        public TextView threeOrderId;
        public TextView xiadanren;
        public TextView fahuoren;
        public CheckBox check;
        public TextView from;
        public TextView to;
        public TextView goods;
        ViewHolder(View view){
            orderId = (TextView) view.findViewById(R.id.orderId);
            threeOrderId = (TextView) view.findViewById(R.id.threeOrderId);
            xiadanren = (TextView) view.findViewById(R.id.xiadanren);
            fahuoren = (TextView) view.findViewById(R.id.fahuoren);
            check = (CheckBox) view.findViewById(R.id.check);
            from = (TextView) view.findViewById(R.id.from);
            to = (TextView) view.findViewById(R.id.to);
            goods = (TextView) view.findViewById(R.id.goods);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    protected IResponseWithList parseResponse(String json) {
        try {
            // If decryption throws, json keeps the raw body and parsing is tried on that.
            json = EncryptionUtil.descrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JSON.parseObject(json, Res.class);
    }

    @Override
    protected String api() {
        return "ordervehicle/searchOrderVehicle";
    }

    /**
     * The decrypting for this screen happens in parseResponse instead.
     */
    @Override
    protected boolean needDecrypt() {
        return false;
    }

    @Override
    protected RequestParams params() {
        JSONObject jo = new JSONObject();
        jo.put("vehicleId", vehicleId);
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            // An encryption failure makes this method return null instead of parameters without
            // the data field.
            params = null;
        }
        return params;
    }

    /**
     * The whole list comes from one request; params() sends no paging fields.
     */
    @Override
    protected boolean loadByPage() {
        return false;
    }

    @Override
    protected boolean isZtcApi() {
        return false;
    }

    @Keep
    public static class Res extends ResNew implements IResponseWithList {
        public List<Item> data;
        @Override
        public int size() {
            return data.size();
        }
        @Override
        public Object data() {
            return data;
        }
        @Keep
        public static class Item {
            public String id;
            public String orderNo;
            public String waybillNo;
            public String waybillId;
            public String consignerName;
            public String consignerProvince;
            public String consignerCity;
            public String consignerCounty;
            public String consignerAddress;
            public String consignerPhone;
            public String consigneeName;
            public String consigneeProvince;
            public String consigneeCity;
            public String consigneeCounty;
            public String consigneeAddress;
            public String consigneePhone;
            public String cargoName;
            public String piece;
            public String weight;
            public String volume;
            public String state;
            public String status;
            public String userId;
            public String userType;
            public String operatorStatus;
            public String taskType;
            public String xlocation;
            public String ylocation;
            public String deserveNo;
            public String isRelease;
            public String batchId;
            public String remark;
            public String charge;
            /**
             * Selection state for the checkbox, toggled only from getView; fastjson also maps a
             * "checked" key in the reply onto it if one is present.
             */
            public boolean checked;

            public boolean isChecked() {
                return checked;
            }

            public void toggle() {
                this.checked = !checked;
            }
        }
    }

    /**
     * Passes the same vehicle id on to DispatchOrder under the same key this fragment reads in
     * onCreateView.
     */
    public void jumpToDispatchOrder() {
        Intent i = new Intent(getActivity(), DispatchOrder.class);
        i.putExtra(TAG, vehicleId);
        getActivity().startActivity(i);
    }
}
