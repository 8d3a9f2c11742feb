/*
 * Lists the signed-in user's customer orders from the last month and lets each one be turned into
 * a waybill. FragWithList drives loading: it calls params() to build each page request, passes the
 * reply to parseResponse(), and feeds the Res size() and data() into the adapter made by
 * newAdapter(). onResume() reloads the list every time the fragment is shown again. Each row's
 * convert button opens CreateWaybill with the row's Row object attached as the "row" extra.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.content.Intent;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Res2;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class FragOrder2Waybill extends FragWithList<FragOrder2Waybill.Res.Dt.Row> {
    /**
     * Formats as four-digit year, two-digit month and two-digit day joined by dashes, which is the
     * form sent as BeginTime and EndTime.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * today and oneMonthAgo are recomputed on every params() call, so they always hold the range
     * sent with the latest request.
     */
    String today;
    String oneMonthAgo;
    @Override
    protected IResponseWithList parseResponse(String content) {
        // fastjson fills the public fields of Res by JSON key name; the result goes back as
        // IResponseWithList so the base class reads only size() and data().
        Res r = JSON.parseObject(content, Res.class);
        return r;
    }

    @Override
    protected String api() {
        return "";
    }

    @Override
    protected MyAdapter<Res.Dt.Row> newAdapter() {
        // The adapter keeps this fragment as frag, which getView() uses to start CreateWaybill.
        return new MyAdapter2(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including when the user comes back from CreateWaybill.
        pullToRefresh();
    }

    @Override
    protected boolean isZtcApi() {
        return true;
    }

    @Override
    protected boolean needDecrypt() {
        return false;
    }

    @Override
    protected RequestParams params() {
        JSONObject jo = new JSONObject();

        Calendar calendar = Calendar.getInstance();
        // Example: on the 31st of a month whose previous month is shorter, Calendar.add(MONTH, -1)
        // clamps to that month's last day, so the range stays about one month.
        today = sdf.format(calendar.getTime());
        calendar.add(Calendar.MONTH, -1);
        oneMonthAgo = sdf.format(calendar.getTime());

        try {
            // The stored user id is encrypted before sending; if encryption throws, the trace is
            // printed, UserId is left out and the request still goes ahead.
            jo.put("UserId", EncryptionUtil.encrypt(mgr.getVal(UniqueKey.APP_USER_ID,"")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The filter fields are sent as empty strings, so between requests only the date range and
        // the page number change.
        jo.put("OrderNo","");
        jo.put("TppOrderNo","");
        jo.put("CargoName","");
        jo.put("PickArea","");
        jo.put("PickArea","");
        jo.put("CustomerMobile","");
        jo.put("TPPAccount", "");
        jo.put("BeginTime", oneMonthAgo);
        jo.put("EndTime", today);
        jo.put("StatusName", "");
        jo.put("CustomerName", "");

        jo.put("PageSize", 10);
        // Ten rows per page; nextPageIndex() from the base class picks the page, so paging follows
        // the base class's state.
        jo.put("CurrentPage", nextPageIndex());
        RequestParams ps = new RequestParams();
        // servicename names the remote method, timespan is the current time in milliseconds as
        // text, and params carries the whole filter object as one JSON string.
        ps.put("servicename", "WebApi.v2.GetCustomerOrderList");
        String timespan = System.currentTimeMillis() + "";
        ps.put("timespan", timespan);
        ps.put("params", jo.toJSONString());

        return ps;
    }

    @Keep
    public static class Res extends Res2 implements IResponseWithList {
        public Dt Data;

        @Keep
        public static class Dt {
            public int TotalOrderCounts;

            public List<Row> Rows;

            @Keep
            public static class Row implements Serializable {
                public String OrderID;
                public String OrderNo;
                public String TppOrderNo;
                public String BillMaker;
                public String LastModifyTime;
                public String InputTime;
                public String RequirePickupTime;
                public String CargoName;
                public String SenderCompany;
                public int OrderSourceType;
                public String SenderName;
                public String SenderMobile;
                public String SenderPhone;
                public String SenderAddress;
                public String ReceiverCompany;
                public String ReceiverName;
                public String ReceiverMobile;
                public String ReceiverPhone;
                public String ReceiverAddress;
                public String TotalGoodsQuantity;
                public String TotalGoodsWeight;
                public String TotalGoodsVolume;
                public String TotalGoodsPrice;
                public String BeginStation;
                public String EndStation;
                public String PickArea;
                public String SendArea;
                public String StatusName;
                public String PickupFee;
                public String SendFee;
                public String PlatformAccount;
                public String PointName;
                public String PickupRequire;
                public String Remark;
                public String OrderSourcerID;

            }
        }

        @Override
        public int size() {
            // Needs both Data and Rows present in the reply; the base class gets the page's row
            // count here and the list itself from data().
            return Data.Rows.size();
        }

        @Override
        public Object data() {
            return Data.Rows;
        }
    }

    private static class MyAdapter2 extends MyAdapter<Res.Dt.Row> {
        public MyAdapter2(FragWithList<Res.Dt.Row> f) {
            super(f);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order2waybill_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
// 预约单号、物流单号、发货地、收货地、货物名称、总件数+总重+总体积、备注、转单
            final Res.Dt.Row item = data.get(position);
            holder.remark.setText(item.Remark);
            holder.no.setText(item.OrderNo);
            holder.lsno.setText(item.TppOrderNo);
            holder.from_city.setText(item.BeginStation);
            holder.to_city.setText(item.EndStation);
            holder.goods_name.setText(item.CargoName);
            // Example: quantity 3, weight 120 and volume 1.5 show as "3件 120公斤 1.5m³", since the
            // three values are joined with their unit suffixes.
            holder.goods_info.setText(item.TotalGoodsQuantity +"件 " + item.TotalGoodsWeight +"公斤 "+item.TotalGoodsVolume+"m³");

            // The listener is set again on every bind so a recycled view's button always carries
            // the row now shown, held in the final item.
            holder.btnZhuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(frag.getActivity(), CreateWaybill.class);
                    i.putExtra("row", item);
                    frag.startActivity(i);
                }
            });
            return convertView;
        }

    }

    /**
     * Holds the row's views, looked up once when the row is inflated; remark is an EditText while
     * the rest are TextViews.
     */
    private static class ViewHolder {
        public TextView no;
        public TextView lsno;
        public TextView from_city;
        public TextView to_city;
        public TextView goods_name;
        public TextView goods_info;
        public TextView btnZhuan;
        public EditText remark;

        ViewHolder(View view) {
            no = (TextView) view.findViewById(R.id.no);
            lsno = (TextView) view.findViewById(R.id.lsno);
            from_city = (TextView) view.findViewById(R.id.from_city);
            to_city = (TextView) view.findViewById(R.id.to_city);
            goods_name = (TextView) view.findViewById(R.id.goods_name);
            goods_info = (TextView) view.findViewById(R.id.goodsInfo);
            btnZhuan = (TextView) view.findViewById(R.id.zhuan);
            remark = (EditText) view.findViewById(R.id.remark);
        }
    }
}
