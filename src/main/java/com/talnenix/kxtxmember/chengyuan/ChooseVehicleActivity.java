/*
 * Shows the user's vehicles, lets the user narrow them with a search box, and returns the tapped
 * vehicle. The list base class loads the data using api(), params() and getResponseClz().
 * onPageLoaded keeps the delivered list in dataVehicle so the search filter can rebuild the
 * adapter from it. A vehicle passed in as "vehicle" is shown checked until the user taps a row. A
 * tap checks that row, returns the vehicle in "bean" with result code 1010 and closes the screen.
 * The add link opens AddVehicleV35, and a RESULT_OK return triggers a refresh.
 */
package com.talnenix.kxtxmember.chengyuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.huozhu.MyOrder.ActivityWithTitleAndList_V4;
import com.talnenix.kxtxmember.ui.vehiclemanage.AddVehicleV35;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.IResponse;
import com.talnenix.kxtxmember.view.EditTextWithClear;
import com.talnenix.order.appModel.Vehicle;
import com.talnenix.order.appModel.VehicleModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseVehicleActivity extends ActivityWithTitleAndList_V4<Vehicle> {

    /**
     * The vehicle chosen earlier; it decides the checked row only until the first tap.
     */
    private Vehicle vehicleBean;

    private EditTextWithClear et_search_vehicle;

    private TextView tv_add_vehicle;

    /**
     * The full list from the latest load. It stays null until data arrives, and the filter does
     * nothing while it is null.
     */
    private List<Vehicle> dataVehicle;

    /**
     * A reused buffer for filter results, emptied before every search.
     */
    private List<Vehicle> matchData = new ArrayList<Vehicle>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate so the preselected vehicle is already set when the base class
        // runs its onCreate.
        if (getIntent().hasExtra("vehicle")) {
            vehicleBean = (Vehicle) getIntent().getSerializableExtra("vehicle");
        }

        super.onCreate(savedInstanceState);

        // lv comes from the base class and is touched only after super.onCreate.
        initSomeView();

        initSomeListener();

    }

    @Override
    protected boolean isNeedShowEmptyView() {

        return false;
    }

    @Override
    protected void onPageLoaded(List<Vehicle> list) {

        super.onPageLoaded(list);

        // Replaced on each load, so searching always filters the most recently delivered list.
        dataVehicle = list;

    }

    private void initSomeListener() {

        setOnBackClickListener();

        lv.setOnItemClickListener(this);

        et_search_vehicle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (dataVehicle == null) {
                    return;
                }

                // Empty text puts back the whole list. Any other text keeps only the vehicles
                // whose IsContains accepts it.
                if (TextUtils.isEmpty(s.toString())) {

                    adapter.clear();

                    adapter.addMore(dataVehicle);

                } else {

                    matchData.clear();

                    for (Vehicle v : dataVehicle) {

                        if (v.IsContains(s.toString())) {

                            matchData.add(v);

                        }

                    }

                    adapter.clear();

                    adapter.addMore(matchData);

                }

                adapter.notifyDataSetChanged();

            }

        });

        tv_add_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it_add_vehicle = new Intent(ChooseVehicleActivity.this, AddVehicleV35.class);

                // Request code 1 is matched in onActivityResult, which reloads the list once a
                // vehicle has been added.
                it_add_vehicle.putExtra("tag", "add");

                startActivityForResult(it_add_vehicle, 1);

            }
        });
    }

    private void initSomeView() {

        lv.setDividerHeight(0);

        lv.setDivider(null);

        lv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        tv_add_vehicle = (TextView) findViewById(R.id.tv_add_vehicle);

        et_search_vehicle = (EditTextWithClear) findViewById(R.id.et_search_vehicle);

        // The empty view is hidden here as well as through isNeedShowEmptyView returning false.
        findViewById(android.R.id.empty).setVisibility(View.GONE);

    }

    @Override
    protected int getLayout() {


        return R.layout.choose_vehicle_main;
    }

    @Override
    protected MyAdapter newAdapter() {

        return new MyAdapter(this);


    }

    @Override
    protected String api() {


        return "v300/wallet/common/getVehicle";
    }

    @Override
    protected Object params() {

        VehicleModel.Request req = new VehicleModel.Request();

        // The request asks only for vehicles whose belongId is mgr.getSmartId().
        req.belongId = mgr.getSmartId();

        return req;
    }

    @Override
    protected Class<?> getResponseClz() {


        // The response is parsed into ResponseExt, whose getList supplies the rows from body.
        return ResponseExt.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Marks the tapped row and sets clickedItem, so checks now come from isChoosed. Because
        // the vehicle is read through parent.getItemAtPosition, a filtered list returns the row
        // actually shown. The result code is 1010, not RESULT_OK, so callers must test for 1010.
        super.onItemClick(parent, view, position, id);

        ((MyAdapter) adapter).setVehicleChoose(position);

        adapter.notifyDataSetChanged();

        Intent i = new Intent();

        Vehicle v = (Vehicle) parent.getItemAtPosition(position);

        i.putExtra("bean", v);

        setResult(1010, i);

        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful add (request 1, RESULT_OK) reloads the list.
        if (resultCode == RESULT_OK && requestCode == 1) {

            pullToRefresh();

        }

    }

    @Override
    protected String getTitleText() {

        return "选择车辆";
    }

    /**
     * Caches one row's views on its convertView tag so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHold {

        ImageView iv_state;

        TextView tv_vehicle_model_value, tv_vehicle_model, tv_vehicle_no, tv_driver_tel, tv_driver_name;

        CheckBox cb_choose;

        View v_line;

        ViewHold(View convertView) {

            iv_state = (ImageView) convertView.findViewById(R.id.iv_state);

            tv_vehicle_model_value = (TextView) convertView.findViewById(R.id.tv_vehicle_model_value);

            tv_vehicle_model = (TextView) convertView.findViewById(R.id.tv_vehicle_model);

            tv_vehicle_no = (TextView) convertView.findViewById(R.id.tv_vehicle_no);

            tv_driver_tel = (TextView) convertView.findViewById(R.id.tv_driver_tel);

            tv_driver_name = (TextView) convertView.findViewById(R.id.tv_driver_name);

            cb_choose = (CheckBox) convertView.findViewById(R.id.cb_choose);

            v_line = convertView.findViewById(R.id.v_line);
        }
    }


    public class MyAdapter extends ActivityWithTitleAndList_V4.MyAdapter<Vehicle> {

        public MyAdapter(Context ctx) {

            super(ctx);
        }

        /**
         * False until setVehicleChoose marks an index inside data. Once it is true, rows are
         * checked from isChoosed instead of by comparing with vehicleBean.
         */
        private boolean clickedItem;

        /**
         * Makes exactly one item chosen. For example, position 2 in a list of 4 sets item 2 true
         * and items 0, 1 and 3 false. A position outside the list clears every item and leaves
         * clickedItem unchanged.
         */
        public void setVehicleChoose(int position) {

            for (int i = 0; i < data.size(); i++) {

                if (i == position) {

                    data.get(i).isChoosed = true;

                    clickedItem = true;

                } else {

                    data.get(i).isChoosed = false;
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHold hold;

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.choose_vehicle, null);

                hold = new ViewHold(convertView);

                convertView.setTag(hold);

            } else {

                hold = (ViewHold) convertView.getTag();
            }

            Vehicle vehicle = data.get(position);

            // Driver name and phone fall back to the owner's when the driver's value is empty.
            hold.tv_driver_name.setText(TextUtils.isEmpty(vehicle.driverName)?vehicle.ownerName:vehicle.driverName);

            hold.tv_driver_tel.setText(TextUtils.isEmpty(vehicle.driverPhone)?vehicle.ownerPhone:vehicle.driverPhone);

            hold.tv_vehicle_no.setText(vehicle.vehicleNum);

            // transportState 0 shows the empty icon; any other value shows the in-transport icon.
            hold.iv_state.setImageResource(vehicle.transportState == 0 ? R.drawable.empty_choose_vehicle : R.drawable.transport_choose_vehicle);

            if (clickedItem) {// 是否选择过item点

                hold.cb_choose.setChecked(vehicle.isChoosed);
            } else {

                // The preselected row must match on vehicleId, ownerVehicleId and driverPhone.
                // TextUtils.equals treats two nulls as equal.
                if (vehicleBean != null && TextUtils.equals(vehicleBean.vehicleId, vehicle.vehicleId) && TextUtils.equals(vehicleBean.ownerVehicleId, vehicle.ownerVehicleId) && TextUtils.equals(vehicleBean.driverPhone, vehicle.driverPhone)) {

                    hold.cb_choose.setChecked(true);

                } else {

                    hold.cb_choose.setChecked(false);
                }
            }

            // A missing model shows "无", followed by the length in metres. For example, model "厢式"
            // with length 9.6 displays "厢式(9.6米)".
            hold.tv_vehicle_model_value.setText((TextUtils.isEmpty(vehicle.vehicleModel) ? "无" : vehicle.vehicleModel) + "(" + vehicle.vehicleLength + "米" + ")");

            // The separator line is hidden on the last row only.
            if (position == data.size() - 1) {

                hold.v_line.setVisibility(View.GONE);

            } else {

                hold.v_line.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }

    public static class ResponseExt implements IResponse, IObjWithList<Vehicle> {

        public ResponseHeader header;

        public List<Vehicle> body;

        @Override
        public ResponseHeader getHeader() {
            return header;
        }

        /**
         * getData returns the whole response, and the vehicles are reached through getList.
         */
        @Override
        public Object getData() {
            return this;
        }

        @Override
        public List<Vehicle> getList() {
            return body;
        }

    }

}
