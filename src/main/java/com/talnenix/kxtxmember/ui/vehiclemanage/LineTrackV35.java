/*
 * Shows a vehicle's delivery route on an AMap map. The vehicle's history is fetched, then the
 * task's consigner and consignee addresses are geocoded one after the other. A driving route
 * between them is then requested, passing through the vehicle's last position when that position
 * is usable, and drawn with a vehicle marker. onCreate and the refresh button both start this
 * chain in callNet; paintHistroyLine issues the query and onDriveRouteSearched draws it. The
 * fields vo, fromLatLng, toLatLng, dialog and animator carry state between these callbacks, and
 * setUpMap in onResume must create routeSearch before a route is requested.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.DrivingRouteOverlay;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.util.CustomProgressDialog;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.order.businessModel.TaskDetailVo;
import com.talnenix.vehicle.appModel.VehicleHistoryLine;
import com.talnenix.vehicle.businessModel.VehicleHistoryLineVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's location source, info-window adapter and route-search listener, so the map and
 * the search service call back into this activity.
 */
@ContentView(R.layout.linetrackv35)
public class LineTrackV35 extends RootActivity implements View.OnClickListener,LocationSource,AMapLocationListener
        ,AMap.InfoWindowAdapter,RouteSearch.OnRouteSearchListener
{
    /**
     * These views are bound by ViewUtils.inject in onCreate and are null before that call.
     */
    @ViewInject(R.id.map_historytrack)
    private MapView mapView;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.btn_right)
    private Button btn_right;



    /**
     * Fetched from mapView once in setUpMap and reused on later resumes.
     */
    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last successful drive route result, kept after it is drawn.
     */
    private DriveRouteResult driveRouteResult;
    /**
     * Last fix from the location client, set only when its error code is 0.
     */
    private AMapLocation mLocation;
    /**
     * Marker whose info window was built last, so a map tap can hide it.
     */
    private Marker mMarker;

    private LatLng toLatLng;
    private LatLng fromLatLng;
    private LatLng frontPoint;
    /**
     * History data from the latest successful fetch; it is null until then, and it decides whether
     * a waypoint and a vehicle marker are used.
     */
    private VehicleHistoryLineVo vo;
    /**
     * Created anew on every setUpMap; paintHistroyLine needs it to be non-null.
     */
    private RouteSearch routeSearch;
    private String fromCity;
    private String toCity;
    private String fromAddr;
    private String toAddr;
    private String vehicleNo;

    private CustomProgressDialog dialog;
    /**
     * Spinner on the refresh button, kept here so onDriveRouteSearched can stop it once the route
     * arrives.
     */
    private ObjectAnimator animator;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        title.setText("线路跟踪");
        // The intent must carry a TaskDetailVo under "vo"; its consigner and consignee city and
        // address are copied out for geocoding in callNet.
        TaskDetailVo vo= (TaskDetailVo) getIntent().getSerializableExtra("vo");
        vehicleNo=getIntent().getStringExtra("vehicleNo");
        fromCity=vo.getConsignerCity();
        fromAddr=vo.getConsignerAddress();
        toCity=vo.getConsigneeCity();
        toAddr=vo.getConsigneeAddress();
        // The MapView must receive onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        initListener();

        btn_right.setVisibility(View.VISIBLE);
        Draw_Right_Btn(btn_right);

        // The first load passes no animator, so the refresh icon does not spin; any exception
        // thrown while starting the request is dropped.
        try {
            LineTrackV35.this.callNet(null);
        } catch (Exception e) {
        }

    }

    private void Draw_Right_Btn(Button btn) {

        Drawable btn_add= getResources().getDrawable(R.drawable.refreshv35);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size here.
        btn_add.setBounds(0,0, btn_add.getMinimumWidth(), btn_add.getMinimumHeight());
        btn.setCompoundDrawables(null,null, btn_add, null);
        btn.setGravity(Gravity.RIGHT);
        btn.setPadding(0,0,25,0);
        btn.setVisibility(View.VISIBLE);



    }

    private void setUpMap() {
        // aMap is fetched only once, but the search and the listeners below are set up again on
        // each resume.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 是否显示自带定位按钮
        // Enabling my-location makes the map call activate with a listener, which starts the
        // location client.
        aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
        aMap.setMyLocationType( AMap.LOCATION_TYPE_LOCATE) ;
        aMap.setInfoWindowAdapter(this);


        // Tapping empty map closes the info window of the last marker that showed one.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mMarker != null){
                    mMarker.hideInfoWindow();
                }
            }
        });

        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                String markerTitle=marker.getTitle();
                // markers here carry no "id,num" title
                if (TextUtils.isEmpty(markerTitle)){
                    return;
                }
                // Expects a title of the form id,num: the part before the first comma becomes the
                // vehicle id and the next part the vehicle number.
                String[] arr=markerTitle.split(",");
                Intent intent=new Intent(LineTrackV35.this,VehicleDetail.class);
                intent.putExtra("vehicleId",arr[0]);
                intent.putExtra("vehicleNum",arr[1]);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onPause() {
        // The location client is stopped on every pause; activate builds a new one when the map
        // asks for location again.
        mapView.onPause();
        deactivate();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so routeSearch exists before any route is painted.
        setUpMap();
        mapView.onResume();
        super.onResume();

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


    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private void locMyself() {
        mlocationClient.startLocation();
    }

    private void initListener() {

    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate, when the listener is null, are ignored; error code 0
        // means a valid fix, and any other code is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);

                this.mLocation=amapLocation;

            } else {
                Log.e("AmapErr", "Location ERR:" + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // A client is built only when none exists, so repeated activation does not stack clients;
        // it asks for one high-accuracy fix, which onLocationChanged hands to the map.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

        // The progress dialog and spinner are stopped before the result code is checked, so they
        // stop for every outcome.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss  ();
        }
        if (animator != null){
            animator.end();
        }

        // 1000 is the search SDK's success code; only then is the first returned path drawn.
        if(rCode==1000){
            if(result!=null&&result.getPaths()!=null&&result.getPaths().size()>0){
                driveRouteResult=result;
                DrivePath drivePath=driveRouteResult.getPaths().get(0);
                // Clearing the map removes the previous route and marker, so a refresh redraws the
                // route instead of stacking a second one.
                aMap.clear();
                RouteSearch routeSearch=new RouteSearch(this);
                routeSearch.setRouteSearchListener(this);
                RouteSearch.DriveRouteQuery query=new RouteSearch.DriveRouteQuery();
                DrivingRouteOverlay drivingRouteOverlay=new DrivingRouteOverlay(
                        this,aMap,drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos(),
                        null);

                // When vo has no usable position, an empty list is added and only the route
                // appears.
                ArrayList<MarkerOptions> markers = new ArrayList<>();
                // The vehicle marker is added only after a successful history fetch has filled vo
                // with a usable position.
                if (vehicleLatLng(vo) != null){
                    addMarker(markers, vo);
                }
                aMap.addMarkers(markers, true);

                // Node and through-point icons are switched off before addToMap, so they are not
                // drawn.
                drivingRouteOverlay.setNodeIconVisibility(false);
                drivingRouteOverlay.setThroughPointIconVisibility(false);

                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            }else {
                toast("没有结果");
            }
        }else if(rCode==27){
            toast("网络错误");
        }else if(rCode==32){
            toast("KEY错误");
        }else{
            toast("网络错误"+rCode+"");
        }


    }

    private void toast(String str){
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }



    @Override
    @OnClick({R.id.back,R.id.btn_right})
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Each tap builds a new rotator that makes one full linear turn every 500 ms and
                // repeats until a callback ends it. The field keeps it for onDriveRouteSearched,
                // and callNet receives it for its error paths.
                animator = ObjectAnimator.ofFloat(btn_right,"rotation",0,360);
                animator.setDuration(500);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                LineTrackV35.this.callNet(animator);


                break;
        }

    }


    private void callNet(final ObjectAnimator animator) {
        // The request carries only the vehicle number taken from the intent.
        VehicleHistoryLine.Request vo=new VehicleHistoryLine.Request();
        vo.setVehicleNum(vehicleNo);
        // A non-cancelable dialog blocks the screen until a result or failure path dismisses it.
        dialog = CustomProgressDialog.createDialog(this,1);
        dialog.setMessage("正在加载中");
        dialog.setCancelable(false);
        dialog.show();

        // The response is parsed into ResponseExt, whose body onOk casts to
        // VehicleHistoryLine.Response.
        ApiCaller.call(this, "vehicle/vehicleHistoryLine", vo,false,false,new ApiCaller.AHandler(this,ResponseExt.class,false,null,null){
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                // Stored in the field so that the waypoint here and the marker in
                // onDriveRouteSearched come from the same fetch.
                LineTrackV35.this.vo=((VehicleHistoryLine.Response) data).getVehicleHistoryLineVo();
                final GeoCoder geoCoder=new GeoCoder();
                // The origin is geocoded first, and the destination lookup starts only inside this
                // callback, so both points exist when the route is requested.
                geoCoder.addr2LatLng(LineTrackV35.this,fromAddr, fromCity, new OnGeocoderListener() {
                    @Override
                    public void onAddrResult(String s, int i) {

                    }

                    @Override
                    public void onLatLngResult(LatLonPoint latLonPoint, int i) {

                        // A point with result code 0 counts as success. Anything else ends the
                        // chain with a message and leaves the previous route on the map, because
                        // the map is not cleared.
                        if(latLonPoint!=null&&i==0){
                            fromLatLng=new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());

                        }else {

                            if (dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }

                            if (animator != null && animator.isRunning()){
                                animator.end();
                            }

                            toast("发货地址或城市找不到!");
                            return;
                        }

                        geoCoder.addr2LatLng(LineTrackV35.this, toAddr, toCity, new OnGeocoderListener() {
                            @Override
                            public void onAddrResult(String s, int i) {

                            }

                            @Override
                            public void onLatLngResult(LatLonPoint latLonPoint, int i) {
                                if(latLonPoint!=null&&i==0){
                                    toLatLng=new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());

                                }else {

                                    if (dialog != null && dialog.isShowing()){
                                        dialog.dismiss();
                                    }

                                    if (animator != null && animator.isRunning()){
                                        animator.end();
                                    }


                                    toast("收货地址或城市找不到!");
                                    return;
                                }

                                // When the vehicle position is unusable, the list stays empty and
                                // the route runs from origin to destination without a waypoint.
                                List<LatLng> list=new ArrayList<>();
                                // The vehicle's last position becomes the single waypoint, when
                                // it has usable coordinates.
                                LatLng vehicleLatLng=vehicleLatLng(LineTrackV35.this.vo);
                                if (vehicleLatLng!=null){
                                    list.add(vehicleLatLng);
                                }
                                paintHistroyLine(fromLatLng,toLatLng,list);
                            }
                        });
                    }
                });

            }

            @Override
            protected void onErr(ResponseHeader header) {
                super.onErr(header);
                // A server error, an exception or a transport failure only stops the dialog and
                // spinner; vo keeps the data from the previous fetch.
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }

                if (animator != null) {
                    animator.end();
                }
            }

            @Override
            protected void onException(Exception e, String s) {
                super.onException(e, s);
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }

                if (animator != null && animator.isRunning()){
                    animator.end();
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(code, headers, responseBody, error);
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }

                if (animator != null && animator.isRunning()){
                    animator.end();
                }
            }
        });
    }

    /**
     * Converts the waypoints to search points and starts an asynchronous driving query, whose
     * answer arrives in onDriveRouteSearched. For example, origin (31.2, 121.4), destination
     * (30.3, 120.2) and vehicle point (30.8, 120.9) produce a query through that single waypoint.
     */
    private void paintHistroyLine(LatLng startLatLng,LatLng frontLatLng,List<LatLng> listPoints){

        List<LatLonPoint> list=new ArrayList<>();
        if(listPoints!=null&&listPoints.size()>0){
            for(LatLng ll:listPoints){
                LatLonPoint point=new LatLonPoint(ll.latitude,ll.longitude);
                list.add(point);
            }
        }


        RouteSearch.FromAndTo fromAndTo=new RouteSearch.FromAndTo(new LatLonPoint(
                startLatLng.latitude,startLatLng.longitude),
                new LatLonPoint(frontLatLng.latitude,frontLatLng.longitude));
        // An empty waypoint list is passed as null, the avoid-area and avoid-road arguments are
        // left empty, and the default driving strategy is used.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, list.size()>0?list:null,
                null, "");
        routeSearch.calculateDriveRouteAsyn(query);



    }

    @Override
    public View getInfoWindow(Marker marker) {

        // The marker is remembered so that a later map tap can hide its window.
        mMarker = marker;

        View v = getLayoutInflater().inflate(R.layout.linetrack_infowindow,null);
        TextView driverNum = (TextView)v.findViewById(R.id.driverNum_value);
        driverNum.setText(marker.getSnippet());

        if (TextUtils.isEmpty(marker.getSnippet())){
            return  null;
        }


        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Call this only after vehicleLatLng has succeeded for the same vo, because the coordinates
     * are parsed again here without a guard.
     */
    private void addMarker(ArrayList<MarkerOptions> markers, VehicleHistoryLineVo vo) {
        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptorFactory bitmapDescriptorFactory=new BitmapDescriptorFactory();
        BitmapDescriptor bitmap = bitmapDescriptorFactory.fromResource(R.drawable.fullsign);
        markerOptions.icon(bitmap);
        markerOptions.position(new LatLng(Double.valueOf(vo.getPositonInfo().getVehiclelat()), Double.valueOf(vo.getPositonInfo().getVehiclelng())));
        // The snippet is the vehicle number or an empty string; with an empty snippet,
        // getInfoWindow returns null and no custom window is built.
        markerOptions.snippet(vo.getVehicleInfo()!=null&&!TextUtils.isEmpty(vo.getVehicleInfo().getVehiclenum())?vo.getVehicleInfo().getVehiclenum():"");


        markers.add(markerOptions);
    }

    /**
     * Returns the vehicle's last position, or null when it is missing or not numeric.
     */
    private LatLng vehicleLatLng(VehicleHistoryLineVo vo) {
        if (vo == null || vo.getPositonInfo() == null) {
            return null;
        }
        // For example, "30.8" and "120.9" give LatLng(30.8, 120.9). A null or non-numeric string
        // makes Double.valueOf throw NullPointerException or NumberFormatException, and both are
        // caught below as RuntimeException.
        try {
            return new LatLng(Double.valueOf(vo.getPositonInfo().getVehiclelat()), Double.valueOf(vo.getPositonInfo().getVehiclelng()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Response wrapper whose class is handed to ApiCaller.AHandler; getData exposes body, which
     * onOk casts to VehicleHistoryLine.Response.
     */
    public static class ResponseExt extends BaseResponse {

        /**
         * body
         */
        public VehicleHistoryLine.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }
}
