/*
 * Lets the user pick a delivery city and returns the chosen name to the caller under EXTRA. On
 * setup it starts a location request and loads the configured city list from Config. When a fix
 * arrives, the city label is filled and checkCity matches it against that list. A warning appears
 * when the city is not in the list. The list adapter reads the activity's cityList field directly.
 * Tapping a row returns that row's city name, and the back button returns whatever the location
 * label currently shows.
 */
package com.talnenix.kxtxmember.v35;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.LocationHelper;
import com.talnenix.kxtxmember.amap.OnLocationGetListener;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.swkdriver.ActivityWithTitleBar;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.order.gp.model.businessModel.GPConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 配送城市列表
 */
public class DeliveryChooseCity extends ActivityWithTitleBar implements OnLocationGetListener, View.OnClickListener {

    public static final String EXTRA = "extra";
    private ListView listView;
    private TextView tv_weizhi;
    private ImageView img_gps;
    private MyGridAdapter adapter;
    /**
     * Code of the configured city that matched the located city, or an empty string once a
     * non-matching entry has been checked last.
     */
    private String cityCode;
    private CustomProgressDialog dlg;
    private TextView tv_gps;
    /**
     * Set by checkCity; stays at its previous value when cityList is empty, because the loop body
     * never runs.
     */
    private boolean canDistriCity = false;
    /**
     * Row index of the last tapped list item, read by reback to pick the name from cityList.
     */
    private int clicPosition;
    private LocationHelper locationHelper = new LocationHelper();
    private ArrayList<GPConfig> cityList = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("#.0");


    /**
     * Called by LocationHelper with ecode 0 on success. The progress dialog is closed on either
     * outcome, but the label and the city check are updated only on success.
     */
    @Override
    public void onLocationGet(int ecode, AMapLocation location) {
        dlg.dismiss();
        if (ecode == 0) {
            dlg.dismiss();
            String city = location.getCity();
            // Strips a trailing 市 so the label holds the short name, e.g. 上海市 becomes 上海, which
            // checkCity then looks for inside the configured names.
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            tv_weizhi.setText(city);
            // Re-runs the lookup now that the label holds a real city name.
            getAvailableDistriCity();
        }
    }

    @Override
    protected String getTitleText() {
        return "城市选择";
    }

    @Override
    protected int getLayout() {
        return R.layout.choosecity_delivery;
    }

    @Override
    protected void setup() {
        super.setup();
        // Location is asynchronous, so the call on the next line only uses whatever the label
        // shows at this moment.
        requestLoc();
        getAvailableDistriCity();
        adapter = new MyGridAdapter(this, R.layout.gpslist_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicPosition = position;
                reback();
            }
        });
    }

    private void reback() {
        Intent data = new Intent();
        // Reads cityList at the tapped index, so it must be the same list the adapter drew from.
        data.putExtra(EXTRA, cityList.get(clicPosition).getCityName());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void findViews() {
        super.findViews();
        tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);
        img_gps = (ImageView) findViewById(R.id.img_gps);
        listView = (ListView) findViewById(R.id.listview);
        tv_gps = (TextView) findViewById(R.id.tv_gps);
        img_gps.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Returns the located city shown in the label instead of a list entry.
            case R.id.back:
                Intent data = new Intent();
                data.putExtra(EXTRA, tv_weizhi.getText().toString());
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.img_gps:
                requestLoc();
                break;
            default:
                break;

        }
    }

    // 重新定位
    private void requestLoc() {
        // A new dialog is created on every request, replacing the field that onLocationGet
        // dismisses.
        dlg = CustomProgressDialog.createDialog(this, 1);
        dlg.setMessage("正在努力获取位置...");
        dlg.show();
        locationHelper.request(this, this);
    }

    // 获取可配送的城市列表
    private void getAvailableDistriCity() {
        // Replaces the list object, and the adapter picks it up on its next redraw because it
        // reads this field rather than a copy.
        cityList = Config.getInstance(this).getGpConfig();
        // The label reading 未知 means no located city yet, so no match is tried and no warning is
        // shown.
        if (!tv_weizhi.getText().toString().equals("未知")) {
            checkCity(tv_weizhi.getText().toString());
            if (!canDistriCity) {
                tv_gps.setVisibility(View.VISIBLE);
                tv_gps.setText("抱歉，此城市暂未开通共同配送业务，敬请期待。");
            }
        }
    }

    /**
     * 匹配出当前城市和是否可开通共同配送
     */
    public void checkCity(String city) {
        // Stops at the first configured name that contains the given city. Each non-matching entry
        // before it clears the code and the flag, so after a miss on every entry both are reset.
        for (GPConfig area : cityList) {
            if (area.getCityName().contains(city)) {
                cityCode = area.getCityCode();//code
                canDistriCity = true;
                break;
            } else {
                cityCode = "";
                canDistriCity = false;
            }
        }

    }




    /**
     * Adapter over the outer cityList, so its count and rows follow whatever list the activity
     * currently holds.
     */
    class MyGridAdapter extends ArrayAdapter<String> {

        LayoutInflater inflater;
        int Resource;
        Context context;

        public MyGridAdapter(Context context, int resource) {
            super(context, resource);
            Resource = resource;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public String getItem(int position) {
            return cityList.get(position).getCityName();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            if (convertView == null) {
                convertView = inflater.inflate(Resource, null);
                holder = new ViewHolder1();
                holder.name = (TextView) convertView.findViewById(android.R.id.text1);
                holder.dashLine = (LinearLayout) convertView.findViewById(R.id.dashLine);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.name.setText(cityList.get(position).getCityName());

            // Hides the dash separator under the final row only, e.g. with five cities the row at
            // position 4.
            int lastPosition = getCount() - 1;
            if (position == lastPosition) {
                holder.dashLine.setVisibility(View.GONE);
            } else {
                holder.dashLine.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    public static class ViewHolder1 {
        public TextView name;
        public LinearLayout dashLine;
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the activity is torn down, so no callback reaches
        // destroyed views.
        locationHelper.stop();
        super.onDestroy();
    }


}
