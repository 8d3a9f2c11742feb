/*
 * Lists orders from order/lookSignTasks using the shared FragWithList machinery. The request sends
 * the user's mobile encrypted into a "data" parameter, and the reply is parsed with
 * FragOrderTaken's Res model. Each item is either a plain order or a task order. A read-only row
 * shows the item, its label depends on which kind it is, and its one button opens the matching
 * detail screen.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.Status;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

public class FragOrderFinished extends FragWithList<FragOrderTaken.IItem> {

    @Override
    protected FragWithList.MyAdapter<FragOrderTaken.IItem> newAdapter() {
        return new MyAdapter2(this);
    }

    @Override
    protected IResponseWithList parseResponse(String responseBody) {
        return JSON.parseObject(responseBody, FragOrderTaken.Res.class);
    }

    @Override
    protected String api() {
        return "order/lookSignTasks";
    }

    @Override
    protected RequestParams params() {
        // Only the mobile number is sent; no paging fields are added here.
        JSONObject jo = new JSONObject();
        jo.put("mobile", mgr.getVal(UniqueKey.APP_MOBILE));
        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            // If encryption fails, the method returns null in place of params.
            params = null;
        }

        return params;
    }

    @Override
    protected boolean isZtcApi() {
        return false;
    }

    @Override
    protected boolean autoRefreshForSecondAndLaterResume() {
        return false;
    }

    /**
     * This row adapter works over the base adapter's data list. Each row is filled through the
     * IItem interface, and the Status map turns the status code into display text.
     */
    private static class MyAdapter2 extends FragWithList.MyAdapter<FragOrderTaken.IItem> {
        Status statusMap = new Status();

        public MyAdapter2(FragWithList<FragOrderTaken.IItem> f) {
            super(f);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_finished_list_item,
                        null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FragOrderTaken.IItem item = data.get(position);
            // Orders get the "order number" label and every other item gets the "delivery number"
            // label.
            holder.number_dd.setText((item instanceof FragOrderTaken.Res.Order ? "订单号：" : "配送单号：")
                    + item.getDDNo());
            holder.number_yd.setText("运单号：" + item.getYDNo());
            holder.from.setText(item.getFrom());
            holder.to.setText(item.getTo());
            holder.goods.setText(item.getGoodsInfo());
            holder.note.setText("备注：" + item.getNote());
            holder.status.setText(statusMap.get(item.getStatus()));
            holder.action0.setText("查看");
            holder.action0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i;
                    // Orders open ViewOrderAndYundan. Any other item is cast to TaskOrder and
                    // opens ViewTaskOrder, so an item of a third type would throw
                    // ClassCastException here. Both pass the item's id under ExtraKeys.ID.
                    if (item instanceof FragOrderTaken.Res.Order) {
                        i = new Intent(context, ViewOrderAndYundan.class);
                        i.putExtra(ExtraKeys.ID.toString(), ((FragOrderTaken.Res.Order) item).id);
                    } else {
                        i = new Intent(context, ViewTaskOrder.class);
                        i.putExtra(ExtraKeys.ID.toString(),
                                ((FragOrderTaken.Res.TaskOrder) item).id);
                    }
                    // The activity is started through the fragment held by the base adapter.
                    frag.startActivity(i);
                }
            });
            return convertView;
        }

    }

    /**
     * Looks up each inflated row's views once, so getView can refill a recycled row without
     * searching its view tree again.
     */
    private static class ViewHolder {
        public TextView time_left;
        public TextView number_dd;
        public TextView number_yd;
        public TextView from;
        public TextView to;
        public TextView goods;
        public TextView note;
        public TextView status;
        public Button action0;

        ViewHolder(View view) {
            time_left = (TextView) view.findViewById(R.id.time_left);
            number_dd = (TextView) view.findViewById(R.id.number_dd);
            number_yd = (TextView) view.findViewById(R.id.number_yd);
            from = (TextView) view.findViewById(R.id.from);
            to = (TextView) view.findViewById(R.id.to);
            goods = (TextView) view.findViewById(R.id.goods);
            note = (TextView) view.findViewById(R.id.note);
            status = (TextView) view.findViewById(R.id.status);
            action0 = (Button) view.findViewById(R.id.action0);
        }
    }
}
