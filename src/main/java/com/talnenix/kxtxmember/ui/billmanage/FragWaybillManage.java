/*
 * Shows a paged list of waybills fetched through the WebApi.v2.GetUnOsWaybill service, filtered by
 * the trimmed start and end city fields, and lets the user tick rows to hand off. The city fields
 * are filled from stored settings or from ChooseCity results, and the search button reloads the
 * list through pullToRefresh, which leads to params() building the request. Checked state lives on
 * each Res.Item, so MyAdapter2 can collect the ticked waybill IDs for outSourcing. The other two
 * buttons route by login state and rights before opening their screens.
 */
package com.talnenix.kxtxmember.ui.billmanage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.kxtxmember.ui.BandKxAccount;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.ui.FragWithList;
import com.talnenix.kxtxmember.ui.LoginActivity2;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * The generic parameter ties the base list machinery to Res.Item, so parseResponse, newAdapter and
 * the adapter's data all work on the same row type.
 */
public class FragWaybillManage extends FragWithList<FragWaybillManage.Res.Item> {

    @Override
    protected int getLayout() {
        return R.layout.waybill_manage;
    }

    private ImageView beginLoc;
    private ImageView endLoc;
    private EditText beginCity;
    private EditText endCity;
    private TextView search;
    private TextView order2bill;
    private TextView createBill;
    private TextView outsourcing;
    /**
     * Records which city field the pending ChooseCity result belongs to; both pickers share
     * request code 200, so this flag is the only way onActivityResult tells them apart.
     */
    private boolean isBeginCity = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view, and the lookups below run against that returned view.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        beginLoc = (ImageView) v.findViewById(R.id.beginLoc);
        endLoc = (ImageView) v.findViewById(R.id.endLoc);
        beginCity = (EditText) v.findViewById(R.id.beginCity);
        endCity = (EditText) v.findViewById(R.id.endCity);
        search = (TextView) v.findViewById(R.id.search);
        order2bill = (TextView) v.findViewById(R.id.order2bill);
        createBill = (TextView) v.findViewById(R.id.createBill);
        outsourcing = (TextView) v.findViewById(R.id.outsourcing);

        // The start city is prefilled from the stored ZTC_CONSIGNER_CITY value, while the end city
        // starts empty, so a first search sends an empty EndStationName.
        beginCity.setText(mgr.getVal(UniqueKey.ZTC_CONSIGNER_CITY), null);

        beginLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before launching the picker, because onActivityResult reads it to
                // choose which field gets the result.
                isBeginCity = true;
                Intent intent = new Intent(getActivity(), ChooseCity.class);
                intent.putExtra("CITY_NAME", true);
                startActivityForResult(intent, 200);
            }
        });

        endLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBeginCity = false;
                Intent intent = new Intent(getActivity(), ChooseCity.class);
                intent.putExtra("CITY_NAME", true);
                startActivityForResult(intent, 200);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search reloads from the server rather than filtering locally; params() reads the
                // city fields at request time.
                pullToRefresh();
            }
        });

        order2bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order2Waybill();
            }
        });

        createBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createWaybill();
            }
        });

        outsourcing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outSourcing();
            }
        });

        return v;
    }

    /**
     * 订单转运单
     */
    private void order2Waybill() {
        // Checks run in order: a user who is not logged in goes to login first, then a missing
        // right F2003 goes to account binding, and only a logged-in user with that right reaches
        // Order2Waybill.
        if (!mgr.isLogin()) {
            toActivity(LoginActivity2.class);
        } else if (!mgr.hasRight("F2003")) {
            toActivity(BandKxAccount.class);
        } else {
            toActivity(Order2Waybill.class);
        }
    }

    /**
     * 创建运单
     */
    private void createWaybill() {
        // Same ordering as order2Waybill, but gated on right F2002 and ending at CreateWaybill.
        if (!mgr.isLogin()) {
            toActivity(LoginActivity2.class);
        } else if (!mgr.hasRight("F2002")) {
            toActivity(BandKxAccount.class);
        } else {
            toActivity(CreateWaybill.class);
        }
    }

    /**
     * 外包
     */
    private void outSourcing() {
        // The cast relies on the adapter coming from newAdapter(); getSelectedTask returns null
        // when nothing is ticked, which TextUtils.isEmpty also treats as empty.
        String tasks = ((MyAdapter2) adapter).getSelectedTask();
        if (TextUtils.isEmpty(tasks)) {
            toast("请选择外包单");
        } else {
            Intent i = new Intent(getActivity(), ChooseLine.class);
            i.putExtra("waybillIds", tasks);
            // The cities are passed as currently typed and trimmed, not as they were at the last
            // search, so editing a field without searching changes what ChooseLine receives.
            i.putExtra("endCity", endCity.getText().toString().trim());
            i.putExtra("startCity", beginCity.getText().toString().trim());
            startActivity(i);
        }
    }

    private void toActivity(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
        // Applies the slide-in animation pair to every screen opened through this helper;
        // outSourcing calls startActivity directly and so does not get it.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or a picker that did not return RESULT_OK, are
        // ignored and both fields stay unchanged.
        if (200 == requestCode && Activity.RESULT_OK == resultCode) {
            String provinceCity = data.getStringExtra("CITY_NAME");
            // A missing or empty city name also leaves the field as it was.
            if (provinceCity != null && !provinceCity.equals("")) {
                if (isBeginCity) {
                    beginCity.setText(provinceCity);
                } else {
                    endCity.setText(provinceCity);
                }
            }
        }
    }

    @Override
    protected String api() {
        return "";
    }

    @Override
    protected boolean needDecrypt() {
        return false;
    }

    @Override
    protected RequestParams params() {
        // The request body is a JSON object serialised into the single params field, sent
        // alongside the service name and a timestamp.
        JSONObject jo = new JSONObject();

        try {
            // If encryption throws, the trace is printed, SecurityKey is left out and the request
            // is still built.
            jo.put("SecurityKey", EncryptionUtil.encrypt("00000000-0000-0000-0000-000000000000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        jo.put("PhoneNumber", mgr.getVal(UniqueKey.APP_MOBILE));
        String userId = mgr.getVal(UniqueKey.APP_USER_ID);
        try {
            jo.put("UserId", userId);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the block above, a failure here abandons the request and returns null instead
            // of parameters.
            return null;
        }
        jo.put("BeginStationName", beginCity.getText().toString().trim());
        jo.put("EndStationName", endCity.getText().toString().trim());
        // Both paging values are sent as strings; the page size is fixed at 10 rows and the page
        // number comes from nextPageIndex() in the base class.
        jo.put("PageSize", "10");
        jo.put("PageIndex", "" + nextPageIndex());

        RequestParams params = new RequestParams();
        params.put("servicename", "WebApi.v2.GetUnOsWaybill");
        // The current epoch time in milliseconds, sent as a decimal string.
        String timespan = System.currentTimeMillis() + "";
        params.put("timespan", timespan);
        params.put("params", jo.toJSONString());
        return params;
    }

    @Override
    protected boolean isZtcApi() {
        return true;
    }

    @Override
    protected boolean loadByPage() {
        return true;
    }

    @Keep
    public static class Res implements IResponseWithList {
        public List<Item> Data;
        public String ErrorCode;
        public String ErrorMsg;
        public int Result;

        @Override
        public boolean ok() {
            // A Result of 0 counts as success; ErrorCode and ErrorMsg are not consulted here.
            return Result == 0;
        }

        @Override
        public int size() {
            // Reports the number of rows in this page of the response.
            return Data.size();
        }

        @Override
        public Object data() {
            return Data;
        }

        @Keep
        public static class Item {
            public String ArrivePayment;
            public String BeginStation;
            public String BeginStationName;
            public String ConsignTime;
            public String Consignee;
            public String ConsigneeAddress;
            public String ConsigneeCompany;
            public String ConsigneeMobile;
            public String ConsigneePhone;
            public String ConsignerMobile;
            public String ConsignerPhone;
            public String DeliverFee;
            public String DeliveryMode;
            public String EndStation;
            public String EndStationName;
            public String GPBackType;
            public String GPServiceCharge;
            public String GoodsNo;
            public String GoodsPayment;
            public String InsuranceFee;
            public String IsAliOrder;
            public String OtherFee;
            public String PickupFee;
            public String Remark;
            public String ReturnPayment;
            public String ReturnQuantity;
            public String SendPayment;
            public String ServiceFee;
            public String ServiceFeePayment;
            public String TotalFee;
            public String TotalGoodsName;
            public String TotalGoodsQuantity;
            public String TotalGoodsType;
            public String TotalGoodsVolume;
            public String TotalGoodsWeight;
            public String TotalPackingType;
            public String TranFee;
            public String WayBillId;
            public String WaybillNo;
            /**
             * Not filled from the response; it keeps the row's checkbox state on the data object
             * so it survives view recycling and can be read by getSelectedTask.
             */
            public boolean checked;

            public boolean isChecked() {
                return checked;
            }

            public void toggle() {
                // Flips rather than sets the state, so it stays in step with the checkbox only
                // while each real change fires the listener exactly once.
                this.checked = !this.checked;
            }
        }
    }

    @Override
    protected IResponseWithList parseResponse(String response) {
        // Parses the whole response body straight into Res, handed back through the
        // IResponseWithList interface.
        return JSON.parseObject(response, Res.class);
    }

    @Override
    protected MyAdapter<Res.Item> newAdapter() {
        // Returns the subclass so outSourcing can cast to it and reach getSelectedTask.
        return new MyAdapter2(this);
    }

    private static class MyAdapter2 extends MyAdapter<Res.Item> {

        public MyAdapter2(FragWithList<Res.Item> f) {
            super(f);
        }

        /**
         * Walks all loaded rows in order and collects the WayBillId of each checked one; for
         * example checked rows with IDs 11 and 14 give the string ["11","14"], and no checked rows
         * give null.
         */
        public String getSelectedTask() {
            JSONArray arr = new JSONArray();
            for (Res.Item item : data) {
                if (item.isChecked()) {
                    arr.add(item.WayBillId);
                }
            }
            return arr.isEmpty() ? null : JSONArray.toJSONString(arr);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when there is no recycled view; the holder is stored
                // as the tag so later calls skip the lookups.
                convertView = inflater.inflate(R.layout.task_outsourcing_list_item1, null);
                holder = new ViewHolder(convertView);
                holder.waybillId = (TextView) convertView.findViewById(R.id.waybillId);
                holder.check = (CheckBox) convertView.findViewById(R.id.check);
                holder.from = (TextView) convertView.findViewById(R.id.from);
                holder.to = (TextView) convertView.findViewById(R.id.to);
                holder.goods = (TextView) convertView.findViewById(R.id.goods);
                holder.goodsInfo = (TextView) convertView.findViewById(R.id.goodsInfo);
                holder.remark = (TextView) convertView.findViewById(R.id.remark);
                holder.txt_tel_shangjia = (LinearLayout) convertView.findViewById(R.id.txt_tel_shangjia);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Res.Item item = data.get(position);
            // Clearing the listener before setChecked stops the rebinding of a recycled row from
            // toggling an item through the old listener.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(item.isChecked());
            // The new listener captures this row's item, so a tap toggles the item now shown at
            // this position.
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.toggle();
                }
            });
            holder.txt_tel_shangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with no consigner mobile show a toast instead of opening the dialer.
                    if (TextUtils.isEmpty(item.ConsignerMobile)) {
                        Toast.makeText(context,"没有电话信息",Toast.LENGTH_SHORT).show();
                    } else {
                        String uri = "tel:" + item.ConsignerMobile;
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        i.setData(Uri.parse(uri));
                        frag.startActivity(i);
                    }
                }
            });
            holder.waybillId.setText(item.WaybillNo);
            holder.from.setText(item.BeginStationName);
            holder.to.setText(item.EndStationName);
            holder.goods.setText(item.TotalGoodsName);
            // Joins quantity, weight and volume with their units; for example 3, 120 and 1.5 show
            // as 3件  120公斤  1.5m³, and a null field prints as null.
            holder.goodsInfo.setText(item.TotalGoodsQuantity + "件  " + item.TotalGoodsWeight + "公斤  " + item.TotalGoodsVolume + "m³");
            holder.remark.setText(item.Remark);
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only delegates to the base class; rows add no click handling of their own here.
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Caches the row's child views so getView looks them up once per inflated row.
     */
    private static class ViewHolder {
        public TextView waybillId;
        public CheckBox check;
        public TextView from;
        public TextView to;
        public TextView goods;
        public TextView goodsInfo;
        public TextView remark;
        public LinearLayout txt_tel_shangjia;

        ViewHolder(View view) {
            waybillId = (TextView) view.findViewById(R.id.waybillId);
            check = (CheckBox) view.findViewById(R.id.check);
            from = (TextView) view.findViewById(R.id.from);
            to = (TextView) view.findViewById(R.id.to);
            goods = (TextView) view.findViewById(R.id.goods);
            goodsInfo = (TextView) view.findViewById(R.id.goodsInfo);
            remark = (TextView) view.findViewById(R.id.remark);
            txt_tel_shangjia=(LinearLayout) view.findViewById(R.id.txt_tel_shangjia);
        }
    }
}
