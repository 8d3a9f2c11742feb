/*
 * Shows one vehicle on an AMap map, either as a single position marker or, when the trip has
 * usable departure and arrival coordinates and track points, as a drawn track plus a planned drive
 * to the destination. onCreate injects the views, reads the intent extras into the track response
 * and a display bean, fills the text fields, sets up the map and route search, and then calls
 * processingLogic to choose what to draw. The track path puts the departure first in the point
 * list, draws a polyline with start, halo, car and end markers, and starts an asynchronous drive
 * route search. Its callback draws a second overlay from the last track point to the arrival.
 * Every drawn position also starts an asynchronous reverse geocode whose result overwrites the
 * location text.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.DrivingRouteOverlay;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.vehicle.appModel.SearchTVehicleList;
import com.talnenix.vehicle.businessModel.AddressLatitudeVo;
import com.talnenix.vehicle.vo.FamiliarVehicleVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationAndTrackV38 extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @ViewInject(R.id.map_track)
    MapView mapView;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.tv_location)
    TextView tv_location;
    @ViewInject(R.id.tv_start_end)
    TextView tv_start_end;
    @ViewInject(R.id.tv_drivername)
    TextView tv_drivername;
    @ViewInject(R.id.tv_vehiclenum)
    TextView tv_vehiclenum;
    @ViewInject(R.id.tv_weight)
    TextView tv_weight;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_teldriver)
    TextView tv_teldriver;
    private AMap amap;
    private LatLng fromLatLng;
    /**
     * Parsed from the intent's vehicle extra; they stay 0.0 when that extra has no coordinates,
     * and processingLogic reads both being 0 as "no coordinates given".
     */
    private double lat;
    private double lng;
    /**
     * Track data from the "track" extra; processingLogic and setupViewData dereference it and its
     * data list without null checks, so the extra must be present.
     */
    private Response response;
    private LatLng toLatLng;
    private FamiliarVehicleVo familiarVo;
    private LocationAndTrackBean bean;
    private LocationAndTrackV38Bean trackV38Bean;
    private SearchTVehicleList.Response.Records record;
    private String type;
    String message;
    private boolean oneSelf;
    LatLng departure;
    LatLng arrive;
    /**
     * Only the "vehicle" extra path sets this; it stays null for a familiar vehicle.
     */
    private String updateTime;
    private RouteSearch routeSearch;
    private GeoCoder geoCoder;
    private int i = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationandtrackv38);
        // Injection must run before initView and initData, which write to the injected TextViews;
        // initMapView must run before processingLogic, which uses amap and routeSearch.
        ViewUtils.inject(this);
        initView();
        initData();
        initMapView(savedInstanceState);
        processingLogic();

    }

    /**
     * Picks the track view only when departure and arrival both have non-null, non-zero
     * coordinates and there is at least one track point. Otherwise the title becomes a plain
     * position title and a single marker is placed from, in order: the last track point, then
     * response.getPosition() when the intent coordinates are both 0, else the intent coordinates.
     */
    private void processingLogic() {
        // Removes every overlay already on the map before the new markers and lines are added.
        amap.clear();
        if (response.getDeparture() != null && response.getDeparture().getLat() != null && response.getDeparture().getLng() != null && response.getDeparture().getLat() != 0 && response.getDeparture().getLng() != 0 && response.getArrive() != null && response.getArrive().getLat() != null && response.getArrive().getLng() != null && response.getArrive().getLat() != 0 && response.getArrive().getLng() != 0 && response.getData().size() > 0) {
            // The departure is inserted at index 0 of the track list itself, so the polyline in
            // drawLine starts at the departure; a list of three points becomes four.
            Response.BaseData d = new Response.BaseData();
            d.setVehiclelat(response.getDeparture().getLat());
            d.setVehiclelng(response.getDeparture().getLng());
            response.getData().add(0, d);
            drawLine();
        } else {
            title.setText("车辆位置");
            if (response.getData().size() > 0) {
                ArrayList<MarkerOptions> markOptions = new ArrayList<>();
                LatLng latlng = null;
                try {
                    // Any exception while building this LatLng is caught: a toast is shown and
                    // latlng stays null, so the geocode and markers below are skipped.
                    latlng = new LatLng(response.getData().get(response.getData().size() - 1).getVehiclelat(), response.getData().get(response.getData().size() - 1).getVehiclelng());
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("车辆位置经纬度出错");
                }

                if (latlng != null) {
                    getLng2Addr(LocationAndTrackV38.this, latlng.latitude, latlng.longitude);
                }
                if (!StringUtils.IsEmptyOrNullString(updateTime) && updateTime.length() > 15) {
                    // Expects "yyyy-MM-dd HH:mm..." with fixed offsets, turning it into
                    // "MM月dd日HH:mm". A string shorter than 16 characters is skipped and
                    // tv_time keeps its earlier text.
                    String month = updateTime.substring(5, 7);
                    String day = updateTime.substring(8, 10);
                    String time = updateTime.substring(11, 16);
                    String newTime = month + "月" + day + "日" + time;
                    tv_time.setText(newTime + "车辆在");
                }
                if (latlng != null) {
                    addMarker(markOptions, latlng, "车");
                    // Adds a second marker, with the default icon, at the same spot as the car
                    // icon.
                    markOptions.add(new MarkerOptions().position(latlng));
                    amap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
                    amap.addMarkers(markOptions, true);
                }
            } else if (lat == 0 && lng == 0) {
                ArrayList<MarkerOptions> markOptions = new ArrayList<>();
                LatLng latlng = null;
                try {
                    latlng = new LatLng(response.getPosition().getVehiclelat(), response.getPosition().getVehiclelng());
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("车辆位置经纬度出错");
                }

                if (latlng != null) {
                    getLng2Addr(LocationAndTrackV38.this, latlng.latitude, latlng.longitude);
                }
                if (!StringUtils.IsEmptyOrNullString(updateTime) && updateTime.length() > 15) {
                    String month = updateTime.substring(5, 7);
                    String day = updateTime.substring(8, 10);
                    String time = updateTime.substring(11, 16);
                    String newTime = month + "月" + day + "日" + time;
                    tv_time.setText(newTime + "车辆在");
                }
                if (latlng != null) {
                    addMarker(markOptions, latlng, "车");
                    markOptions.add(new MarkerOptions().position(latlng));
                    amap.addMarkers(markOptions, true);
                    amap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
                }
            } else {
                // Reached when the intent gave coordinates, even partly, for example lat 30 with
                // lng 0; unlike the other branches, there is no try block and no second
                // default-icon marker.
                ArrayList<MarkerOptions> markOptions = new ArrayList<>();
                LatLng latlng = new LatLng(lat, lng);
                getLng2Addr(LocationAndTrackV38.this, lat, lng);
                if (!StringUtils.IsEmptyOrNullString(updateTime) && updateTime.length() > 15) {
                    String month = updateTime.substring(5, 7);
                    String day = updateTime.substring(8, 10);
                    String time = updateTime.substring(11, 16);
                    String newTime = month + "月" + day + "日" + time;
                    tv_time.setText(newTime + "车辆在");
                }
                addMarker(markOptions, latlng, "车");
                amap.addMarkers(markOptions, true);
                amap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
            }
        }
    }

    /**
     * Only called from the track branch, so the track list is non-empty and starts with the
     * departure point; the current position is the list's last element.
     */
    private void drawLine() {
        ArrayList<MarkerOptions> markOptions = new ArrayList<>();
        fromLatLng = departure;
        //主动算路
        if (response.getArrive() != null && response.getArrive().getLat() != null && response.getArrive().getLng() != null) {
            // These locals shadow the fields; onDriveRouteSearched reads the toLatLng field, which
            // is assigned further down in this method.
            LatLng fromLatLng = new LatLng(response.getData().get(response.getData().size() - 1).vehiclelat, response.getData().get(response.getData().size() - 1).vehiclelng);
            LatLng toLatLng = new LatLng(response.getArrive().getLat(), response.getArrive().getLng());
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(fromLatLng.latitude, fromLatLng.longitude), new
                    LatLonPoint(
                    toLatLng.latitude, toLatLng.longitude));
            // Drive mode 0, with no waypoints, no avoid areas and an empty avoid road; the result
            // arrives in onDriveRouteSearched.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);//异步请求
        }
        if (response.getArrive() != null && response.getDeparture().getLat() != null && response.getDeparture().getLng() != null) {
            addMarker(markOptions, new LatLng(response.getDeparture().getLat(), response.getDeparture().getLng()), "起");
        }
        Response.BaseData lastPoint = response.getData().get(response.getData().size() - 1);
        LatLng lastLatLng = new LatLng(lastPoint.vehiclelat, lastPoint.vehiclelng);
        getLng2Addr(LocationAndTrackV38.this, lastLatLng.latitude, lastLatLng.longitude);
        // The time source falls back in order: the last point's own time, then the vehicle's
        // updateTime, then the time of response.getPosition().
        String newTime = null;
        if (!StringUtils.IsEmptyOrNullString(lastPoint.getVehicletimeStr())) {
            newTime = lastPoint.getVehicletimeStr();
        } else if (!StringUtils.IsEmptyOrNullString(updateTime)) {
            newTime = updateTime;
        } else if (response.getPosition() != null && !StringUtils.IsEmptyOrNullString(response.getPosition().getVehicletimeStr())) {
            newTime = response.getPosition().getVehicletimeStr();
        }
        // Same fixed-offset slicing as in processingLogic, but a missing or shorter time is
        // replaced by an empty string, so tv_time then shows only the trailing text.
        if (newTime != null && newTime.length() > 15) {
            String month = newTime.substring(5, 7);
            String day = newTime.substring(8, 10);
            String time = newTime.substring(11, 16);
            newTime = month + "月" + day + "日" + time;
        }else{
            newTime = "";
        }
        tv_time.setText(newTime + "车辆在");
        // The halo is added before the car icon at the same point, so both marker options sit in
        // the list in that order.
        addMarker(markOptions, lastLatLng, "光");
        addMarker(markOptions, lastLatLng, "车");
        // Takes every track point, including the departure inserted at index 0, so the line runs
        // from the departure to the current position.
        List<LatLng> points = new ArrayList<>();
        for (Response.BaseData point : response.getData()) {
            LatLng p = new LatLng(point.vehiclelat, point.vehiclelng);
            points.add(p);
        }
        // The colour is ARGB, and the 0xAA alpha makes the line partly transparent.
        amap.addPolyline(new PolylineOptions().
                addAll(points).color(0xAA0099F1).width(16.0f).zIndex(0.0f));

        // Sets the toLatLng field that the route callback uses as the overlay's end point.
        if (response.getArrive() != null && response.getArrive().getLat() != null && response.getArrive().getLng() != null) {
            toLatLng = new LatLng(response.getArrive().getLat(), response.getArrive().getLng());
            addMarker(markOptions, toLatLng, "终");
        }
        amap.addMarkers(markOptions, true);
    }


    private void initData() {
        // Never null-checked here; the later steps need this extra.
        response = (Response) getIntent().getSerializableExtra("track");
        // The "vehicle" extra wins when both are present; "familiarvehicle" is read only without
        // it.
        if (getIntent().hasExtra("vehicle")) {
            record = (SearchTVehicleList.Response.Records) getIntent().getSerializableExtra("vehicle");
            if (record != null) {

                if (!TextUtils.isEmpty(record.getLat())) {
                    // A non-empty but non-numeric string makes Double.valueOf throw
                    // NumberFormatException, which is not caught here.
                    lat = Double.valueOf(record.getLat());
                }
                if (!TextUtils.isEmpty(record.getLng())) {
                    lng = Double.valueOf(record.getLng());
                }
                updateTime = record.getVehicleTimeStr();
                // The constructor's order is address, from, to, vehicle number, weight, driver
                // name, phone, volume; the load value fills weight.
                bean = new LocationAndTrackBean(record.getAddress(), record.vfromcity, record.vtocity, record.getVehiclenum(), record.getVload(), record.getDrivername(), record.getDriverphone(), record
                        .getVvolume());
            }
        } else if (getIntent().hasExtra("familiarvehicle")) {
            familiarVo = (FamiliarVehicleVo) getIntent().getSerializableExtra("familiarvehicle");
            if (familiarVo != null) {
                if (!TextUtils.isEmpty(familiarVo.getLat())) {
                    lat = Double.valueOf(familiarVo.getLat());
                }
                if (!TextUtils.isEmpty(familiarVo.getLng())) {
                    lng = Double.valueOf(familiarVo.getLng());
                }
                // This path sets no updateTime and no volume, so no volume is shown.
                bean = new LocationAndTrackBean(familiarVo.getPosition(), familiarVo.getVfromarea(), familiarVo.getVtoarea(), familiarVo.getVehiclenum(), familiarVo.getVload(), familiarVo.getDrivername
                        (), familiarVo.getDriverphone(), null);
            }
        }
        // Runs even when neither extra gave a bean; setupViewData then does nothing.
        setupViewData();
    }

    private void initView() {
        title.setText("线路跟踪");
    }

    private void initMapView(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        if (amap == null) {
            amap = mapView.getMap();
        }
        // This activity is the route search listener, so drive results return to
        // onDriveRouteSearched.
        routeSearch = new RouteSearch(this);
        //注册监听
        routeSearch.setRouteSearchListener(this);
    }


    /**
     * 经纬度转地址
     */
    private void getLng2Addr(Context aty, double lat, double lng) {
        // A new searcher is made for each call, and its result writes tv_location asynchronously;
        // with several calls, the last result to arrive wins and replaces the address set by
        // setupViewData.
        GeocodeSearch geocoderSearch = new GeocodeSearch(aty);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.
                OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // Only code 1000 counts as success; a null result, address or formatted address
                // gets a separate toast.
                if (i == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String addressName = result.getRegeocodeAddress().getFormatAddress();
                        tv_location.setText(addressName);
                    } else {
                        toast("没找打地址");
                    }
                } else {
                    toast("转地址出错");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        // Searches within a 200 metre radius, in the AMap coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng),
                200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }


    /**
     * Does nothing without a bean. The time set here is the raw last-point string, which
     * processingLogic or drawLine may then overwrite with a formatted one.
     */
    private void setupViewData() {
        if (bean != null) {
            if (response.getData().size() > 0) {
                String date = response.getData().get(response.getData().size() - 1).getVehicletimeStr();
                if (!TextUtils.isEmpty(date)) {
                    tv_time.setText(response.getData().get(response.getData().size() - 1).getVehicletimeStr() + "车辆在");
                }else{
                    tv_time.setText("车辆在");
                }

            } else {
                tv_time.setText("车辆在");
            }
            tv_location.setText(TextUtils.isEmpty(bean.addr) ? "" : bean.addr);
            String from = "";
            // The endpoints shown come from the response's departure and arrival cities, not from
            // bean.from or bean.to; with neither city this shows just "----".
            if (response.getDeparture() != null) {
                if (TextUtils.isEmpty(response.getDeparture().getCity())) {
                   from = "";
                } else {
                    from = response.getDeparture().getCity();
                }
            }
            String to = "";
            if (response.getArrive() != null) {
                if (TextUtils.isEmpty(response.getArrive().getCity())) {
                    to = "";
                } else {
                    to = response.getArrive().getCity();
                }
            }
            tv_start_end.setText(from + "----" + to);
            tv_vehiclenum.setText(TextUtils.isEmpty(bean.vehicleNum) ? "" : bean.vehicleNum);
            tv_drivername.setText("司机：" + (TextUtils.isEmpty(bean.driverName) ? "" : bean.driverName));
            String wt = null;
            String vo = null;
            if (TextUtils.isEmpty(bean.weight)) {
                wt = "吨";
            } else {
                wt = bean.weight + "吨";
            }
            if (TextUtils.isEmpty(bean.volume)) {
                vo = "方";
            } else {
                vo = bean.volume + "方";
            }
            // The volume part shows only when bean.volume is set. For example, weight "10" with no
            // volume gives "载重：10吨".
            tv_weight.setText("载重：" + wt + (TextUtils.isEmpty(bean.volume) ? "" : "," + vo));
            // The listener reads bean.driverPhone when tapped, and an empty number gets a toast
            // instead of a call.
            tv_teldriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Umeng_Util.umengAnalysisHasnotMap(LocationAndTrackV38.this, "zaitu_ditu_dianhua");
                    if (TextUtils.isEmpty(bean.driverPhone)) {
                        toast("空号码无法拨号");
                    } else {
                        Utils.call(LocationAndTrackV38.this, bean.driverPhone);
                    }
                }
            });
        }
    }


    /**
     * Maps the four labels "起", "终", "车" and "光" to their drawables, and appends the option to the
     * caller's list without adding it to the map.
     */
    private void addMarker(ArrayList<MarkerOptions> markers, LatLng latlng, String type) {
        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptor bitmap = null;
        if ("起".equals(type)) {
            bitmap = BitmapDescriptorFactory.
                    fromResource(R.drawable.qidian);
        } else if ("终".equals(type)) {
            bitmap = BitmapDescriptorFactory.
                    fromResource(R.drawable.zhongdianv38);
        } else if ("车".equals(type)) {
            bitmap = BitmapDescriptorFactory.
                    fromResource(R.drawable.currentloc);
        }else if("光".equals(type)){
            bitmap =  BitmapDescriptorFactory.
                    fromResource(R.drawable.guangquan);
        }
        markerOptions.icon(bitmap);
        markerOptions.position(latlng);
        markers.add(markerOptions);
    }


    /**
     * Each lifecycle callback below forwards to the MapView, which needs these calls to manage its
     * rendering and state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Umeng_Util.umengAnalysisHasnotMap(this, "zaitu_ditu_jinru");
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
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    private DriveRouteResult driveRouteResult;

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // 1000 means success, 27 and 32 get their own toasts, and any other code is shown with its
        // number.
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                driveRouteResult = result;
                // Only the first returned path is drawn.
                final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                // The overlay runs from the last track point to the toLatLng field; the overrides
                // give it the same dot icon at both ends and a light blue line.
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        this,
                        amap,
                        drivePath,
                        new LatLonPoint(response.getData().get(response.getData().size() - 1).vehiclelat, response.getData().get(response.getData().size() - 1).vehiclelng),
                        new LatLonPoint(toLatLng.latitude, toLatLng.longitude),
                        null) {
                    @Override
                    protected BitmapDescriptor getStartBitmapDescriptor() {
                        return BitmapDescriptorFactory.fromResource(R.drawable.dot_not_v3);
                    }

                    @Override
                    protected BitmapDescriptor getEndBitmapDescriptor() {
                        return BitmapDescriptorFactory.fromResource(R.drawable.dot_not_v3);
                    }

                    @Override
                    protected int getDriveColor() {
                        return Color.parseColor("#b3e1fb");
                    }
                };
                new ArrayList<DrivePath>();
                // Node and through-point icons are hidden. The overlay is removed, added and
                // zoomed in that order, so the camera ends up framing the planned route.
                drivingRouteOverlay.setNodeIconVisibility(false);
                drivingRouteOverlay.setThroughPointIconVisibility(false);
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();

            } else {
                toast("没有结果");
            }

        } else if (rCode == 27) {
            toast("网络错误");
        } else if (rCode == 32) {
            toast("KEY错误");
        } else {
            toast("网络错误" + rCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @OnClick(R.id.back_img_iv)
    public void onClick(View view) {
        onBackPressed();
    }

    /**
     * Serializable so it can be carried in an Intent extra.
     */
    public static class LocationAndTrackV38Bean implements Serializable {
        public boolean success;
        public String type;
        public String message;
        public boolean oneself;
        public FamiliarVehicleVo vo;
        public SearchTVehicleList.Response.Records record;
        public AddressLatitudeVo departure;
        public AddressLatitudeVo arrive;
        public String lat;
        public String lng;
        public String updateTime;

    }

    /**
     * An inner class, so each instance needs an enclosing activity; it holds only display strings,
     * any of which may be null.
     */
    public class LocationAndTrackBean {
        public String addr;
        public String driverName;
        public String driverPhone;
        public String from;
        public String to;
        public String vehicleNum;
        public String weight;
        public String volume;

        public LocationAndTrackBean(String addr, String from, String to, String vehicleNum, String weight, String driverName, String driverPhone, String volume) {
            this.addr = addr;
            this.from = from;
            this.to = to;
            this.vehicleNum = vehicleNum;
            this.weight = weight;
            this.driverName = driverName;
            this.driverPhone = driverPhone;
            this.volume = volume;
        }
    }


}
