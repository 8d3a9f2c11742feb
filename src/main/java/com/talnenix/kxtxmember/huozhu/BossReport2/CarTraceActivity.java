/*
 * Plots the current positions of a set of vehicles on an AMap map. When one is picked, by tapping
 * its marker or through SearchCarActivity, a bottom popup lists its loads with remaining distance
 * and expected arrival. The launching Intent passes a map from plate number to loading bills: the
 * plates are sent to fetch positions, and the bills of the picked plate are sent to fetch arrival
 * rows. carInfos and carViews are index-aligned, since refreshCarView builds one marker view per
 * car and drawMarks pairs them by index. Selection lives in each CarInfo.isClicked flag plus
 * currentCar, and the popup rows live in currentVehicle.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.LoadingVehicleBill;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.VehicleInfoAndArrivalTime;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.VehiclesPostion;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CarTraceActivity extends RootActivity implements View.OnClickListener {
    private MapView mapView;
    private AMap aMap;
    /**
     * Positions from the server, with entries lacking lat or lng removed. It stays null until the
     * first position response arrives.
     */
    private List<VehiclesPostion.CarInfo> carInfos;
    /**
     * Plate number to that vehicle's loading bills, from the Intent extra "cars". The keys drive
     * the position request; the values are sent for arrival info and searched for line tracing.
     */
    private HashMap<String, ArrayList<LoadingVehicleBill>> cars;
    private LayoutInflater inflater;
    /**
     * One inflated marker view per carInfos entry, at the same index. It is rebuilt wholesale by
     * refreshCarView.
     */
    private ArrayList<View> carViews = new ArrayList<>();
    /**
     * True only until the first drawMarks. That call passes true to addMarkers so the camera fits
     * all markers once; later redraws pass false and keep the user's view.
     */
    private boolean isFirst = true;
    private VehiclesPostion.CarInfo currentCar;
    /**
     * Arrival rows for currentCar, replaced on each showDetailDialog response. The popup adapter
     * and the row buttons index into it.
     */
    private List<VehicleInfoAndArrivalTime.VehicleArrivalTime> currentVehicle;
    private PopupWindow ppw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        cars = (HashMap<String, ArrayList<LoadingVehicleBill>>) getIntent().getSerializableExtra("cars");
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        setContentView(R.layout.car_trace);
        mapView = (MapView) findViewById(R.id.map_view);
        // MapView needs the activity lifecycle forwarded to it. onCreate is passed here, and
        // onResume, onPause, onSaveInstanceState and onDestroy are passed below.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
        // A marker carries no car reference, so the tapped car is found by rebuilding a LatLng
        // from each car's strings and comparing it with the marker position. The match becomes
        // currentCar and the only flagged car. Then the icons are redrawn, the camera recenters at
        // the current zoom, and the popup loads. Returning true consumes the tap.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (VehiclesPostion.CarInfo carInfo : carInfos) {
                    if (new LatLng(Double.parseDouble(carInfo.lat), Double.parseDouble(carInfo.lng)).equals(marker.getPosition())) {
                        currentCar = carInfo;
                        carInfo.isClicked = true;
                    } else {
                        carInfo.isClicked = false;
                    }
                }
                refreshCarView();
                drawMarks();
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), aMap.getCameraPosition().zoom));
                showDetailDialog();
                return true;
            }
        });
        initCars();
    }

    private void initCars() {
        // With no vehicles passed, nothing is requested and carInfos stays null.
        if (cars == null || cars.size() == 0) return;
        List<String> list = new ArrayList<>();
        for (String no : cars.keySet()) {
            list.add(no);
        }
        getVehiclesPostion(list);
    }

    private void getVehiclesPostion(List<String> vehicles) {
        VehiclesPostion.Request request = new VehiclesPostion.Request();
        request.vehicles = vehicles;
        ApiCaller.call(this, "BossReport/v2/getVehiclesPostion", request, true, false, new ApiCaller.AHandler(this, VehiclesPostionExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                carInfos = ((VehiclesPostion.Response) data).vehiclePostions;
                // An empty response leaves the map without markers.
                if (carInfos == null || carInfos.size() == 0) return;
                // Iterator.remove is used because removing inside a for-each loop would throw
                // ConcurrentModificationException. Dropping cars without coordinates keeps
                // Double.parseDouble in drawMarks and in marker matching from throwing
                // NumberFormatException on empty strings.
                Iterator<VehiclesPostion.CarInfo> iterator = carInfos.iterator();
                while (iterator.hasNext()) {
                    VehiclesPostion.CarInfo carInfo = iterator.next();
                    if (TextUtils.isEmpty(carInfo.lat) || TextUtils.isEmpty(carInfo.lng)) {
                        iterator.remove();
                    }
                }
                refreshCarView();
                drawMarks();
            }
        });
    }

    /**
     * Inflates a fresh view per car, choosing the clicked layout for the flagged car. This must
     * run before drawMarks, which reads carViews by the same index as carInfos.
     */
    private void refreshCarView() {
        carViews.clear();
        for (VehiclesPostion.CarInfo carInfo : carInfos) {
            View view;
            if (carInfo.isClicked) {
                view = inflater.inflate(R.layout.transit_car_clicked, null);
            } else {
                view = inflater.inflate(R.layout.transit_car, null);
            }
            ((TextView) view.findViewById(R.id.car_no_tv)).setText(carInfo.vehicleNum);
            carViews.add(view);
        }
    }

    private void drawMarks() {
        // Clears all earlier markers so each redraw replaces them instead of stacking duplicates.
        aMap.clear();
        ArrayList<MarkerOptions> marks = new ArrayList<>();
        for (int i = 0; i < carViews.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(Double.parseDouble(carInfos.get(i).lat), Double.parseDouble(carInfos.get(i).lng)));//设置Marker坐标位置
            // fromView renders the inflated plate view into a bitmap icon, so the icon reflects
            // the view's state when this runs.
            markerOptions.icon(BitmapDescriptorFactory.fromView(carViews.get(i)));
            marks.add(markerOptions);
        }
        if (isFirst) {
            aMap.addMarkers(marks, true);
            isFirst = false;
        } else {
            aMap.addMarkers(marks, false);
        }
    }

    /**
     * Backs the popup list from currentVehicle, which is set before notifyDataSetChanged. Every
     * row shows the selected car's address alongside its own load data.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return currentVehicle.size();
        }

        @Override
        public Object getItem(int position) {
            return currentVehicle.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd mm:ss");
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.car_trace_dialog, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            VehicleInfoAndArrivalTime.VehicleArrivalTime vehicleArrivalTime = (VehicleInfoAndArrivalTime.VehicleArrivalTime) getItem(position);
            viewHolder.addressTv.setText(currentCar.address);
            // The distance string is treated as metres. Values of 1000 or more are shown in km to
            // one decimal, rounding half down: "1050" gives 1.05, shown as 1.0km, and "12345"
            // gives 12.3km. "850" stays 850m.
            BigDecimal distance = new BigDecimal(vehicleArrivalTime.distance);
            String restDistance = "剩余距离";
            if (distance.doubleValue() >= 1000) {
                distance = distance.divide(new BigDecimal("1000"), 1, RoundingMode.HALF_DOWN);
                restDistance += distance + "km";
            } else {
                restDistance += distance + "m";
            }
            viewHolder.restDistTv.setText(restDistance);
            viewHolder.driverTv.setText("司机：" + vehicleArrivalTime.driverName);
            // An empty expected time hides the line. Otherwise only the time portion inside the
            // sentence is coloured with color0, using its start index and length.
            if (TextUtils.isEmpty(vehicleArrivalTime.expectArriveTime)) {
                viewHolder.arriveTimeTv.setVisibility(View.GONE);
            } else {
                viewHolder.arriveTimeTv.setVisibility(View.VISIBLE);
                String time = vehicleArrivalTime.expectArriveTime;
                String arrivalTime = "预计 " + time + " 到达";
                SpannableString spannableString = new SpannableString(arrivalTime);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color0)), arrivalTime.indexOf(time), arrivalTime.indexOf(time) + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.arriveTimeTv.setText(spannableString);
            }
            // The row position is stored as a tag so onClick can fetch this row's
            // VehicleArrivalTime from currentVehicle. Both buttons share the activity's listener.
            viewHolder.contactDriver.setTag(position);
            viewHolder.lineTrace.setTag(position);
            viewHolder.contactDriver.setOnClickListener(CarTraceActivity.this);
            viewHolder.lineTrace.setOnClickListener(CarTraceActivity.this);
            return convertView;
        }
    };

    private ListView listView;

    /**
     * Requests arrival info for the bills that cars holds under currentCar's plate. The popup is
     * created once and reused; later calls only resize its list, refresh it and show it again.
     */
    private void showDetailDialog() {
        VehicleInfoAndArrivalTime.Request request = new VehicleInfoAndArrivalTime.Request();
        request.loadingVehicleBills = cars.get(currentCar.vehicleNum);
        ApiCaller.call(this, "BossReport/v2/vehicleInfoAndArrivalTime", request, true, false, new ApiCaller.AHandler(this, VehicleInfoAndArrivalTimeExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                currentVehicle = ((VehicleInfoAndArrivalTime.Response) data).vehicleArrivalTimes;
                // A missing or empty result leaves the popup and the selection unchanged.
                if (currentVehicle == null || currentVehicle.size() == 0) return;
                if (ppw == null) {
                    View view = getLayoutInflater().inflate(R.layout.car_trace_list_dialog, null);
                    listView = (ListView) view.findViewById(R.id.list_view);
                    listView.setAdapter(adapter);
                    // Every way of closing the popup clears all selections and redraws, so the
                    // picked marker returns to the normal icon.
                    ppw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                        @Override
                        public void dismiss() {
                            super.dismiss();
                            for (VehiclesPostion.CarInfo carInfo : carInfos) {
                                carInfo.isClicked = false;
                            }
                            refreshCarView();
                            drawMarks();
                        }
                    };
                    // A background drawable together with outside-touchable lets a tap outside the
                    // popup dismiss it.
                    ppw.setBackgroundDrawable(new BitmapDrawable());
                    ppw.setOutsideTouchable(true);
                }
                // With more than two rows, the list height is capped at 280dp converted by screen
                // density, for example 840px at density 3. Two or fewer rows wrap their content.
                if (currentVehicle.size() > 2) {
                    listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (280 * getResources().getDisplayMetrics().density)));
                } else {
                    listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                adapter.notifyDataSetChanged();
                ppw.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the plate returned by SearchCarActivity under request code 1. Its flow mirrors a
        // marker tap.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String carNo = data.getStringExtra("carNo");
            VehiclesPostion.CarInfo currentCar = null;
            for (VehiclesPostion.CarInfo carInfo : carInfos) {
                if (carInfo.vehicleNum.equals(carNo)) {
                    carInfo.isClicked = true;
                    currentCar = carInfo;
                } else {
                    carInfo.isClicked = false;
                }
            }
            refreshCarView();
            drawMarks();
            // The field currentCar changes only when a match was found. Otherwise the earlier
            // selection stays, and no recentring or popup happens.
            if (currentCar != null) {
                this.currentCar = currentCar;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(currentCar.lat), Double.parseDouble(currentCar.lng)), aMap.getCameraPosition().zoom));
                showDetailDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The overridden dismiss also clears selection and redraws markers. So it runs here,
        // before super.onDestroy and mapView.onDestroy, while the map still exists.
        if (ppw != null && ppw.isShowing()) {
            ppw.dismiss();
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.search_tv:
                Intent it = new Intent(this, SearchCarActivity.class);
                // Only plates of cars that have coordinates are offered. The list is empty if
                // positions have not loaded yet.
                ArrayList<String> cars = new ArrayList<String>();
                if (carInfos != null) {
                    for (VehiclesPostion.CarInfo carInfo : carInfos) {
                        cars.add(carInfo.vehicleNum);
                    }
                }
                it.putStringArrayListExtra("cars", cars);
                startActivityForResult(it, 1);
                break;
            case R.id.contact_driver:
                // The tag holds the row position set in getView.
                VehicleInfoAndArrivalTime.VehicleArrivalTime arrival = currentVehicle.get((Integer) v.getTag());
                String phone = arrival.driverPhone;
                if (!TextUtils.isEmpty(phone))
                    Utils.call(this, phone);
                break;
            case R.id.line_trace:
                VehicleInfoAndArrivalTime.VehicleArrivalTime vehicleArrivalTime = currentVehicle.get((Integer) v.getTag());
                // Looks up the bill whose loadNo matches the row, under the row's own plate. It
                // does nothing if either the plate or the load is not found.
                ArrayList<LoadingVehicleBill> bills = this.cars.get(vehicleArrivalTime.vehicleNum);
                if (bills == null) break;
                LoadingVehicleBill currentBill = null;
                for (LoadingVehicleBill bill : bills) {
                    if (vehicleArrivalTime.loadNo.equals(bill.loadNo)) {
                        currentBill = bill;
                        break;
                    }
                }
                if (currentBill == null) break;
                // Combines currentCar's position and address, the row's driver and remaining
                // distance and time, and the bill's weight and volume for LineTraceActivity.
                VehicleInfo vehicleInfo = new VehicleInfo();
                vehicleInfo.lat = currentCar.lat;
                vehicleInfo.lng = currentCar.lng;
                vehicleInfo.address = currentCar.address;
                vehicleInfo.vehicleNo = currentCar.vehicleNum;
                vehicleInfo.driverName = vehicleArrivalTime.driverName;
                vehicleInfo.phone = vehicleArrivalTime.driverPhone;
                vehicleInfo.restDistance = vehicleArrivalTime.distance;
                vehicleInfo.restTime = vehicleArrivalTime.durationMinites;
                vehicleInfo.weight = currentBill.weight;
                vehicleInfo.bulk = currentBill.volume;
                Intent intent = new Intent(this, LineTraceActivity.class);
                intent.putExtra("bill", currentBill);
                intent.putExtra("vehicleInfo", vehicleInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * Serializable so it can travel as an Intent extra. All values stay as the strings received.
     */
    static class VehicleInfo implements Serializable {
        String address, vehicleNo, driverName, phone, restDistance, restTime, weight, bulk, lat, lng;
    }

    static class ViewHolder {
        TextView addressTv, restDistTv, driverTv, arriveTimeTv;
        LinearLayout contactDriver, lineTrace;

        public ViewHolder(View view) {
            addressTv = (TextView) view.findViewById(R.id.address_tv);
            restDistTv = (TextView) view.findViewById(R.id.rest_dist_tv);
            driverTv = (TextView) view.findViewById(R.id.driver_tv);
            arriveTimeTv = (TextView) view.findViewById(R.id.arrive_time_tv);
            contactDriver = (LinearLayout) view.findViewById(R.id.contact_driver);
            lineTrace = (LinearLayout) view.findViewById(R.id.line_trace);
        }
    }

    /**
     * Response wrappers handed to ApiCaller.AHandler. getData exposes the typed body, which the
     * onOk handlers above cast to the matching Response.
     */
    public static class VehicleInfoAndArrivalTimeExt extends BaseResponse {
        public VehicleInfoAndArrivalTime.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    public static class VehiclesPostionExt extends BaseResponse {
        public VehiclesPostion.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
