/*
 * Shows the user's waybills queried with Status 2 from the Ztc service and lets each one be signed
 * off from its row. params() builds the list request and parseResponse() binds the reply into Res,
 * whose ok(), size() and data() expose the result flag and rows through IResponseWithList.
 * newAdapter() supplies MyAdapter2, which renders each Res.Item and wires the row button to a
 * sign-off form. Confirming the form posts Webapi.StartStationSign for that waybill; a reply with
 * Result 0 removes the row from the adapter, and any other reply shows the server's ErrorMsg.
 */
package com.talnenix.kxtxmember.v2;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.talnenix.kxtxmember.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class FragRecycleWayll extends FragWithList<FragRecycleWayll.Res.Item> {
    @Override protected boolean needDecrypt() { return false; }
    @Override protected int getLayout() { return super.getLayout(); }
    @Override protected MyAdapter<Res.Item> newAdapter() { return new MyAdapter2(this); }
    /**
     * fastjson binds reply keys by name onto the public fields of Res and Res.Item, so these field
     * names must match the server's JSON keys exactly.
     */
    @Override protected IResponseWithList parseResponse(String json) { return JSON.parseObject(json, Res.class); }
    @Override protected boolean isZtcApi() { return true; }
    @Override protected String api() { return ""; }

    /**
     * Builds the list query: the whole business payload is one JSON string in the "params" form
     * field, and the target operation is chosen by "servicename".
     */
    @Override protected RequestParams params() {
        JSONObject jo = new JSONObject();
        try {
            // If encryption throws, the stack trace is printed and the request still goes out,
            // only without a SecurityKey entry.
            jo.put("SecurityKey", EncryptionUtil.encrypt("00000000-0000-0000-0000-000000000000"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Phone number and user ID come from values stored under UniqueKey through mgr, so the
        // list is scoped to the logged-in user.
        jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
        jo.put("UserID", mgr.getVal(UniqueKey.APP_USER_ID));
        // Status 2 is the only difference from the query in FragRecycledWayll, which sends 3 and
        // adds paging; this list sends no PageIndex or PageSize.
        jo.put("Status", 2);

        RequestParams params = new RequestParams();
        params.put("servicename", "Webapi.GetAutoTransactionWayList");
        // timespan is the current time in epoch milliseconds written as a decimal string, e.g. a
        // 13-digit value, and is rebuilt on every call.
        String timespan = System.currentTimeMillis() + "";
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());

        return params;
    }

    /**
     * Caches one row's child views so a recycled row reuses them instead of calling findViewById
     * again; it is stored in the row view's tag.
     */
    private static class ViewHolder {
        public TextView waybillon_autotrade;
        public TextView start_autotrade;
        public TextView end_autotrade;
        public TextView type_autotrade;
        public TextView count_autotrade;
        public TextView weight_autotrade;
        public TextView volume_autotrade;
        public Button commit_autotrade;
        public TextView yunpricevalue_autotrade;
        public TextView sendpricevalue_autotrade;
        public TextView sum_autotrade;
        public TextView beizhu_autotrade;
        public TextView isreturn_autotrade;
        public View line1_autotrade;
        public View line2_autotrade;
        ViewHolder(View view) {
            this.waybillon_autotrade = (TextView) view.findViewById(R.id.waybillon_autotrade);
            this.start_autotrade = (TextView) view.findViewById(R.id.start_autotrade);
            this.end_autotrade = (TextView) view.findViewById(R.id.end_autotrade);
            this.type_autotrade = (TextView) view.findViewById(R.id.type_autotrade);
            this.count_autotrade = (TextView) view.findViewById(R.id.count_autotrade);
            this.weight_autotrade = (TextView) view.findViewById(R.id.weight_autotrade);
            this.volume_autotrade = (TextView) view.findViewById(R.id.volume_autotrade);
            this.commit_autotrade = (Button) view.findViewById(R.id.commit_autotrade);
            this.yunpricevalue_autotrade = (TextView) view.findViewById(R.id.yunpricevalue_autotrade);
            this.sendpricevalue_autotrade = (TextView) view.findViewById(R.id.sendpricevalue_autotrade);
            this.sum_autotrade = (TextView) view.findViewById(R.id.sum_autotrade);
            this.beizhu_autotrade = (TextView) view.findViewById(R.id.beizhu_autotrade);
            this.isreturn_autotrade = (TextView) view.findViewById(R.id.isreturn_autotrade);
            this.line1_autotrade = view.findViewById(R.id.line1_autotrade);
            this.line2_autotrade = view.findViewById(R.id.line2_autotrade);

        }
    }

    /**
     * Keeps the fragment under its concrete type so the click handlers can reach its activity and
     * its mgr.
     */
    private static class MyAdapter2 extends MyAdapter<Res.Item> {
        private FragRecycleWayll frag;
        public MyAdapter2(FragRecycleWayll fragment) {
            super(fragment);
            frag = fragment;
        }
        private void toast(String str) {
            Toast.makeText(frag.getActivity(),str, Toast.LENGTH_SHORT).show();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so the layout is inflated and
            // its holder attached; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.autotrade, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // item is final so the listeners created below keep this position's waybill; because
            // the listener is replaced on every bind, a recycled row's button always acts on the
            // item it currently shows.
            final Res.Item item = data.get(position);
            holder.waybillon_autotrade.setText(item.WaybillNo);
            holder.start_autotrade.setText(item.BeginStationName);
            holder.end_autotrade.setText(item.EndStationName);
            holder.type_autotrade.setText(item.TotalGoodsName);
            holder.count_autotrade.setText(item.TotalGoodsQuantity + "件");
            holder.weight_autotrade.setText(item.TotalGoodsWeight + "公斤");
            holder.volume_autotrade.setText(item.TotalGoodsVolume + "m³");
            holder.commit_autotrade.setText("回单\n签收");
            // IsReturn is shown as one of two fixed characters rather than as text from the
            // server.
            holder.isreturn_autotrade.setText(item.IsReturn ? "有" : "无");
            holder.yunpricevalue_autotrade.setText(item.FreightFee);
            holder.sendpricevalue_autotrade.setText(item.DeliverFee);
            holder.line1_autotrade.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.line2_autotrade.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.sum_autotrade.setText(item.TotalFee);
            // Opens a form with signer, ID number and remark fields; Cancel only closes it, while
            // Confirm validates and submits.
            holder.commit_autotrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CancelDialog c = new CancelDialog(frag.getActivity(), R.style.CancelDialog);
                    c.setContentView(R.layout.cancel_account);
                    final EditText signer = (EditText) c.findViewById(R.id.sign_dialog);
                    final EditText cardnum = (EditText) c.findViewById(R.id.cardnum_dialog);
                    final EditText remark = (EditText) c.findViewById(R.id.remark_dialog);
                    Button cancel = (Button) c.findViewById(R.id.cancel_dialog);
                    Button confirm = (Button) c.findViewById(R.id.confirm_dialog);

                    cancel.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            c.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            // Signer and ID number are required and are checked in that order, so
                            // only the first missing one is reported; the remark may be left
                            // empty.
                            if (StringUtils.IsEmptyOrNullString(signer.getText().toString())) {
                                toast("签收人 不能为空");
                            } else if (StringUtils.IsEmptyOrNullString(cardnum.getText().toString())) {
                                toast("证件号 不能为空");
                            } else {
                                // A new client is made per submission, so cancelRequests in the
                                // dismiss listener only affects this one sign-off call.
                                final AsyncHttpClient client = new AsyncHttpClient();
                                String url = new HttpConstant().getZtcAddr();
                                JSONObject jo = new JSONObject();
                                try {
                                    jo.put("SecurityKey", EncryptionUtil.encrypt("00000000-0000-0000-0000-000000000000"));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                String userId = frag.mgr.getVal(UniqueKey.APP_USER_ID);
                                jo.put("PhoneNumber", frag.mgr.getVal(UniqueKey.APP_MOBILE));
                                jo.put("UserID", userId);
                                // The request identifies the waybill by WaybillID, not by the
                                // WaybillNo shown in the row.
                                jo.put("WaybillId", item.WaybillID);
                                jo.put("IDCard", cardnum.getText().toString());
                                jo.put("Remark", remark.getText().toString());
                                jo.put("Signer", signer.getText().toString());
                                jo.put("PicSt", "");

                                RequestParams params = new RequestParams();
                                params.put("servicename", "Webapi.StartStationSign");
                                String timespan = System.currentTimeMillis() + "";
                                params.put("timespan", timespan);
                                params.put("params", jo.toJSONString());
                                // The progress dialog is shown before the post, and its dismiss
                                // listener also closes the form and cancels this client's
                                // requests.
                                final CustomProgressDialog dlg = CustomProgressDialog.createDialog(frag.getActivity(), 0);
                                dlg.setMessage("正在加载...");
                                // Dismissing the progress dialog also closes the form and aborts the request
                                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        c.dismiss();
                                        client.cancelRequests(frag.getActivity(), true);
                                    }
                                });
                                dlg.show();
                                // With a 30 000 ms timeout, a server that stays silent ends in
                                // onFailure below.
                                client.setTimeout(30 * 1000);
                                client.post(url, params, new AsyncHttpResponseHandler() {
                                    @SuppressLint("ShowToast")
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        // The body is decoded with the platform default charset
                                        // before being parsed as JSON.
                                        String response = new String(responseBody);
                                        // Dismissing dlg also runs its dismiss listener, so the
                                        // form is dismissed again and cancelRequests is called
                                        // even after a reply has arrived.
                                        c.dismiss();
                                        dlg.dismiss();
                                        JSONObject json = JSONObject.parseObject(response);
                                        // Result 0 means the sign-off succeeded, the same rule
                                        // Res.ok() applies to the list reply.
                                        if (json.getIntValue("Result") == 0) {
                                            // The signed waybill is removed from the adapter's
                                            // data and the list redrawn, so it disappears without
                                            // reloading the list.
                                            remove(item);
                                            notifyDataSetChanged();
                                            Toast.makeText(frag.getActivity(), "回单签收成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            DialogUtil.inform(frag.getActivity(), json.getString("ErrorMsg"));
                                            dlg.dismiss();
                                        }
                                    }

                                    @SuppressLint("ShowToast")
                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        // Every failure, whether an HTTP error status or a network
                                        // error, shows the same timeout message and closes both
                                        // dialogs.
                                        c.dismiss();
                                        DialogUtil.inform(frag.getActivity(), "请求超时，请检查网络重试");
                                        dlg.dismiss();
                                    }
                                });
                            }
                        }
                    });
                    c.show();


                }
            });
            return convertView;
        }

    }

    @Keep public static class Res implements IResponseWithList {
        @Override
        public boolean ok() {
            return Result == 0;
        }

        @Override public int size() {
            return Data.size();
        }

        @Override public Object data() {
            return Data;
        }

        public int Result;
        public int TotalCount;
        public List<Item> Data;

        public String ErrorMsg;
        public String ErrorCode;

        /**
         * Every amount, count and measure arrives as a string and is shown as received, with units
         * appended in getView.
         */
        @Keep public static class Item {
            public String BeginStationName;
            public String DeliverFee;
            public String FreightFee;
            public String TotalFee;
            public String EndStationName;
            public String TotalGoodsName;
            public String TotalGoodsQuantity;
            public String TotalGoodsVolume;
            public String TotalGoodsWeight;
            public String WaybillID;
            public String WaybillNo;

            public boolean IsReturn;
        }
    }
}
