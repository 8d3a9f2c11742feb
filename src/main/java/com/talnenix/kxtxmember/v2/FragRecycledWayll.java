/*
 * Shows the user's waybills queried with Status 3 from the Ztc service as a paged, read-only list.
 * params() sends the same service request as FragRecycleWayll but adds PageIndex and PageSize, and
 * loadByPage() marks the list as paged. parseResponse() binds the reply into Res for the list, and
 * MyAdapter2 renders each Res.Item in the same row layout as FragRecycleWayll with the sign-off
 * button hidden, so rows offer no action.
 */
package com.talnenix.kxtxmember.v2;

import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class FragRecycledWayll extends FragWithList<FragRecycledWayll.Res.Item> {
    @Override protected boolean needDecrypt() { return false; }
    @Override protected MyAdapter<Res.Item> newAdapter() { return new MyAdapter2(this); }
    /**
     * fastjson binds reply keys onto Res by field name, so the field names below must match the
     * server's JSON keys.
     */
    @Override protected IResponseWithList parseResponse(String json) { return JSON.parseObject(json, Res.class); }
    /**
     * Returns true from loadByPage(), matching the PageIndex and PageSize in the request body.
     */
    @Override protected boolean loadByPage() { return true; }
    @Override protected boolean isZtcApi() { return true; }
    @Override protected String api() { return ""; }
    private int pageIndex = 1;

    @Override
    protected RequestParams params() {
        JSONObject jo = new JSONObject();
        try {
            // If encryption throws, only the trace is printed and the request is still built
            // without a SecurityKey entry.
            jo.put("SecurityKey", EncryptionUtil.encrypt("00000000-0000-0000-0000-000000000000"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
        jo.put("UserID", mgr.getVal(UniqueKey.APP_USER_ID));
        // Status 3 is what separates this list from FragRecycleWayll, which queries Status 2
        // without paging.
        jo.put("Status", 3);
        // The page number comes from nextPageIndex() on the base fragment, and each request asks
        // for at most 10 rows.
        jo.put("PageIndex", nextPageIndex());
        jo.put("PageSize", 10);

        RequestParams params = new RequestParams();
        params.put("servicename", "Webapi.GetAutoTransactionWayList");
        // timespan is the current epoch time in milliseconds as a decimal string, computed fresh
        // for every page request.
        String timespan = System.currentTimeMillis() + "";
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());


        return params;
    }

    /**
     * Caches one row's child views in the row view's tag so recycled rows skip the lookups; it
     * mirrors the holder in FragRecycleWayll because both use the same row layout.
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

    private static class MyAdapter2 extends MyAdapter<Res.Item> {
        private FragRecycledWayll frag;
        public MyAdapter2(FragRecycledWayll fragment) {
            super(fragment);
            frag = fragment;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and attaches its holder only when no recycled view is passed in;
            // otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.autotrade, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Res.Item item = data.get(position);
            holder.waybillon_autotrade.setText(item.WaybillNo);
            holder.start_autotrade.setText(item.BeginStationName);
            holder.end_autotrade.setText(item.EndStationName);
            holder.type_autotrade.setText(item.TotalGoodsName);
            holder.count_autotrade.setText(item.TotalGoodsQuantity + "件");
            holder.weight_autotrade.setText(item.TotalGoodsWeight + "公斤");
            holder.volume_autotrade.setText(item.TotalGoodsVolume + "m³");
            // GONE rather than INVISIBLE, so the shared layout's sign-off button takes no space
            // and these rows offer no action.
            holder.commit_autotrade.setVisibility(View.GONE);
            holder.yunpricevalue_autotrade.setText(item.FreightFee);
            holder.sendpricevalue_autotrade.setText(item.DeliverFee);
            holder.line1_autotrade.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.line2_autotrade.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.sum_autotrade.setText(item.TotalFee);
            // IsReturn is shown as one of two fixed characters, the same mapping FragRecycleWayll
            // uses.
            holder.isreturn_autotrade.setText(item.IsReturn ? "有" : "无");
            return convertView;
        }

    }

    @Keep public static class Res implements IResponseWithList {
        @Override
        public boolean ok() {
            return Result == 0;
        }

        @Override
        public int size() {
            // size() counts only the rows in this page's Data list, not TotalCount.
            return Data.size();
        }

        @Override
        public Object data() {
            return Data;
        }

        public int Result;
        public String ErrorMsg;
        public String ErrorCode;
        public int TotalCount;
        public List<Item> Data;

        @Keep
        public static class Item {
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
