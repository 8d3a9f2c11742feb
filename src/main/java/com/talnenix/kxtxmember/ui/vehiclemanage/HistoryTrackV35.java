/*
 * Shows a vehicle's recorded positions as a track on an AMap map, for today, yesterday or the six
 * days back to now, picked with a radio group. onCreate and onCheckedChanged build a start and end
 * time string and pass them to CallNet, whose response handler hands the parsed body to
 * onLoadBack. onLoadBack clears the map, draws one polyline through every point and adds the
 * markers built by addMarker. Separately, onResume wires map listeners and starts a single
 * location fix through activate and locMyself, and onPause tears it down with deactivate. Info
 * windows come from getInfoWindow, which shows a marker's snippet.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.vehicle.appModel.VehicleHistoryPosition;
import com.talnenix.vehicle.businessModel.PositonInfo;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Function:历史轨迹
 */
public class HistoryTrackV35 extends RootActivity implements View.OnClickListener, LocationSource, AMapLocationListener,
                AMap.InfoWindowAdapter, RadioGroup.OnCheckedChangeListener {
        /**
         * Map view that must receive the activity's lifecycle calls; onCreate, onResume, onPause,
         * onSaveInstanceState and onDestroy below each forward to it.
         */
        public MapView mapView;// 地图控件
        private TextView title;
        private RadioGroup rg;
        private AMap aMap;
        /**
         * Set in activate and cleared in deactivate; onLocationChanged forwards a fix only while
         * this is non-null.
         */
        private LocationSource.OnLocationChangedListener mListener;
        private AMapLocationClient mlocationClient;
        private AMapLocationClientOption mLocationOption;
        private AMapLocation mLocation;
        /**
         * Last marker whose info window getInfoWindow built, kept so a tap on the map can hide
         * that window.
         */
        private Marker mMarker;
        private String vehicleNum;

        private boolean shoujiedian;
        private boolean weijiedian = false;
        /**
         * sdf gives a full timestamp and sdf_date only the day; appending " 00:00:00" to a
         * sdf_date string gives that day's midnight in the same format as sdf.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        private SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");


        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.historytrackv35);
                mapView = (MapView) findViewById(R.id.map_historytrack);
                // The map view needs the saved state here before getMap is used in initMap.
                mapView.onCreate(savedInstanceState);// 此方法必须重写
                title = (TextView) findViewById(R.id.title);
                ImageView back = (ImageView) findViewById(R.id.back);
                rg = (RadioGroup) findViewById(R.id.rg);
                title.setText("历史轨迹");
                // The vehicle number is passed unchanged into every request CallNet sends.
                vehicleNum = getIntent().getStringExtra("vehicleNum");
                rg.setOnCheckedChangeListener(this);
                back.setOnClickListener(this);
                initMap(savedInstanceState);
                Date d = new Date();
                // Loads today's track at once: at 14:30:05 the range runs from today's date plus
                // 00:00:00 to today's date plus 14:30:05, and mode 0 asks for start and end
                // markers.
                CallNet(vehicleNum, sdf_date.format(d.getTime()) + " 00:00:00", sdf.format(d.getTime()), 0);
        }

        /**
         * 功能: 初始化AMap对象 参数:
         */
        private void initMap(Bundle savedInstanceState) {
                // getMap is fetched only once; setUpMap and onLoadBack both use aMap, so this must
                // run before them.
                if (aMap == null) {
                        aMap = mapView.getMap();
                }
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                        case R.id.radio1:
                                Date d = new Date();
                                CallNet(vehicleNum, sdf_date.format(d.getTime()) + " 00:00:00", sdf.format(d.getTime()),
                                                0);
                                break;
                        case R.id.radio2:
                                // GetDateAdd(1, ...) gives yesterday's date, so the range covers
                                // that whole day from 00:00:00 to 23:59:59.
                                String yesterday = GetDateAdd(1, "yyyy-MM-dd");
                                CallNet(vehicleNum, yesterday + " 00:00:00", yesterday + " 23:59:59", 0);
                                break;
                        case R.id.radio3:
                                // Six days back plus today spans seven calendar days; mode 6 makes
                                // onLoadBack mark the last point of each day instead of the start
                                // and end.
                                String lastMonth = GetDateAdd(6, "yyyy-MM-dd");
                                Date d1 = new Date();
                                CallNet(vehicleNum, lastMonth + " 00:00:00", sdf.format(d1.getTime()), 6);
                                break;
                }
        }


        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                        case R.id.back:
                                onBackPressed();
                                break;
                }
        }

        /**
         * howmuchday is final so the anonymous handler can capture it; the callers pass only 0 or
         * 6, and onLoadBack acts on no other value.
         */
        private void CallNet(String vehicleNum, String startTime, String endTime, final int howmuchday) {
                VehicleHistoryPosition.Request request = new VehicleHistoryPosition.Request();
                request.setVehicleNum(vehicleNum);
                request.setEndTime(endTime);
                request.setStartTime(startTime);
                // ResponseExt is the response type given to the handler; its getData returns the
                // body, which onLoadBack casts to VehicleHistoryPosition.Response.
                ApiCaller.AHandler ah = new ApiCaller.AHandler(this, ResponseExt.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                                super.onOk(data);
                                HistoryTrackV35.this.onLoadBack(data, howmuchday);
                        }

                        @Override
                        protected void onErr(ResponseHeader header) {
                                // Only the default handling runs, so a failed request leaves the
                                // previous track on the map, since clearing happens only in
                                // onLoadBack.
                                super.onErr(header);
                        }
                };
                ApiCaller.call(this, "vehicle/vehicleHistoryPosition", request, true, false, ah);
        }

        private void onLoadBack(Object data, int howmuchday) {
                VehicleHistoryPosition.Response response = (VehicleHistoryPosition.Response) data;
                // An empty list skips the loop, so the map is cleared and gets an empty polyline
                // and no markers.
                List<PositonInfo> list = ((VehicleHistoryPosition.Response) data).getList();
                // 用多个Marker的集合求出可视区域的极限经纬度，于是地图可视区域的缩放就能够自适应了。
                List<LatLng> points = new ArrayList<LatLng>();
                ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
                List<PositonInfo> dayPoint = new ArrayList<PositonInfo>();
                int lastDay = 0;
                Calendar lastCal = null;
                PositonInfo lastPinfo = null;
                // Clearing first keeps a new range from being drawn over the track of the previous
                // radio choice.
                aMap.clear();
                for (PositonInfo info : list) {
                        // Coordinates arrive as strings; Double.valueOf throws
                        // NumberFormatException on a value that is not a number.
                        LatLng latlng = new LatLng(Double.valueOf(info.getVehiclelat()), Double.valueOf(info
                                        .getVehiclelng()));
                        points.add(latlng);
                        if (howmuchday == 0) {
                                // The start marker is chosen by comparing the time string with the
                                // first point's, so any point sharing that time also gets one;
                                // with a single point, both the start and end markers land on it.
                                if (info.getVehicletime().equals(list.get(0).getVehicletime())) {
                                        addMarker(info, false, markers, new LatLng(Double.valueOf(info.getVehiclelat()),
                                                        Double.valueOf(info.getVehiclelng())), "起点");
                                }

                                if (info.getVehicletime().equals(list.get(list.size() - 1).getVehicletime())) {
                                        addMarker(info, false, markers, new LatLng(Double.valueOf(info.getVehiclelat()),
                                                        Double.valueOf(info.getVehiclelng())), "终点");
                                }
                        }
                        // 如果是查询最近七天轨迹，则在每天最后一条数据点显示位置点
                        if (howmuchday == 6) {
                                // The pattern matches sdf, so the server's time strings are
                                // expected as yyyy-MM-dd HH:mm:ss.
                                SimpleDateFormat h = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date n = null;
                                try {
                                        n = h.parse(info.getVehicletime());
                                } catch (ParseException e) {
                                        e.printStackTrace();
                                }
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(n);
                                // A new group starts whenever this day number differs from the
                                // current group's; only consecutive points are compared.
                                int day = cal.get(Calendar.DAY_OF_MONTH);
                                // Zero works as a "no group yet" marker because DAY_OF_MONTH
                                // always lies between 1 and 31.
                                if (lastDay == 0) {
                                        lastCal = cal;
                                        lastDay = day;
                                        lastPinfo = info;
                                } else {
                                        if (lastDay == day) {
                                                int d = cal.compareTo(lastCal);
                                                // Calendar.compareTo returns 1 only when cal is
                                                // strictly later, so an equal or earlier time keeps
                                                // the current candidate.
                                                if (d == 1) {
                                                        lastCal = cal;
                                                        lastPinfo = info;
                                                }
                                                // The final point of the list closes the last day
                                                // group, which no day change would otherwise close.
                                                if (info.getVehicletime().equals(list.get(list.size() - 1).getVehicletime())) {
                                                        dayPoint.add(lastPinfo);
                                                        addMarker(lastPinfo, true, markers, new LatLng(Double
                                                                        .valueOf(lastPinfo.getVehiclelat()), Double
                                                                        .valueOf(lastPinfo.getVehiclelng())), "日期节点");
                                                        weijiedian = true;
                                                }
                                        } else {
                                                // A day change closes the previous group, marking
                                                // its latest point before the new day's first point
                                                // takes over.
                                                dayPoint.add(lastPinfo);
                                                addMarker(lastPinfo, true, markers, new LatLng(Double
                                                                .valueOf(lastPinfo.getVehiclelat()), Double
                                                                .valueOf(lastPinfo.getVehiclelng())), "日期节点");
                                                lastDay = day;
                                                lastCal = cal;
                                                lastPinfo = info;
                                        }
                                }
                        }
                }

                // The line follows the points in list order, including the points that carry no
                // marker.
                aMap.addPolyline(new PolylineOptions().addAll(points).color(0xAA28FFFD).width(8)
                                .zIndex(0));// zIndex值越大，显示会越靠前
                // The true flag has AMap fit the camera around the added markers, so today's view
                // is framed by its start and end, and the seven-day view by its day markers.
                aMap.addMarkers(markers, true);
        }

        /**
         * Start and end markers get the track icon and all others the car icon; only day markers
         * carry the time as snippet, which getInfoWindow later shows.
         */
        private void addMarker(PositonInfo info, boolean isSnippet, ArrayList<MarkerOptions> markers, LatLng latlng,
                        String type) {
                MarkerOptions markerOptions = new MarkerOptions();
                BitmapDescriptorFactory factory = new BitmapDescriptorFactory();
                BitmapDescriptor bitmap;
                if ("起点".equals(type) || "终点".equals(type)) {
                        bitmap = factory.fromResource(R.drawable.cle_history_track);
                } else {
                        bitmap = factory.fromResource(R.drawable.car);
                }
                markerOptions.icon(bitmap);
                markerOptions.position(latlng);
                if (isSnippet) {
                        markerOptions.snippet(info.getVehicletime());
                }
                markers.add(markerOptions);
        }

        /**
         * 功能: 设置一些amap的属性 参数:
         */
        private void setUpMap() {
                // 自定义系统定位小蓝点
                aMap.setLocationSource(this);// 设置定位监听
                // Turning on the location layer makes the map use this class as its
                // LocationSource, calling activate and deactivate.
                aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
                aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
                aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
                aMap.setInfoWindowAdapter(this);
                aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                        public void onMapClick(LatLng latLng) {
                                // Hides the window of the last marker shown by getInfoWindow;
                                // nothing happens before any window has been built.
                                if (mMarker != null) {
                                        mMarker.hideInfoWindow();
                                }
                        }
                });

                aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                        public void onInfoWindowClick(Marker marker) {
                                // The title is read as "vehicleId,vehicleNum"; an empty title or
                                // one with fewer than two comma-separated parts opens nothing.
                                String markerTitle = marker.getTitle();
                                if (TextUtils.isEmpty(markerTitle)) {
                                        return;
                                }
                                String[] arr = markerTitle.split(",");
                                if (arr.length < 2) {
                                        return;
                                }
                                Intent intent = new Intent(HistoryTrackV35.this, VehicleDetail.class);
                                intent.putExtra("vehicleId", arr[0]);
                                intent.putExtra("vehicleNum", arr[1]);
                                startActivity(intent);
                        }
                });
        }

        @Override
        public void onResume() {
                super.onResume();
                // setUpMap runs first so the listeners and location layer are in place before a
                // fix is asked for.
                setUpMap();
                // locMyself calls mlocationClient, which only activate creates and deactivate sets
                // back to null.
                locMyself();
                mapView.onResume();
        }

        @Override
        public void onPause() {
                super.onPause();
                mapView.onPause();
                // Stopping location here destroys the client, so the next activate builds a new
                // one.
                deactivate();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                mapView.onSaveInstanceState(outState);
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                mapView.onDestroy();
        }

        /**
         * 功能: 激活定位
         */
        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
                // The listener is stored on every call, but a client is built only if none exists.
                mListener = listener;
                if (mlocationClient == null) {
                        mlocationClient = new AMapLocationClient(this);
                        mLocationOption = new AMapLocationClientOption();
                        // 设置定位监听
                        mlocationClient.setLocationListener(this);
                        // 设置为高精度定位模式
                        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        // Single-shot mode: each startLocation yields one fix rather than
                        // continuous updates.
                        mLocationOption.setOnceLocation(true);
                        // 设置定位参数
                        mlocationClient.setLocationOption(mLocationOption);
                        // 启动单次定位
                        mlocationClient.startLocation();
                }
        }

        /**
         * 功能: 停止定位
         */
        @Override
        public void deactivate() {
                mListener = null;
                if (mlocationClient != null) {
                        // The client is stopped before it is destroyed, and then dropped so the
                        // check in activate sees null.
                        mlocationClient.stopLocation();
                        mlocationClient.onDestroy();
                }
                mlocationClient = null;
        }

        /**
         * 功能: 开始定位
         */
        private void locMyself() {
                // Asks the existing client for another single fix; the map's own location button
                // works through activate instead.
                mlocationClient.startLocation();
        }

        @Override
        public View getInfoWindow(Marker marker) {
                // Remembered so the map-click listener from setUpMap can close this window.
                mMarker = marker;
                View v = getLayoutInflater().inflate(R.layout.historytrack_infowin, null);
                TextView tv = (TextView) v.findViewById(R.id.date);
                // Start and end markers have no snippet, so their window keeps the layout's
                // default date text.
                if (!TextUtils.isEmpty(marker.getSnippet())) {
                        tv.setText(marker.getSnippet());
                }
                return v;
        }

        @Override
        public View getInfoContents(Marker marker) {
                // Null here leaves the whole window to getInfoWindow.
                return null;
        }

        /*
         * 功能:地图定位回调方法 name:onLocationChanged 参数:@param amapLocation void
         */
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
                if (mListener != null && amapLocation != null) {
                        // Only error code 0 counts as success; the fix then moves the map's
                        // location dot and is kept in mLocation, while any other code is only
                        // logged.
                        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                                mLocation = amapLocation;
                        } else {
                                String errText = "Location ERR:" + amapLocation.getErrorInfo();
                                Log.e("AmapErr", errText);
                        }
                }
        }

        // 返回m天前的日期
        public String GetDateAdd(int m, String format) {
                // Formats now, reparses it as a Timestamp, steps back m whole days and reformats
                // with the given pattern; m = 1 at 10:00 yields yesterday's date.
                Date date = new Date();
                SimpleDateFormat h = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String n = h.format(date);
                Timestamp time = Timestamp.valueOf(n);
                // The product is int arithmetic (86,400,000 per day), so it stays exact only for m
                // up to 24; m = 6 gives 518,400,000. Each day counts as a fixed 24 hours.
                long l = time.getTime() - 24 * 3600 * m * 1000;
                time.setTime(l);
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                String newDate = sdf.format(time);
                return newDate;
        }

        /**
         * Response wrapper whose getData hands out the parsed history body used by onLoadBack.
         */
        public static class ResponseExt extends BaseResponse {
                public VehicleHistoryPosition.Response body;

                @Override
                public Object getData() {
                        return body;
                }

        }
}
