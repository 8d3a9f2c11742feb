/*
 * Lists waybills waiting for confirmation of automatic trading and lets the user confirm them one
 * at a time. As a FragWithList subclass it supplies the adapter, the request parameters for
 * Webapi.GetAutoTransactionWayList and a parser into Res. MyAdapter2 binds each Res.Item into a
 * recycled row through ViewHolder. Each row's button posts Webapi.ConfirmAutoTransactionWayList
 * for that one waybill and removes the item when Result is 0. Both requests wrap the same JSON
 * (encrypted key, phone number, user id from the inherited mgr) inside servicename, timespan and
 * params form fields.
 */
package com.talnenix.kxtxmember.v2;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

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
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class AutoTrade extends FragWithList<AutoTrade.Res.Item>
    {
        /**
         * A new MyAdapter2 on each call, bound to this fragment so its rows can reach mgr and
         * getActivity().
         */
        @Override
        protected MyAdapter<Res.Item> newAdapter()
            {
                return new MyAdapter2(this);
            }

        @Override
        protected boolean needDecrypt()
            {
                return false;
            }

        /**
         * Maps the whole JSON body onto Res, whose ok() tests Result == 0 and whose data() returns
         * the Data list of rows.
         */
        @Override
        protected IResponseWithList parseResponse(String json)
            {
                return JSON.parseObject(json, Res.class);
            }

        @Override
        protected boolean isZtcApi()
            {
                return true;
            }

        /**
         * The path is empty; the service this list calls is named by the servicename field built
         * in params().
         */
        @Override
        protected String api()
            {
                return "";
            }

        @Override
        protected RequestParams params()
            {
                // If encryption throws, the stack trace is printed and the request is still built,
                // just without a SecurityKey field.
                JSONObject jo = new JSONObject();
                try
                    {
                        jo.put("SecurityKey",
                                EncryptionUtil
                                        .encrypt("00000000-0000-0000-0000-000000000000"));
                    }
                catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                // mgr is inherited from FragWithList; PhoneNumber and UserID come from the stored
                // account, and Status is fixed at 1.
                jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
                jo.put("UserID", mgr.getVal(UniqueKey.APP_USER_ID));
                jo.put("Status", 1);

                // Wraps the call in three form fields: servicename names the call, timespan is the
                // current time in milliseconds as a decimal string, and params carries the JSON
                // above serialized as text.
                RequestParams params = new RequestParams();
                params.put("servicename", "Webapi.GetAutoTransactionWayList");
                String timespan = "" + System.currentTimeMillis();
                params.put("timespan", timespan);
                params.put("params", jo.toJSONString());
                return params;
            }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
            {
                super.onItemClick(parent, view, position, id);
            }

        /**
         * Caches a row's child views so findViewById runs once per inflated row; the holder is
         * stored as the row's tag and reused when the view is recycled.
         */
        private static class ViewHolder
            {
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
                public View line1_autotrade;
                public View line2_autotrade;
                public TextView isreturn_autotrade;

                ViewHolder(View view)
                    {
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
                        this.line1_autotrade = view.findViewById(R.id.line1_autotrade);
                        this.line2_autotrade = view.findViewById(R.id.line2_autotrade);
                        this.isreturn_autotrade = (TextView) view.findViewById(R.id.isreturn_autotrade);
                    }
            }

        /**
         * Binds Res.Item rows and owns the confirm action; frag is assigned after super(f) and
         * gives access to mgr and the hosting activity.
         */
        private static class MyAdapter2 extends MyAdapter<Res.Item>
            {
                public MyAdapter2(AutoTrade f)
                    {
                        super(f);
                        frag = f;
                    }

                private AutoTrade frag;

                @Override
                public View getView(int position, View convertView,
                        ViewGroup parent)
                    {
                        ViewHolder holder;
                        // A null convertView means no recycled row is available, so one is
                        // inflated and its holder attached as tag; otherwise the holder is read
                        // back from the tag.
                        if (convertView == null)
                            {
                                convertView = inflater
                                        .inflate(R.layout.autotrade, null);
                                holder = new ViewHolder(convertView);
                                convertView.setTag(holder);
                            }
                        else
                            {
                                holder = (ViewHolder) convertView.getTag();
                            }
                        // item is final so the button listener below captures this row's item; the
                        // listener is replaced on every bind, so a recycled row never confirms the
                        // waybill it showed before.
                        final Res.Item item = data.get(position);
                        holder.waybillon_autotrade.setText(item.WaybillNo);
                        holder.start_autotrade.setText(item.BeginStationName);
                        holder.end_autotrade.setText(item.EndStationName);
                        holder.type_autotrade.setText(item.TotalGoodsName);
                        // Quantity, weight and volume strings get unit suffixes: a quantity of "3"
                        // shows as "3件" and a weight of "120" as "120公斤".
                        holder.count_autotrade.setText(item.TotalGoodsQuantity
                                + "件");
                        holder.weight_autotrade.setText(item.TotalGoodsWeight
                                + "公斤");
                        holder.volume_autotrade.setText(item.TotalGoodsVolume
                                + "m³");
                        holder.yunpricevalue_autotrade.setText(item.FreightFee);
                        holder.sendpricevalue_autotrade.setText(item.DeliverFee);

                        // Both divider views are switched to software layer rendering each time a
                        // row is bound.
                        holder.line1_autotrade.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        holder.line2_autotrade.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                        holder.sum_autotrade.setText(item.TotalFee);
                        // IsReturn true shows "有"; false shows "无".
                        holder.isreturn_autotrade.setText(item.IsReturn ? "有":"无");
                        // 此处添加按钮的事件
                        holder.commit_autotrade
                                .setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                            {

                                                // A new client per click, declared final so the
                                                // dismiss listener below can cancel its requests.
                                                final AsyncHttpClient client = new AsyncHttpClient();
                                                String url = new HttpConstant()
                                                        .getZtcAddr();

                                                JSONObject jo = new JSONObject();
                                                try
                                                    {
                                                        jo.put("SecurityKey",
                                                                EncryptionUtil
                                                                        .encrypt("00000000-0000-0000-0000-000000000000"));
                                                    }
                                                catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                // Same key, phone number and user id as params(),
                                                // plus WaybillIds as a one-element list holding this
                                                // row's WaybillID, so each click confirms exactly
                                                // one waybill.
                                                String userId = frag.mgr.getVal(UniqueKey.APP_USER_ID);
                                                jo.put("PhoneNumber", frag.mgr.getVal(UniqueKey.APP_MOBILE));
                                                jo.put("UserID", userId);
                                                ArrayList<String> id = new ArrayList<String>();
                                                id.add(item.WaybillID);
                                                jo.put("WaybillIds", id);

                                                RequestParams params = new RequestParams();
                                                params.put("servicename", "Webapi.ConfirmAutoTransactionWayList");
                                                String timespan = "" + System.currentTimeMillis();
                                                params.put("timespan", timespan);
                                                params.put("params", jo.toJSONString());
                                                // The progress dialog covers the request; dismissing
                                                // it, whether by the user or by a callback, calls
                                                // cancelRequests for the fragment's activity with
                                                // interruption allowed.
                                                final CustomProgressDialog dlg = CustomProgressDialog
                                                        .createDialog(frag
                                                                        .getActivity(),
                                                                0);
                                                dlg.setMessage("正在加载...");
                                                dlg.setOnDismissListener(new DialogInterface.OnDismissListener()
                                                    {
                                                        @Override
                                                        public void onDismiss(DialogInterface arg0)
                                                            {
                                                                client.cancelRequests(frag.getActivity(), true);
                                                            }
                                                    });
                                                dlg.show();
                                                // The timeout is set to 30 * 1000 = 30000 before
                                                // post so that it applies to this request.
                                                client.setTimeout(30 * 1000);
                                                client.post(url, params, new AsyncHttpResponseHandler()
                                                    {
                                                        @Override
                                                        @SuppressLint("ShowToast")
                                                        public void onSuccess(
                                                                int i,
                                                                Header[] headers,
                                                                byte[] bytes)
                                                            {
                                                                String response = new String(
                                                                        bytes);
                                                                // The dialog is dismissed before the body is parsed,
                                                                // so it closes even if parsing throws.
                                                                dlg.dismiss();
                                                                JSONObject json = JSONObject
                                                                        .parseObject(response);
                                                                // Result 0 means the waybill was confirmed, so the
                                                                // item is removed from the adapter's data and the
                                                                // list redrawn; any other value shows the server's
                                                                // ErrorMsg and leaves the row in place.
                                                                if (json.getIntValue("Result") == 0)
                                                                    {
                                                                        remove(item);
                                                                        notifyDataSetChanged();
                                                                    }
                                                                else
                                                                    {
                                                                        DialogUtil
                                                                                .inform(frag.getActivity(), json
                                                                                        .getString("ErrorMsg")

                                                                                );
                                                                        // 提交失败
                                                                        dlg.dismiss();
                                                                    }
                                                            }

                                                        @Override
                                                        @SuppressLint("ShowToast")
                                                        public void onFailure(
                                                                int i,
                                                                Header[] headers,
                                                                byte[] bytes,
                                                                Throwable throwable)
                                                            {
                                                                // This message is shown for every failure callback,
                                                                // whatever the cause, and then the progress dialog
                                                                // is closed.
                                                                DialogUtil
                                                                        .inform(frag
                                                                                        .getActivity(),
                                                                                "请求超时，请检查网络重试");
                                                                dlg.dismiss();
                                                            }
                                                    });


                                            }
                                    });
                        return convertView;
                    }
            }

        /**
         * Top-level response for the waiting list; field names must match the JSON keys exactly,
         * because fastjson maps public fields by name.
         */
        @Keep
        public static class Res implements IResponseWithList
            {

                public List<Item> Data;
                public String ErrorCode;
                public String ErrorMsg;
                public int Result;
                public int TotalCount;

                @Override
                public boolean ok()
                    {
                        return Result == 0;
                    }

                @Override
                public int size()
                    {
                        // Dereferences Data directly, so a response without Data makes size()
                        // throw NullPointerException.
                        return Data.size();
                    }

                @Override
                public Object data()
                    {
                        return Data;
                    }

                /**
                 * One waybill row; fees and goods figures arrive as strings and are displayed
                 * without conversion.
                 */
                @Keep
                public static class Item
                    {
                        public String BeginStationName;
                        public String DeliverFee;
                        public String EndStationName;
                        public String FreightFee;
                        public boolean IsReturn;
                        public String TotalFee;
                        public String TotalGoodsName;
                        public String TotalGoodsQuantity;
                        public String TotalGoodsVolume;
                        public String TotalGoodsWeight;
                        public String WaybillID;
                        public String WaybillNo;
                    }

            }
    }
