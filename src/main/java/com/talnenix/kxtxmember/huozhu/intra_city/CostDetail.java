/*
 * Shows the fee breakdown for a same-city order, loaded by one of three requests chosen from the
 * launching intent's extras. With noOrder set it asks for a quote from route parameters. When type
 * is "2" it loads the familiar-order supplement list. Otherwise it loads the breakdown of an
 * existing order. The two breakdown loaders store their results in shared fields (addList,
 * totalMoney, totalMileage, detail) and then call initView, which builds one row per fee and
 * refreshes MyAdapter, which reads addList directly. The familiar path swaps the list's adapter
 * for FamiliarAdapter and hides the breakdown and the charge-standard link; both adapters share
 * ViewHolder, the same row layout and a similar status-to-icon mapping.
 */
package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.order.tc.model.FrightInfoList;
import com.talnenix.order.tc.model.SubjionFreightGet;
import com.talnenix.order.tc.model.Supplement;
import com.talnenix.order.tcapp.model.GetFreightInfo;
import com.talnenix.order.tcapp.model.GetFreightTotal;
import com.talnenix.order.tcapp.model.GetSubJionFreight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CostDetail extends ActivityWithTitleBar implements View.OnClickListener {
    private String TITLENAME = "费用明细";
    private LinearLayout ll, supplement_of_freight;
    private LinearLayout llData;
    /**
     * Starts empty so MyAdapter reports zero rows before any response arrives; MyAdapter reads
     * this field on every call, so reassigning it in onOk and then notifying the adapter is what
     * refreshes the list.
     */
    private List<Supplement> addList = new ArrayList<Supplement>();
    private TextView chargeStandar, totalCost;
    private List<FrightInfoList> detail;
    private ListView listView;
    private String totalMoney, totalMileage, orderId, orderNo;
    /**
     * Defaults to false when the extra is absent, so the order-based loaders are the default path.
     */
    private boolean noOrder;
    private String carId, target, distance;
    private String passPoint;
    private MyAdapter adapter;
    private String cityName;
    private String cityCode;
    private String type;
    private String total;
    private FamiliarAdapter mFamiliarAdapter;
    private List<SubjionFreightGet> familiarAddList = new ArrayList<SubjionFreightGet>();
    private AccountMgr accountMgr;

    @Override
    protected void setup() {
        super.setup();
        // initView uses this to decide whether management-fee rows are shown, so it must exist
        // before a breakdown response is rendered.
        accountMgr = new AccountMgr(this);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Missing string extras come back as null and are passed as they are into the request
        // objects below.
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        total = getIntent().getStringExtra("total");
        noOrder = getIntent().getBooleanExtra("noOrder", false);
        carId = getIntent().getStringExtra("carId");
        target = getIntent().getStringExtra("target");
        distance = getIntent().getStringExtra("distance");
        passPoint = getIntent().getStringExtra("passPoint");
        type = getIntent().getStringExtra("type");
        getIntent().getStringExtra("status");
        cityName = getIntent().getStringExtra("cityName");
        cityCode = getIntent().getStringExtra("cityCode");
        chargeStandar = (TextView) findViewById(R.id.chargestandar_tv);
        totalCost = (TextView) findViewById(R.id.total_value);
        ll = (LinearLayout) findViewById(R.id.cost_detail_ll);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        supplement_of_freight = (LinearLayout) findViewById(R.id.supplement_of_freight);
        listView = (ListView) findViewById(R.id.zengbuyunfei_listView);
        listView.setDivider(null);
        listView.setAdapter(new MyAdapter(this));
        // This instance is the one kept in the field and notified in initView, so it must be the
        // adapter left on the list for the breakdown paths.
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        chargeStandar.setOnClickListener(this);
        // noOrder takes priority over type; type "2" selects the familiar-order list, and any
        // other value, including null, loads the existing-order breakdown.
        if (noOrder) {
            loadNoOrder();
        } else {
            if (!TextUtils.isEmpty(type) && "2".equals(type)) {
                loadFamiliarData();
            } else {
                loadData();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_costdetail;
    }

    @Override
    protected String getTitleText() {
        return TITLENAME;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Forwards the city name and code to the charge-standard screen; the link is hidden on
            // the familiar path, so it is only reachable after initView.
            case R.id.chargestandar_tv:
                Intent intent = new Intent(this, ChargeStandar.class);
                intent.putExtra("cityName", cityName);
                intent.putExtra("cityCode", cityCode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 熟人单费用明细
     */
    private void loadFamiliarData() {
        String api = "ordertc/getSubJionFreightAll";
        GetSubJionFreight.Request req = new GetSubJionFreight.Request();
        req.setDepartureId(orderId); // 订单id
        req.setDepartureNo(orderNo);// 运单号
        // ResponseExt2 wraps a GetSubJionFreight.Response body, which is why onOk can cast the
        // data to that type.
        ApiCaller.call(this, api, req, true, true, new ApiCaller.AHandler(this, ResponseExt2.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                familiarAddList = ((GetSubJionFreight.Response) data).getData();
                initFamiliarView(familiarAddList);
            }
        });

    }

    private void initFamiliarView(List<SubjionFreightGet> data) {
        // The total shown here is the intent's "total" extra, not a value from the response.
        totalCost.setText(total);
        llData.setVisibility(View.GONE);
        chargeStandar.setVisibility(View.GONE);
        // A null or empty list hides the supplement section and leaves the list's current adapter
        // in place.
        if (data != null && data.size() > 0) {
            mFamiliarAdapter = new FamiliarAdapter(this, data);
            listView.setAdapter(mFamiliarAdapter);
            supplement_of_freight.setVisibility(View.VISIBLE);
        } else {
            supplement_of_freight.setVisibility(View.GONE);
        }
    }

    /**
     * 未生成订单的费用明细数据
     */
    public void loadNoOrder() {
        String api = "orderSameCity/getFreightTotal";
        GetFreightTotal.Request request = new GetFreightTotal.Request();
        request.setPassPoint(passPoint);
        request.setReqTarget(target);
        request.setCarId(carId);
        request.setDistance(distance);
        // ResponseExt's body extends GetFreightInfo.Response, so this quote request is read with
        // the same cast as loadData even though its request type is GetFreightTotal.
        ApiCaller.call(this, api, request, true, true, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                addList = ((GetFreightInfo.Response) data).getSupplementDetail();
                totalMoney = ((GetFreightInfo.Response) data).getTotalMoney();
                totalMileage = ((GetFreightInfo.Response) data).getTotalMileage();
                detail = ((GetFreightInfo.Response) data).getDetail();
                initView();
            }
        });
    }

    /**
     * 已生成订单的费用明细数据
     */
    public void loadData() {
        String api = "orderSameCity/getFreightInfo";
        GetFreightInfo.Request request = new GetFreightInfo.Request();
        request.setOrderNo(orderNo);
        request.setOrderId(orderId);
        request.setReqTarget(target);
        ApiCaller.call(this, api, request, true, true, new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                addList = ((GetFreightInfo.Response) data).getSupplementDetail();
                totalMoney = ((GetFreightInfo.Response) data).getTotalMoney();
                totalMileage = ((GetFreightInfo.Response) data).getTotalMileage();
                detail = ((GetFreightInfo.Response) data).getDetail();
                initView();
            }
        });
    }

    /**
     * 费用数据填充
     */
    public void initView() {
        // Rows are appended to ll rather than replacing its contents, so each call adds a full set
        // of rows.
        totalCost.setText(totalMoney);
        chargeStandar.setVisibility(View.VISIBLE);
        llData.setVisibility(View.VISIBLE);
        View v = getLayoutInflater().inflate(R.layout.info_item, null); // 总里程
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_val = (TextView) v.findViewById(R.id.tv_val);
        tv_val.setGravity(Gravity.RIGHT);
        tv_name.setText("总里程");
        // The mileage string is shown with a unit suffix, e.g. "12.5" becomes "12.5公里".
        tv_val.setText(totalMileage + "公里");
        ll.addView(v);
        // 按sort从小到大排序
        Collections.sort(detail, new Comparator<FrightInfoList>() {
            @Override
            public int compare(FrightInfoList lh, FrightInfoList rh) {
                return Integer.valueOf(lh.getSort()).compareTo(Integer.valueOf(rh.getSort()));
            }
        });
        // The shipper role is assumed unless the account is a car owner, driver or member; only
        // the shipper role has management-fee rows hidden.
        boolean isHuoZhu = true;
        if (accountMgr.isCarOwner() || accountMgr.isDriver()
                || accountMgr.isKxMember()) {
            isHuoZhu = false;
        }

        for (FrightInfoList info : detail) {
            if (info.getKey().contains("管理费") && isHuoZhu) {
                continue;
            }

            // Management and discount rows are shown only when non-zero: "0.00元" loses its unit,
            // parses to 0.0 and is skipped, while "5元" parses to 5.0 and is shown.
            if (info.getKey().contains("管理费")|| info.getKey().contains("折价费")) {
                double value =  Double.parseDouble(info.getValue().replace("元", ""));
                if (0.0 == value) {
                    continue;
                }
            }
            // Each row gets a freshly inflated view because a view can only be added to ll once.
            v = getLayoutInflater().inflate(R.layout.info_item, null);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_val = (TextView) v.findViewById(R.id.tv_val);
            tv_val.setGravity(Gravity.RIGHT);
            tv_name.setText(info.getKey());
            tv_val.setText(info.getValue());
            ll.addView(v);
        }
        if (addList.size() > 0) {
            supplement_of_freight.setVisibility(View.VISIBLE);
            // The adapter already reads the reassigned addList, so notifying it is enough to
            // redraw the rows.
            adapter.notifyDataSetChanged();
        } else {
            supplement_of_freight.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the outer addList on every call instead of holding its own copy, so it always reflects
     * the latest response.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public MyAdapter(Context c) {
            context = c;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return addList.size();
        }

        @Override
        public Object getItem(int position) {
            return addList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holer = null;
            // Recycled row views carry their ViewHolder in the tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_supplement_freight, null);
                holer = new ViewHolder(convertView);
                convertView.setTag(holer);
            } else {
                holer = (ViewHolder) convertView.getTag();
            }
            holer.addType.setText(addList.get(position).getType());
            holer.addNumber.setText(addList.get(position).getAmount() + "元");
            // drawableId stays 0 for any state other than "1", "2" or "3".
            int drawableId = 0;
            // getState() is dereferenced here, so each supplement needs a non-null state: "2"
            // shows success, "3" failure and "1" pending.
            if (addList.get(position).getState().equals("2")) {
                drawableId = R.drawable.add_money_success;
                holer.addState.setText("成功");
            } else if (addList.get(position).getState().equals("3")) {
                drawableId = R.drawable.add_money_fail;
                holer.addState.setText("失败");
            } else if (addList.get(position).getState().equals("1")) {
                drawableId = R.drawable.add_money_ing;
                holer.addState.setText("申请中");
            }
            holer.ivAdd.setImageResource(drawableId);
            return convertView;
        }

    }

    /**
     * Shared by both adapters because both inflate layout_supplement_freight, whose views it
     * caches by id.
     */
    class ViewHolder {

        TextView addType;
        TextView addNumber;
        TextView addState;
        ImageView ivAdd;

        public ViewHolder(View view) {
            this.addType = (TextView) view.findViewById(R.id.item_text1);
            this.addNumber = (TextView) view.findViewById(R.id.item_text2);
            this.addState = (TextView) view.findViewById(R.id.item_text3);
            this.ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        }

    }

    /**
     * Unlike MyAdapter it keeps the list passed at construction, so a new list requires a new
     * adapter, as initFamiliarView does.
     */
    private class FamiliarAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        private List<SubjionFreightGet> mList;

        public FamiliarAdapter(Context content, List<SubjionFreightGet> data) {
            mContext = content;
            mInflater = LayoutInflater.from(mContext);
            mList = data;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_supplement_freight, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.addType.setText(mList.get(position).getAddservicename());
            holder.addNumber.setText(mList.get(position).getAddCharge() + "元");
            int drawableId = 0;
            // The constant is compared first, so a null status shows no icon instead of failing;
            // both "3" and "4" display as failure.
            if ("2".equals(mList.get(position).getAddStatus())) {
                drawableId = R.drawable.add_money_success;
                holder.addState.setText("成功");
            } else if ("3".equals(mList.get(position).getAddStatus()) || "4".equals(mList.get(position).getAddStatus())) {
                drawableId = R.drawable.add_money_fail;
                holder.addState.setText("失败");
            } else if ("1".equals(mList.get(position).getAddStatus())) {
                drawableId = R.drawable.add_money_ing;
                holder.addState.setText("申请中");
            }
            holder.ivAdd.setImageResource(drawableId);
            return convertView;
        }
    }

    /**
     * 熟人单费用明细接口封装
     */
    public static class ResponseExt2 extends BaseResponse {
        public GetSubJionFreight.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /**
     * Wrapper for both breakdown requests; getData hands body, typed as the inner Body, to onOk.
     */
    public static class ResponseExt extends BaseResponse {
        public Body body;

        @Override
        public Object getData() {
            return body;
        }

        /**
         * Being an inner class, Body's getList reads the enclosing ResponseExt's body field, which
         * is normally this same instance, and returns its supplement detail list.
         */
        public class Body extends GetFreightInfo.Response
                implements IObjWithList<Supplement> {
            @Override
            public List<Supplement> getList() {
                return body.getSupplementDetail();
            }

        }
    }

}
