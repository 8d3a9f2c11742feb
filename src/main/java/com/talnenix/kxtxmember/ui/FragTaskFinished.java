/*
 * Lists the current user's finished tasks on a screen built on FragWithList, which this class
 * configures through overrides: the adapter, the API path, the request parameters, response
 * parsing and two flags. params() encrypts a JSON request for page 1 with a page size of 50 into
 * one data field. parseResponse maps the reply into Res, whose taskActives list is exposed through
 * size() and data(). MyAdapter2 renders each Item into a task_finished_list_item row, reusing rows
 * through ViewHolder.
 */
package com.talnenix.kxtxmember.ui;

import android.content.Intent;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.ExtraKeys;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class FragTaskFinished extends FragWithList<FragTaskFinished.Res.Item> {


    @Override
    protected MyAdapter<Res.Item> newAdapter() {
        return new MyAdapter2(this);
    }

    @Override
    protected IResponseWithList parseResponse(String response) {
        return JSON.parseObject(response, Res.class);
    }

    @Override
    protected String api() {
        return "/myTask/getTaskHis";
    }

    /**
     * mgr comes from the base class. If encryption throws, null is returned instead of a parameter
     * set without the data field.
     */
    @Override
    protected RequestParams params() {
        JSONObject jo = new JSONObject();
        jo.put("userId", mgr.getVal(UniqueKey.APP_USER_ID));
        // Page size and page number are sent as strings, and only the first page is asked for.
        jo.put("pageSize", "50");
        jo.put("currentPage", "1");

        RequestParams params = new RequestParams();
        try {
            params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    @Override
    protected boolean autoRefreshForSecondAndLaterResume() {
        return false;
    }

    @Override
    protected boolean isZtcApi() {
        return false;
    }

    @Keep
    public static class Res extends com.talnenix.kxtxmember.bean.Res implements IResponseWithList {
        /**
         * Filled from the reply's taskActives array; size() and data() both read it directly.
         */
        public List<Item> taskActives;
        @Keep
        public static class Item {
            public String id; // ID
            public String deserveNo; // 配送单号
            public String orderNo; // 订单号
            public String waybillId; // 运单ID
            public String waybillNo; // 运单号
            public String status; // 状态
            public String userId; // 用户ID
            public String batchId; // 批量ID
            public String consignerName; // 寄件人名称
            public String consignerProvince; // 寄地址
            public String consignerCity; // 寄地址
            public String consignerCounty; // 寄地址
            public String consignerAddress; // 寄地址
            public String consignerPhone; // 寄人电话
            public String consigneeName; // 收件人名称
            public String consigneeProvince; // 收地址
            public String consigneeCity; // 收地址
            public String consigneeCounty; // 收地址
            public String consigneeAddress; // 收地址
            public String consigneePhone; // 收件人电话
            public String userType; // 用户类型
            public String isRelease; // 是否释放定单
            public String taskType; // 任务单类型
            public String cargoName; // 货物名称
            public String weight;;  // 重量
            public String volume; // 体积
            public String piece; // 数量
            public String charge; // 运费
            public String state; // 状态
            public String remark; // 备注
            public String xlocation; // 经度
            public String ylocation; // 纬度

            /**
             * getDDNo and getYDNo return the order and waybill numbers; the adapter uses getYDNo
             * but shows deserveNo in the other number field.
             */
            public String getDDNo() {
                return orderNo;
            }

            public String getYDNo() {
                return waybillNo;
            }

            /**
             * The four address parts are joined with no separator, and getTo builds the receiving
             * address the same way.
             */
            public String getFrom() {
                return consignerProvince + consignerCity + consignerCounty + consignerAddress;
            }

            public String getTo() {
                return consigneeProvince + consigneeCity + consigneeCounty + consigneeAddress;
            }

            /**
             * For example, cargoName Box, weight 12 and volume 0.5 give "Box 12公斤 0.5m³".
             */
            public String getGoodsInfo() {
                return cargoName + " " + weight + "公斤 " + volume + "m³";
            }

            /**
             * Always null, so every row's note view is given null text.
             */
            public String getNote() {
                return null;
            }

            public String getFee() {
                return charge;
            }
        }

        @Override
        public int size() {
            return taskActives.size();
        }

        @Override
        public Object data() {
            return taskActives;
        }

    }

    /**
     * inflater, data, context and frag are inherited from MyAdapter.
     */
    private static class MyAdapter2 extends MyAdapter<Res.Item> {
        public MyAdapter2(FragWithList<Res.Item> f) { super(f); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row already carries its ViewHolder as a tag, so inflation and view
            // lookups run only for new rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.task_finished_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            final Res.Item item = data.get(position);
            // A status of exactly "3" selects the first label, and every other value selects the
            // second.
            holder.status.setText(item.status.equals("3") ? "已签收" : "签收异常");
            holder.number_dd.setText("配送单号：" + item.deserveNo);
            holder.number_yd.setText("运单号：" + item.getYDNo());
            holder.from.setText(item.getFrom());
            holder.to.setText(item.getTo());
            holder.goods.setText(item.getGoodsInfo());
            holder.note.setText(item.getNote());
            holder.fee.setText("运费：" + item.getFee() + "元");
            holder.action0.setText("查看");
            // An invisible button takes no taps, so the listener set below cannot fire while the
            // button stays hidden.
            holder.action0.setVisibility(View.INVISIBLE);

            holder.action0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Opens ViewYundan with the item's id under the ORDER_ID key, started through
                    // the owning fragment.
                    Intent i = new Intent(context, ViewYundan.class);
                    i.putExtra(ExtraKeys.ORDER_ID.toString(), item.id);
                    frag.startActivity(i);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the nine child views of one row so findViewById runs once per inflated row, not on
     * every getView call.
     */
    private static class ViewHolder {
        public TextView status;
        public TextView number_dd;
        public TextView number_yd;
        public TextView from;
        public TextView to;
        public TextView goods;
        public TextView note;
        public TextView fee;
        public Button action0;

        ViewHolder(View view) {
            status = (TextView)view.findViewById(R.id.status);
            number_dd = (TextView)view.findViewById(R.id.number_dd);
            number_yd = (TextView)view.findViewById(R.id.number_yd);
            from = (TextView)view.findViewById(R.id.from);
            to = (TextView)view.findViewById(R.id.to);
            goods = (TextView)view.findViewById(R.id.goods);
            note = (TextView)view.findViewById(R.id.note);
            fee = (TextView)view.findViewById(R.id.fee);
            action0 = (Button)view.findViewById(R.id.action0);
        }
    }
}
