package com.talnenix.kxtxmember.huozhu.intra_city;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.intra_city.bean.LoadingUnloadInfo;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.order.tc.model.Address;
import com.talnenix.order.tc.model.OrderSameCityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同城货运: collects the loading and unloading stops of a same-city shipment (each one filled in
 * GoodsDetails), then calls a car now (ImmediatelyCallCar) or sends the shipment to a familiar car
 * (FamiliarTransport). Orders matched in CanMatchList come back here under "DingOrder" and
 * "YunOrder" and are added as stops. After a call that went through the stops are cleared.
 */
public class IntraCityActivity extends RootActivity implements View.OnClickListener {

    private static final int RQ_ADD_STOP = 1;
    private static final int RQ_CALL_CAR = 2;

    private final ArrayList<LoadingUnloadInfo> stops = new ArrayList<LoadingUnloadInfo>();
    private StopAdapter adapter;
    private CheckBox cb_receipt;
    private AccountMgr mgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intra_city_activity);
        setTitle("同城货运");
        setOnBackClickListener();
        mgr = new AccountMgr(this);
        ListView lv = (ListView) findViewById(R.id.lv_stops);
        adapter = new StopAdapter();
        lv.setAdapter(adapter);
        cb_receipt = (CheckBox) findViewById(R.id.cb_receipt);
        ((TextView) findViewById(R.id.tv_city)).setText(getProvinceCity());
        findViewById(R.id.btn_add_loading).setOnClickListener(this);
        findViewById(R.id.btn_add_unload).setOnClickListener(this);
        findViewById(R.id.btn_call_car).setOnClickListener(this);
        findViewById(R.id.btn_familiar_car).setOnClickListener(this);
        addMatchedOrders(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        addMatchedOrders(intent);
    }

    /**
     * The matched orders arrive as OrderSameCityInfo lists and are turned into stops.
     */
    @SuppressWarnings("unchecked")
    private void addMatchedOrders(Intent intent) {
        for (String key : new String[]{"DingOrder", "YunOrder"}) {
            Serializable s = intent.getSerializableExtra(key);
            if (s instanceof List) {
                for (OrderSameCityInfo info : (List<OrderSameCityInfo>) s) {
                    LoadingUnloadInfo stop = new LoadingUnloadInfo();
                    stop.PC2My(info, stop, true);
                    stops.add(stop);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * "Province City" as the stop and car screens expect it. A stored city without a province
     * part is used for both.
     */
    private String getProvinceCity() {
        String city = mgr.getString(UniqueKey.APP_CITY, "");
        return city.trim().contains(" ") ? city.trim() : (city + " " + city);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_loading:
                addStop("0");
                break;
            case R.id.btn_add_unload:
                addStop("1");
                break;
            case R.id.btn_call_car:
                if (checkStops()) {
                    Intent i = new Intent(this, ImmediatelyCallCar.class);
                    i.putExtra("Province_City", getProvinceCity());
                    i.putExtra("city_code", mgr.getString(UniqueKey.LOCATION_ID, ""));
                    // an empty time calls the car now; ImmediatelyCallCar books any other time
                    i.putExtra("callCarTime", "");
                    i.putExtra("isReceipt", cb_receipt.isChecked() ? "1" : "0");
                    i.putExtra("orderSameCityInfo", toOrders());
                    i.putExtra("orderAddress", toAddresses());
                    startActivityForResult(i, RQ_CALL_CAR);
                }
                break;
            case R.id.btn_familiar_car:
                if (checkStops()) {
                    Intent i = new Intent(this, FamiliarTransport.class);
                    i.putExtra("province_city", getProvinceCity());
                    i.putExtra("cityCode", mgr.getString(UniqueKey.LOCATION_ID, ""));
                    i.putExtra("isReceipt", cb_receipt.isChecked() ? "1" : "0");
                    i.putExtra("orderSameCityInfo", toOrders());
                    startActivity(i);
                }
                break;
        }
    }

    private void addStop(String upOrDown) {
        Intent i = new Intent(this, GoodsDetails.class);
        i.putExtra("Province_City", getProvinceCity());
        i.putExtra("UPORDOWN", upOrDown);
        startActivityForResult(i, RQ_ADD_STOP);
    }

    /**
     * A shipment needs at least one loading and one unloading stop.
     */
    private boolean checkStops() {
        boolean loading = false;
        boolean unloading = false;
        for (LoadingUnloadInfo stop : stops) {
            if (stop.getType() == 0) {
                loading = true;
            } else {
                unloading = true;
            }
        }
        if (!loading || !unloading) {
            Toast.makeText(this, "请添加装货地和卸货地", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private ArrayList<OrderSameCityInfo> toOrders() {
        ArrayList<OrderSameCityInfo> orders = new ArrayList<OrderSameCityInfo>();
        for (LoadingUnloadInfo stop : stops) {
            OrderSameCityInfo info = new OrderSameCityInfo();
            stop.PC2My(info, stop, false);
            orders.add(info);
        }
        return orders;
    }

    /**
     * The stops as the route planner takes them: type "1" loading, "2" unloading, and the address
     * as city, district and street.
     */
    private ArrayList<Address> toAddresses() {
        ArrayList<Address> addresses = new ArrayList<Address>();
        for (OrderSameCityInfo info : toOrders()) {
            Address a = new Address();
            a.setType(info.getType());
            a.setDetail(info.getCity() + info.getCounty() + info.getAddress());
            addresses.add(a);
        }
        return addresses;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RQ_ADD_STOP && data != null) {
            LoadingUnloadInfo info = (LoadingUnloadInfo) data.getSerializableExtra("LOADINGINFO");
            if (info != null) {
                stops.add(info);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == RQ_CALL_CAR) {
            stops.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private class StopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stops.size();
        }

        @Override
        public Object getItem(int position) {
            return stops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_intra_city_stop, parent, false);
            }
            LoadingUnloadInfo stop = stops.get(position);
            ((TextView) convertView.findViewById(R.id.tv_stop_type)).setText(stop.getType() == 0 ? "装" : "卸");
            String address = "";
            String contact = "";
            if (stop.getContentNameInfo() != null) {
                address = stop.getContentNameInfo().getContentAddress();
                contact = stop.getContentNameInfo().getContentName() + " " + stop.getContentNameInfo().getContentPho();
            }
            ((TextView) convertView.findViewById(R.id.tv_stop_address)).setText(TextUtils.isEmpty(address) ? "" : address);
            ((TextView) convertView.findViewById(R.id.tv_stop_contact)).setText(contact);
            convertView.findViewById(R.id.iv_stop_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stops.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
