/*
 * Shows the list of driver quotes for one order, taken from the host activity's ORDER_NO intent
 * extra, and lets the user call a driver or accept a quote. The request sends the order number as
 * encrypted JSON in a single "data" parameter, and the reply is parsed with fastjson into Res,
 * whose quotes list feeds the adapter. Accepting a quote posts the operator, the driver and the
 * price to another endpoint, and once its result dialog is confirmed it closes the host activity
 * with RESULT_OK.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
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
import com.talnenix.kxtxmember.logic.ApiCaller;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class FragApplicantList extends FragWithList<FragApplicantList.Res.Item> {
    @Keep
    public static class Res extends com.talnenix.kxtxmember.bean.Res implements IResponseWithList {
        @Keep
        public static class Item {
            public String name, carNum, carModel, quotePrices,phoneNumber,userId;
        }

        public List<Item> quotes;

        @Override
        public int size() {
            // size() and data() both read quotes, so a reply without a quotes array cannot be
            // sized.
            return quotes.size();
        }

        @Override
        public Object data() {
            return quotes;
        }
    }

    @Override
    protected MyAdapter<Res.Item> newAdapter() {
        return new MyAdapter2(this);
    }

    @Override
    protected IResponseWithList parseResponse(String str) {
        return JSON.parseObject(str, Res.class);
    }

    @Override
    protected String api() {
        return "order/lookquoteDetails";
    }

    @Override
    protected RequestParams params() {
        // Builds e.g. {"deserveNo":"<order no>"}, encrypts the JSON text and sends it as the
        // "data" form field.
        JSONObject jo = new JSONObject();
        String deserveNo = getActivity().getIntent().getStringExtra(
                ExtraKeys.ORDER_NO.toString());
        jo.put("deserveNo", deserveNo);
        RequestParams params = new RequestParams();
        try {
            params.put("data",
                    EncryptionUtil.encrypt(jo.toJSONString()));
        } catch (Exception e) {
            // If encryption throws, null is returned instead of a partly built parameter set.
            params = null;
        }
        return params;
    }

    @Override
    protected boolean isZtcApi() {
        return false;
    }

    private static class ViewHolder {
        public TextView name, fee, type, no, rate, tel;
        public Button deal;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            fee = (TextView) view.findViewById(R.id.fee);
            type = (TextView) view.findViewById(R.id.type);
            no = (TextView) view.findViewById(R.id.no);
            rate = (TextView) view.findViewById(R.id.rate);
            tel = (TextView) view.findViewById(R.id.tel);
            deal = (Button) view.findViewById(R.id.deal);
        }
    }

    private static class MyAdapter2 extends MyAdapter<Res.Item> {
        public MyAdapter2(FragWithList<Res.Item> f) {
            super(f);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder reuse: a fresh row is inflated and tagged only when no recycled view
            // is passed in; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.applicant_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Res.Item item = data.get(position);
            holder.name.setText("司机：" + item.name);
            holder.fee.setText("报价：" + item.quotePrices + "元");
            holder.type.setText("车型：" + item.carModel);
            holder.no.setText("车牌号：" + item.carNum);
            // The rate field in the shared row layout is always hidden for quotes.
            holder.rate.setVisibility(View.GONE);
            holder.tel.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // An empty or null phone number shows a toast instead of opening the dialer.
                    if (TextUtils.isEmpty(item.phoneNumber))
                        frag.toast("没有电话信息");
                    else {
                        String uri = "tel:" + item.phoneNumber;
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call itself.
                        Intent intent = new Intent(
                                "android.intent.action.DIAL");
                        intent.setData(Uri.parse(uri));
                        frag.startActivity(intent);
                    }
                }
                
            });
            holder.deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request combines the stored operator id, the order number from the host
                    // activity's intent, and the driver, vehicle and price from this quote's row.
                    JSONObject jo = new JSONObject();
                    jo.put("operatorId", ((FragWithList) frag).mgr
                            .getVal(UniqueKey.APP_USER_ID));
                    jo.put("userId", item.userId);
                    String deserveNo = ((Activity) context).getIntent()
                            .getStringExtra(
                                    ExtraKeys.ORDER_NO.toString());
                    jo.put("deserveNo", deserveNo);
                    jo.put("vehicleNo", item.carNum);
                    jo.put("driverName", item.name);
                    jo.put("dispatchingFee", item.quotePrices);
                    ApiCaller.call(context, "/myTask/knockdownTaskActive", jo,
                            new ApiCaller.AHandler(context, true, com.talnenix.kxtxmember.bean.Res.class, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ((Activity) context).setResult(Activity.RESULT_OK);
                                    ((Activity) context).finish();
                                }
                            }, null));
                }
            });
            return convertView;
        }
    }
}
