/*
 * Shows a vehicle's trip on an AMap map: a line already travelled from the departure point,
 * through the recorded track, to the vehicle's current position, plus a driving route from that
 * position to the arrival point. onCreate reads the bill and vehicle info from the intent, fills
 * the summary views, then requests the bill's history track. The track's success handler sets
 * beginPoint, endPoint, currentPoint and positions and calls refreshData, which starts an
 * asynchronous drive route search. Its callback, onDriveRouteSearched, clears and redraws the
 * whole map from those shared fields, so nothing is drawn until the track response has arrived.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.DrivingRouteOverlay;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.BillHistoryTrack;
import com.talnenix.kxtxmember.huozhu.BossReport2.model.LoadingVehicleBill;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LineTraceActivity extends RootActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener{

    private MapView mapView;
    private AMap aMap;

    private CarTraceActivity.VehicleInfo vehicleInfo;
    private LoadingVehicleBill bill;

    private LatLng beginPoint;
    private LatLng endPoint;
    private LatLng currentPoint;

    private List<BillHistoryTrack.Position> positions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        // Both extras are cast without checks, and initData dereferences vehicleInfo at once, so
        // the caller must supply "vehicleInfo" or the screen fails during creation.
        bill = (LoadingVehicleBill)it.getSerializableExtra("bill");
        vehicleInfo = (CarTraceActivity.VehicleInfo)it.getSerializableExtra("vehicleInfo");

        setContentView(R.layout.line_trace);

        mapView = (MapView)findViewById(R.id.map_view);
        // The MapView must receive its own onCreate with the saved state before getMap is used;
        // the lifecycle overrides further down forward the remaining calls.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);

        initData();

        // The track request runs after initData, so the summary panel is filled from the intent
        // data before any network result exists.
        getBillHistoryTrack();
    }

    /**
     * Fills the bottom panel from vehicleInfo alone: remaining distance and time on the handle
     * button, then address, plate, driver, load and the call-driver handler.
     */
    private void initData() {
        // restDistance is read as metres in a decimal string; a null or non-numeric value throws
        // here.
        BigDecimal restDis = new BigDecimal(vehicleInfo.restDistance);
        String restDistance = restDis + "米";
        if (restDis.doubleValue() >= 1000) {
            // Distances of 1000 m or more become kilometres with one decimal, rounded half-down:
            // 12345 gives 12.3公里 and 1250 gives 1.2公里, while 850 stays 850米.
            restDistance = restDis.divide(new BigDecimal("1000"), 1, BigDecimal.ROUND_HALF_DOWN) + "公里";
        }
        // Without a remaining time, the button shows only the distance.
        if (TextUtils.isEmpty(vehicleInfo.restTime)) {
            ((Button)findViewById(R.id.handle)).setText("剩余距离" + restDistance);
        } else {
            // restTime holds whole minutes; a non-numeric value makes parseInt throw.
            int minute = Integer.parseInt(vehicleInfo.restTime);
            String restTime;
            // At a day or more the value is split into days, hours and minutes: 1440 gives 1天,
            // 1500 gives 1天1小时, and 1530 gives 1天1小时30分钟.
            if (minute >= 24 * 60) {
                int day = minute / (24 * 60);
                if (minute % (24 * 60) == 0) {
                    restTime = day + "天";
                } else {
                    minute = minute % (24 * 60);
                    int hour = minute / 60;
                    if (minute % 60 == 0) {
                        restTime = day + "天" + hour + "小时";
                    } else {
                        restTime = day + "天" + hour + "小时" + (minute % 60) + "分钟";
                    }
                }
            } else if (minute > 60) {
                int hour = minute / 60;
                if (minute % 60 == 0) {
                    restTime = hour + "小时";
                } else {
                    restTime = hour + "小时" + (minute % 60) + "分钟";
                }
            } else {
                restTime = minute + "分钟";
            }

            ((Button)findViewById(R.id.handle)).setText("剩余距离" + restDistance + "，大约还需" + restTime);
        }

        ((TextView)findViewById(R.id.address_tv)).setText(vehicleInfo.address);
        ((TextView)findViewById(R.id.car_no_tv)).setText(vehicleInfo.vehicleNo);
        ((TextView)findViewById(R.id.driver_tv)).setText("司机：" + vehicleInfo.driverName);

        // Tons and cubic metres are joined when both are present; when both are empty the label is
        // cleared entirely, prefix included.
        String weightInfo = "载重：";
        String weight = vehicleInfo.weight;
        String volumn = vehicleInfo.bulk;
        if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(volumn)) {
            weightInfo += weight + "吨，" + volumn + "方";

        } else if (!TextUtils.isEmpty(weight)) {
            weightInfo += weight + "吨";

        } else if (!TextUtils.isEmpty(volumn)) {
            weightInfo += volumn + "方";
        } else {
            weightInfo = "";
        }
        ((TextView)findViewById(R.id.weight_tv)).setText(weightInfo);

        // Tapping does nothing unless the driver's phone number is non-empty.
        findViewById(R.id.contact_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(vehicleInfo.phone)) {
                    Utils.call(LineTraceActivity.this, vehicleInfo.phone);
                }
            }
        });
    }

    /**
     * Posts the bill to the track endpoint; ApiCaller parses the reply into BillHistoryTrackExt,
     * whose getData hands the body to onOk as a BillHistoryTrack.Response.
     */
    private void getBillHistoryTrack() {
        BillHistoryTrack.Request request = new BillHistoryTrack.Request();
        request.loadingVehicleBill = bill;


        ApiCaller.call(this, "BossReport/v2/getBillHistoryTrack", request, true, false, new ApiCaller.AHandler(this, BillHistoryTrackExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                BillHistoryTrack.Response response = (BillHistoryTrack.Response)data;
                BillHistoryTrack.Address departure = response.departure;
                // If either end lacks coordinates, the handler returns before setting any point or
                // the route text, so refreshData stays a no-op and the map stays empty.
                if (TextUtils.isEmpty(departure.lat) || TextUtils.isEmpty(departure.lng)) {
                    return;
                }
                BillHistoryTrack.Address arrival = response.arrive;
                if (TextUtils.isEmpty(arrival.lat) || TextUtils.isEmpty(arrival.lng)) {
                    return;
                }

                ((TextView)findViewById(R.id.from_to_tv)).setText(departure.city + "--" + arrival.city);
                // positions may be null; the drawing loop checks for that.
                positions = response.data;

                beginPoint = new LatLng(Double.parseDouble(departure.lat), Double.parseDouble(departure.lng));
                endPoint = new LatLng(Double.parseDouble(arrival.lat), Double.parseDouble(arrival.lng));

                // The current position comes from the intent's vehicleInfo, not from the track
                // response, and parseDouble throws if it is empty or not numeric.
                currentPoint = new LatLng(Double.parseDouble(vehicleInfo.lat), Double.parseDouble(vehicleInfo.lng));

                refreshData();
            }
        });
    }

    private void refreshData() {
        // Nothing to search until the track has been loaded
        if (currentPoint == null || endPoint == null) {
            return;
        }
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(currentPoint.latitude, currentPoint.longitude), new LatLonPoint(endPoint.latitude, endPoint.longitude));
        // The query runs from the current position to the arrival point, with mode 0 and no
        // waypoints, avoid areas or avoid road; a new RouteSearch is built on every call.
        RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, null);

        routeSearch.calculateDriveRouteAsyn(routeQuery);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // Only a result with code 1000 and at least one path redraws; any other outcome leaves
        // whatever is already on the map.
        if (i == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
            // Clearing first keeps repeated refreshes from stacking duplicate lines and markers.
            aMap.clear();
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(20).color(Color.parseColor("#0099f1")).zIndex(0);

            // The travelled line runs from the departure point, through each recorded position in
            // list order, to the current point; a position with non-numeric coordinates throws.
            polylineOptions.add(beginPoint);
            if (positions != null) {
                for (BillHistoryTrack.Position position : positions) {
                    LatLng latLng = new LatLng(Double.parseDouble(position.vehiclelat), Double.parseDouble(position.vehiclelng));
                    polylineOptions.add(latLng);
                }
            }
            polylineOptions.add(currentPoint);
            aMap.addPolyline(polylineOptions);

            // Only the first returned path is drawn.
            DrivePath drivePath = driveRouteResult.getPaths().get(0);
            // The overlay draws the remaining route between the search's start and target
            // positions in a lighter blue than the travelled line, with the same dot icon at both
            // ends.
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null) {
                @Override
                protected int getDriveColor() {
                    return Color.parseColor("#b3e1fb");
                }

                @Override
                protected BitmapDescriptor getStartBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.dot_v3);
                }

                @Override
                protected BitmapDescriptor getEndBitmapDescriptor() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.dot_v3);
                }
            };
            // Width 20 matches the travelled polyline, so the two segments join visually.
            overlay.setRouteWidth(20);
            overlay.setIsColorfulline(false);
            overlay.setNodeIconVisibility(false);
            overlay.addToMap();

            // Four markers are added in one call: start icon at departure, a circle and a car
            // stacked at the current point with slightly different anchors, and the end icon at
            // arrival.
            ArrayList<MarkerOptions> markerOptionses = new ArrayList<>();
            MarkerOptions start = new MarkerOptions();
            start.position(beginPoint);
            start.icon(BitmapDescriptorFactory.fromResource(R.drawable.start_icon));
            start.anchor(0.5f, 0.6f);
            markerOptionses.add(start);
            MarkerOptions currentdot = new MarkerOptions();
            currentdot.position(currentPoint);
            currentdot.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_blue_circle));
            currentdot.anchor(0.5f, 0.5f);
            markerOptionses.add(currentdot);
            MarkerOptions currentfg = new MarkerOptions();
            currentfg.position(currentPoint);
            currentfg.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_car_normal));
            currentfg.anchor(0.5f, 0.45f);
            markerOptionses.add(currentfg);
            MarkerOptions end = new MarkerOptions();
            end.position(endPoint);
            end.icon(BitmapDescriptorFactory.fromResource(R.drawable.end_icon));
            end.anchor(0.5f, 0.4f);
            markerOptionses.add(end);
            aMap.addMarkers(markerOptionses, true);

        }
    }

    /**
     * Only drive queries are issued, so the bus, walk and ride callbacks have nothing to handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {}

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {}

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {}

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
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Refresh reruns only the route search with the stored points; it neither refetches
            // the track nor updates the vehicle position.
            case R.id.refresh:
                refreshData();
                break;
        }
    }

    /**
     * Response wrapper for ApiCaller: body is filled from the reply, and getData returns it as the
     * object passed to onOk.
     */
    public static class BillHistoryTrackExt extends BaseResponse {
        public BillHistoryTrack.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
