/*
 * Shows the user's familiar vehicles as markers on an AMap map around their current position, with
 * a popup per vehicle for placing an order or calling the driver. On first view creation it asks
 * for one high-accuracy location fix. The fix is stored in mLocation, and refreshData then clears
 * the map and fetches the whole vehicle list from the server. paint draws one marker per vehicle
 * with usable coordinates, each carrying a '#'-separated snippet, and then adds a marker for the
 * user's own position. The info window adapter splits that snippet back into fields to build the
 * popup, and Car_Point maps each upper-cased plate to its vehicle for moveCamera and the order
 * button.
 */
package com.talnenix.kxtxmember.v3.familiarvehicle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.huozhu.A_LoadingDialog;
import com.talnenix.kxtxmember.huozhu.NewOrder;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.util.MapUtil;
import com.talnenix.kxtxmember.util.Umeng_Util;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;
import com.talnenix.kxtxmember.v35.SimpleResponse;
import com.talnenix.vehicle.api.oper.QueryFamiliarVehicleList;
import com.talnenix.vehicle.api.oper.SendInviteSMS;
import com.talnenix.vehicle.vo.FamiliarVehicleVo;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 附近车辆 */
public class MyFamiliarVehicle_Map_Fragment extends Fragment {

    /**
     * Shown before each location request and each list query; the location callback and both
     * response handlers dismiss it.
     */
    private A_LoadingDialog dialog;
    private MapView mapView;
    private AMap aMap;
    private ImageView back,img_loc;
    /**
     * locationMarker is the own-position marker from addMarker; mMarker is the marker whose info
     * window was built last, used by map clicks to hide that window and restore its icon.
     */
    private Marker locationMarker,mMarker;
    /**
     * Overwritten by each location fix, by moveCamera and by paint, so it holds whichever point
     * was set last.
     */
    private LatLng locationLatLng;
    private String city;
    private GeoCoder geoCoder = new GeoCoder();
    public EditText et_loc;
    private final int RCODE_SEARCH_CITY = 100;
    private final int RCODE_CHOOSE_CITY = 200;
    private Handler handler =  new Handler();
    /**
     * Only onCreateView increments it, so the first-time location request runs once per fragment
     * instance even when the view is recreated.
     */
    private long resumeCounter = 0L;
    private ArrayList<MarkerOptions> mMarkers;
    /**
     * Maps a marker id to its icon from before selection; Pop_Car_Window fills it the first time a
     * marker is selected, and it is rebuilt empty on each paint.
     */
    private HashMap<String, BitmapDescriptor> icons_map;
    private TextView textViewLocationInfo;
    AccountMgr mgr;
    /**
     * Plate numbers handed to the search screen; paint replaces it with a fresh list on every
     * load.
     */
    private  ArrayList<String> Car_List = new ArrayList<>();
    /**
     * Upper-cased plate to vehicle, read by moveCamera and the popup's order button; paint adds to
     * it without clearing it first.
     */
    private  HashMap<String ,FamiliarVehicleVo> Car_Point = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        InputMethodManager imm = (InputMethodManager)getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The layout must provide map, back, img_loc and et_loc, because the lookups below cast
        // and use them without null checks.
        View view = inflater.inflate(R.layout.map_nearby_familiar, container, false);
        mgr =  new AccountMgr(getActivity());
        dialog = new A_LoadingDialog(getActivity());
        mapView = (MapView) view.findViewById(R.id.map);
        back = (ImageView) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        img_loc = (ImageView) view.findViewById(R.id.img_loc);
        img_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCurrentLoc();
            }
        });

        // Forwards the saved state to the MapView before setUpMap calls getMap, so the map exists
        // by the time it is configured.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        setUpMap();


        //搜索车牌号
        et_loc = (EditText) view.findViewById(R.id.et_loc);
        et_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),MyFamiliarVechicle_Search.class);
                // Passes the plate list as it stands at click time, which is empty until the first
                // paint has finished.
                i.putExtra("List_Extra",Car_List);
                startActivity(i);
            }
        });

        // On first creation mLocation is still null, so loadData sends nothing and the data comes
        // later through refreshData. If the view is recreated while this instance keeps its last
        // fix, the query runs immediately.
        aMap.clear();
        loadData();

        // 仅在第一次创建视图时请求定位
        if (1L == ++resumeCounter) {
            requestCurrentLoc();
        }
        return view;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Wires the map to this fragment: location layer and source, a custom own-location icon,
        // the custom info window, and a click handler that deselects.
        aMap = mapView.getMap();
        aMap.setLocationSource(locationSource);// 设置定位监听

        //设置定位点
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.loc_bignow));// 设置定位的图标

        aMap.setMyLocationStyle(myLocationStyle);//设置定位的样式


        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setLocationSource(locationSource);// 设置定位监听

        aMap.getUiSettings().setTiltGesturesEnabled(false);// 禁止3D


        // 给地图添加点击事件
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                // A click on empty map hides the last popup and puts the saved original icon back
                // on that marker. Markers never selected have no saved icon and are left alone.
                if (MyFamiliarVehicle_Map_Fragment.this.mMarker != null) {
                    MyFamiliarVehicle_Map_Fragment.this.mMarker.hideInfoWindow();

                    for (Marker m : MyFamiliarVehicle_Map_Fragment.this.aMap.getMapScreenMarkers()) {

                        if (m.getId() == MyFamiliarVehicle_Map_Fragment.this.mMarker.getId()&&   MyFamiliarVehicle_Map_Fragment.this.icons_map.get(m.getId()) != null) {
                            m.setIcon(MyFamiliarVehicle_Map_Fragment.this.icons_map.get(m.getId()));
                        }

                    }
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();

    }

    //定位
    public void moveCamera(String point){
        // Keys are stored upper-cased, so "abc" finds a vehicle saved under "ABC". An unknown
        // plate leaves the camera where it is.
        FamiliarVehicleVo vo = this.Car_Point.get(point.toUpperCase());
        if(vo != null){
            // Zoom 15 matches the level used after a location fix.
            Double geoLat = Double.parseDouble(vo.getLat());
            Double geoLng = Double.parseDouble(vo.getLng());
            locationLatLng = new LatLng(geoLat, geoLng);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng,15));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        //当前的定位移除掉
        locationSource.deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView is released with the view, because onCreateView creates it again each time.
        mapView.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Supplies location to the map's my-location layer. activate keeps the map's listener and
     * builds a client only if none exists, set to high accuracy and a single fix, so each
     * startLocation yields one callback.
     */
    LocationSource locationSource = new LocationSource() {
        // 定位回调监听
        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            mListener = listener;
            //初始化定位
            if (mlocationClient == null) {

                mlocationClient = new AMapLocationClient(getActivity());
                mLocationOption = new AMapLocationClientOption();
                //设置定位回调监听
                mlocationClient.setLocationListener( aMapLocationListener);
                //设置精确定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // 单次定位
                mLocationOption.setOnceLocation(true);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);

                // 开始定位
                 mlocationClient.startLocation();

            }

        }

        @Override
        public void deactivate() {
            // Clearing the listener stops fixes from reaching the map layer, and nulling the
            // client lets activate build a fresh one.
            mListener = null;
            if (mlocationClient != null) {
                // 停止定位, 并解除mlocationClient的监听
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }
    };


    AMapLocationListener aMapLocationListener =  new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            // The dialog is dismissed on every callback, including failed fixes, so an error never
            // leaves it on screen.
            if(dialog!=null){
                dialog.dismiss();
            }

            if (amapLocation != null) {
                // An error code of 0 means a valid fix; any other code is only logged and leaves
                // mLocation and the map unchanged.
                if (amapLocation != null
                        && amapLocation.getErrorCode() == 0) {
                    // 定位到了
                    if (MyFamiliarVehicle_Map_Fragment.this.mListener != null) {
                        MyFamiliarVehicle_Map_Fragment.this.mListener.onLocationChanged(amapLocation);
                    }
                    // Stored before refreshData because loadData skips the query while mLocation
                    // is null, and paint and newMarker measure distances from it.
                    MyFamiliarVehicle_Map_Fragment.this.mLocation = amapLocation;
                    Double geoLat = amapLocation.getLatitude();
                    Double geoLng = amapLocation.getLongitude();
                    locationLatLng = new LatLng(geoLat, geoLng);
                    Bundle locBundle = amapLocation.getExtras();
                    if (locBundle != null) {
                        locBundle.getString("desc");
                    }
                    city = amapLocation.getCity();
                    refreshData();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 15));
                    // After the single fix is used, the client is released; a later location
                    // button press starts over through requestCurrentLoc.
                    locationSource.deactivate();

                } else {
                    Log.e("AmapErr", "Location ERR:" + amapLocation.getErrorInfo());
                }



            }

        }
    };

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocation mLocation;
    /**
     * Adds the own-position marker after the vehicle markers. Its snippet is the location
     * description, which may be null.
     */
    private void addMarker(LatLng latLng, String desc) {

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title("[我的位置]");
        markerOptions.snippet(desc);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_current_point));

        locationMarker = aMap.addMarker(markerOptions);

    }

    /**
     * 将一个View转换成bitmap
     */
    public static Bitmap getViewBitmap(View view) {

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * clear removes every marker, including the old own-position marker, and paint draws all of
     * them again.
     */
    private void refreshData() {
        aMap.clear();
        loadData();
    }

    private void loadData() {
        if (mLocation != null) {
            QueryFamiliarVehicleList.Request req = new QueryFamiliarVehicleList.Request();
            String s = "";
            // Uses ZTC_USER_ID when it is non-empty and APP_USER_ID otherwise; a non-empty ORG_ID
            // below takes precedence over both.
            if(mgr.getVal(UniqueKey.ZTC_USER_ID,"").equals("")){
                s = mgr.getVal(UniqueKey.APP_USER_ID, "");
            }else{
                s = mgr.getVal(UniqueKey.ZTC_USER_ID,"");
            }

            req.setMemberID( !TextUtils.isEmpty( mgr.getVal( UniqueKey.ORG_ID) ) ?mgr.getVal( UniqueKey.ORG_ID): s);
            // Page 1 with a page size of 10000 fetches the whole list in a single request.
            req.setPage("1");
            req.setPagesize("10000");
            dialog.show();
            // The response is parsed as ResponseExt, whose getData returns its Body, a
            // QueryFamiliarVehicleList.Response, which is what makes the cast in onOk valid.
            ApiCaller.call( MyFamiliarVehicle_Map_Fragment.this.getActivity(), "vehicle/api/oper/queryFamiliarVehicleList", req,
                    false, true, new ApiCaller.AHandler(MyFamiliarVehicle_Map_Fragment.this.getActivity(), ResponseExt.class, false, null, null) {
                        @Override
                        protected void onOk(Object data) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            paint((QueryFamiliarVehicleList.Response) data);
                        }
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                            // After dismissing the dialog, the default failure handling of
                            // ApiCaller.AHandler still runs.
                            super.onFailure(i, headers, bytes, throwable);
                        }
                    });
        }
    }



    /**
     * Rebuilds markers and the plate list from one server response, then announces the count and
     * redraws the own-position marker.
     */
    private void paint(QueryFamiliarVehicleList.Response obj) {
        List<FamiliarVehicleVo> list = obj.getList();

        mMarkers = new ArrayList<MarkerOptions>();
        icons_map = new HashMap<String, BitmapDescriptor>();
        Car_List  = new ArrayList<String>();

        for (FamiliarVehicleVo item : list) {

            //画点
            if (TextUtils.isEmpty(item.getLat()) || TextUtils.isEmpty(item.getLng()) || item.getLat().equals("0") || item.getLng().equals("0"))
                continue;

            MarkerOptions option = null;

            // The plate is recorded before newMarker runs, so a vehicle whose marker fails to
            // build, for example on an unparseable coordinate, is skipped on the map but stays
            // searchable.
            try {
                //放入车牌
                MyFamiliarVehicle_Map_Fragment.this.Car_List.add(item.getVehiclenum());
                MyFamiliarVehicle_Map_Fragment.this.Car_Point.put(item.getVehiclenum().toUpperCase(),item);

                option = newMarker(item);

            }catch(Exception  e){
                e.printStackTrace();
                continue;
            }
            mMarkers.add(option);
        }


        if(mMarkers.size()>0){
            aMap.addMarkers(mMarkers, false);
        }

        // The count covers only the markers actually built, not the size of the server list.
        Toast.makeText(MyFamiliarVehicle_Map_Fragment.this.getActivity(),"附近共有"+mMarkers.size()+"辆熟车提供服务",Toast.LENGTH_SHORT).show();
        Double geoLat = mLocation.getLatitude();
        Double geoLng = mLocation.getLongitude();
        locationLatLng = new LatLng(geoLat, geoLng);
        String desc = "";
        Bundle locBundle = mLocation.getExtras();
        if (locBundle != null) {
            desc = locBundle.getString("desc");
        }
        addMarker(locationLatLng, desc);
    }


    private MarkerOptions newMarker(FamiliarVehicleVo item) throws Exception {

        // calculateLineDistance returns metres, so dividing by 1000 gives kilometres; 12345 m
        // becomes 12.3 in km_str.
        float km_f = AMapUtils.calculateLineDistance(new LatLng(mLocation.getLatitude(),mLocation.getLongitude()),new LatLng(Double.parseDouble(item.getLat()),Double.parseDouble(item.getLng())))/1000;
        String km_str = String.format("%.1f",km_f);
        String s;
        // Travel time assumes 60 km/h. At 90 km, 90/60 = 1.5 gives "1.5小时". At 30 km, 0.5 is below
        // 1, and 30/60*60 = 30 gives "30.0分钟".
        if(km_f/60 >= 1){
            s = String.format("%.1f", km_f/60) + "小时";
        }else{
            s = String.format("%.1f", km_f/60*60) + "分钟";
        }

        MarkerOptions option = new MarkerOptions();
        option.position(MapUtil.makeLatLng(item.getLat(), item.getLng()));
        // Five fields in a fixed order: position, driver name, plate, distance text and driver
        // phone. Pop_Car_Window reads them back by index 0 to 4, and cook keeps each field
        // non-empty and free of '#' so the indices stay stable.
        String snippet = cook(item.getPosition()) + '#'
                + cook(item.getDrivername()) + '#'
                + cook(item.getVehiclenum())+ '#'
                + cook("距离" + km_str + "公里，大约需要"+s) + '#'
                + cook(item.getDriverphone());
        option.snippet(snippet);


        // The marker icon is a view with the plate number in it, turned into a bitmap descriptor.
        View llmarker = this.getActivity().getLayoutInflater().inflate(R.layout.marker_item_v37, null);
        TextView vn =(TextView) llmarker.findViewById(R.id.vehiclenum);
        vn.setText(item.getVehiclenum());
        BitmapDescriptor bitmap =  BitmapDescriptorFactory.fromView(llmarker);
        option.icon(bitmap);
        return option;
    }


    AMap.InfoWindowAdapter infoWindowAdapter =  new AMap.InfoWindowAdapter(){

        @Override
        public View getInfoWindow(Marker marker) {
            // Records the tapped marker so that a later map click can deselect it.
            mMarker = marker;
            return Pop_Car_Window(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

    };

    private View Pop_Car_Window(Marker marker) {

        mMarker = marker;
        // A snippet with no '#' splits into one field and gets the small plate view. Vehicle
        // snippets always split into five, because cook never leaves a field empty.
        String[] arr = marker.getSnippet().split("#");

        View view;

        if (arr.length == 1) {

            view = this.getActivity().getLayoutInflater().inflate(R.layout.marker_item_v38, null);

            TextView vn = (TextView) view.findViewById(R.id.vehiclenum);
            vn.setText(arr[0]);

        } else {

            view = this.getActivity().getLayoutInflater().inflate(R.layout.info_window6, null);

            TextView txt_loc = (TextView) view.findViewById(R.id.tv_loc);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_car_no = (TextView) view.findViewById(R.id.tv_car_no);
            TextView tv_about_route = (TextView) view.findViewById(R.id.tv_about_route);

            // Puts the saved original icon back on every other on-screen marker. For the tapped
            // marker it saves the current icon once, then shows the selected-car icon.
            for (Marker m : aMap.getMapScreenMarkers()) {

                if (m.getId() != marker.getId()) {
                    if (  MyFamiliarVehicle_Map_Fragment.this.icons_map.get(m.getId()) != null) {
                        m.setIcon(MyFamiliarVehicle_Map_Fragment.this.icons_map.get(m.getId()));
                    }
                }else{
                    if (  MyFamiliarVehicle_Map_Fragment.this.icons_map.get(m.getId()) == null) {
                        MyFamiliarVehicle_Map_Fragment.this.icons_map.put(m.getId() ,m.getIcons().get(0));
                    }
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_familiar_car_selected));
                }
            }

            TextView tv_tel = (TextView) view.findViewById(R.id.tv_tel);

            TextView tv_fahuo = (TextView) view.findViewById(R.id.tv_fahuo);
            ImageView img_view = (ImageView) view.findViewById(R.id.img_right);
            tv_fahuo.setText("一键下单");
            img_view.setImageResource(R.drawable.icon_order_new);

            LinearLayout linear_order = (LinearLayout) view.findViewById(R.id.linear_order);

            txt_loc.setText(arr[0]);
            tv_name.setText(arr[1]);
            tv_car_no.setText(arr[2]);
            tv_about_route.setText(arr[3]);

            // The vehicle comes from Car_Point by the upper-cased plate field, the same key paint
            // used.
            linear_order.setTag(Car_Point.get(arr[2].toUpperCase()));
            linear_order.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Acts on ACTION_DOWN; returning true consumes the whole gesture, so the rest
                    // of the touch never reaches parent views.
                    final int action = MotionEventCompat.getActionMasked(event);

                    switch(action) {
                        case MotionEvent.ACTION_DOWN:
                            Umeng_Util.umeng_analysis(MyFamiliarVehicle_Map_Fragment.this.getActivity(), "我的熟车_一键下单");
                            final FamiliarVehicleVo vo = (FamiliarVehicleVo) v.getTag();

                            // Sends the plate and both phone numbers to the driver validation
                            // endpoint; only a successful reply opens NewOrder with the vehicle.
                            SendInviteSMS.Request req = new SendInviteSMS.Request();
                            req.setVehicleNum(vo.getVehiclenum());
                            req.setDriverphone(vo.getDriverphone());
                            req.setOwnerphone(vo.getOwnerphone());

                            ApiCaller.call(MyFamiliarVehicle_Map_Fragment.this.getActivity() , "/vehicle/api/oper/validateDriverByPhone", req, true,false, new ApiCaller.AHandler(MyFamiliarVehicle_Map_Fragment.this.getActivity(), SimpleResponse.class, false, null, null) {
                                @Override
                                protected void onOk(Object data) {
                                    super.onOk(data);
                                    Intent i = new Intent(MyFamiliarVehicle_Map_Fragment.this.getActivity(), NewOrder.class);
                                    i.putExtra("_FamiliarVehicleVo", vo);
                                    startActivity(i);
                                }
                            });
                            break;
                    }

                    return true;
                }
            });

            tv_tel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    final int action = MotionEventCompat.getActionMasked(event);

                    switch(action) {
                        case MotionEvent.ACTION_DOWN:
                            // arr[4] is the driver phone field; a missing phone was stored as a
                            // single space by cook.
                            Utils.call(MyFamiliarVehicle_Map_Fragment.this.getActivity() , arr[4]);
                            break;
                    }

                    // Return true because we have consumed the event.
                    // We don't want parents to process this event, so return true.
                    return true;
                }
            });
        }
        return view;
    }



    /**
     * 请求当前的位置, (用于定位按钮)
     */
    private void requestCurrentLoc() {
        // Shows the dialog, builds the client through activate if none exists, then starts
        // locating. When activate has just built the client it has already started it, so start is
        // called a second time.
        dialog.show();
        if (mlocationClient == null) {
            locationSource.activate(mListener);
        }
        mlocationClient.startLocation();
    }

    /** 显示信息时对空值的处理 */
    private String cook(String s) {
        // Returns a space instead of an empty value and '＃' for a '#' inside, so every snippet
        // field stays non-empty and in its place.
        return TextUtils.isEmpty(s) ? " " : s.replace("#", "＃");
    }

    /**
     * Gives ApiCaller a response type whose body parses as a vehicle list; getData returns that
     * body to onOk.
     */
    public static class ResponseExt extends BaseResponse {
        public Body body;
        @Override
        public Object getData() {
            return this.body;
        }
        public class Body extends QueryFamiliarVehicleList.Response implements IObjWithList<FamiliarVehicleVo> {}
    }
}
