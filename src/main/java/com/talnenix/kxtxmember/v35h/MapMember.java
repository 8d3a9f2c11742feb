/*
 * Shows vehicles carrying orders as markers on an AMap map inside a support Fragment, with a
 * start/end city filter and an order-number search box. The first successful location fix calls
 * loadData, whose response list becomes vo_list; paint then turns vo_list into markers according
 * to Search_Flg. Each marker's snippet holds that vehicle's order, vehicle and position data as
 * JSON, and the info window parses it back to show details, dial the driver and open route
 * tracking. Map lifecycle calls are forwarded from the fragment, and the location client lives
 * from activate to deactivate. The fields cityType, click_flg and loc_show_flg carry state between
 * clicks, the city picker result and location callbacks.
 */
package com.talnenix.kxtxmember.v35h;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.service.Utils;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.vehicle.appModel.QueryOrederNoInfo;
import com.talnenix.vehicle.businessModel.NaviMapVo;
import com.talnenix.vehicle.businessModel.QueryOrederNoInfoVo;

import java.util.ArrayList;

public class MapMember extends Fragment implements LocationSource,
        AMapLocationListener, AMap.InfoWindowAdapter, View.OnClickListener {



    private TextureMapView mapView;
    // 对地图的操作类
    private AMap aMap;
    AccountMgr aMgr;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    // 当前显示信息窗口的标记
    private Marker mMarker;
    // 筛选
    private ImageView img_filter;
    private LinearLayout linear_city_filter;
    private TextView beginCity;
    private TextView endCity;
    private ImageView beginLoc;
    private ImageView endLoc;
    private TextView but_submit;
    // 搜索
    private EditText txt_input;
    private ScrollView scroll_detail;
    private LinearLayout linear_list;

    // 筛选搜索标记
    private int Search_Flg = 0; // 0:search all;1:searchStart;2:searchEnd;3:searchBoth;
    // 是否第一次加载
    private boolean first_load = true;
    // 地址选择区类型
    private int cityType = -1; // 1:起点 2:终点
    // 筛选搜索区域是否显示
    private boolean loc_show_flg = false;
    /**
     * Set when a locate icon is pressed, so that only the next location fix writes its city into a
     * field; onLocationChanged clears it after writing.
     */
    private boolean click_flg = false;

    private static final int RCODE_ADD_CAR = 100;

    /**
     * Data from the last successful load; the search box and paint both read it, and it is
     * replaced as a whole on each response.
     */
    private ArrayList<QueryOrederNoInfoVo> vo_list = new ArrayList<QueryOrederNoInfoVo>();
    private ArrayList<MarkerOptions> markers_options = new ArrayList<MarkerOptions>();
    /**
     * Markers currently on the map, in the order addMarkers returned them; paint removes these
     * before adding new ones, and the search list scans them by snippet.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();

    private AccountMgr mgr;
    // 最近一次定位结果
    private AMapLocation mLocation;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the user and organisation values that loadData sends with its request.
        mgr = new AccountMgr(getActivity());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beginCity:
            //起点
                cityType = 1;
                Intent intent = new Intent(getActivity(), ChooseCity.class);
                intent.putExtra("PRO_CITY_AREA", true);
                // Both city fields use request code 200; cityType, set just before, is what lets
                // onActivityResult tell them apart.
                startActivityForResult(intent, 200);
                break;
            case R.id.beginLoc:
                cityType = 1;
                click_flg = true;
                // Does nothing unless a location client exists; the resulting fix reaches
                // onLocationChanged, which fills the field only while the filter panel is open.
                locMyself();
                break;
            case R.id.endCity:
            //终点
                cityType = 2;
                Intent intent2 = new Intent(getActivity(), ChooseCity.class);
                intent2.putExtra("PRO_CITY_AREA", true);
                startActivityForResult(intent2, 200);
                break;
            case R.id.endLoc:
                click_flg = true;
                cityType = 2;
                locMyself();
                break;
            case R.id.img_filter:
            // 筛选按钮
                linear_city_filter.setVisibility(loc_show_flg ? View.GONE
                        : View.VISIBLE);
                // Flips the flag to match the visibility just set, so the next tap reverses it;
                // the search result list is hidden either way.
                loc_show_flg = loc_show_flg ? false : true;
                scroll_detail.setVisibility(View.GONE);
                break;
            case R.id.but_submit:
            //提交按钮，根据起终点是否填写设置Search_Flg
                if (TextUtils.isEmpty(beginCity.getText().toString()) && TextUtils.isEmpty(endCity.getText().toString())) {
                    Search_Flg = 0;
                } else if (!TextUtils.isEmpty(beginCity.getText().toString()) && TextUtils.isEmpty(endCity.getText().toString())) {
                    Search_Flg = 1;
                } else if (TextUtils.isEmpty(beginCity.getText().toString()) && !TextUtils.isEmpty(endCity.getText().toString())) {
                    Search_Flg = 2;
                } else if (!TextUtils.isEmpty(beginCity.getText().toString()) && !TextUtils.isEmpty(endCity.getText().toString())) {
                    Search_Flg = 3;
                }


                paint();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode)
            return;
        switch (requestCode) {
            case 200:
                if (Activity.RESULT_OK != resultCode)
                    return;
                // Appends 市 when the picked name does not already end with it, e.g. 杭州 becomes
                // 杭州市; an empty result changes nothing.
                String city = data.getStringExtra("CITY");
                if (!TextUtils.isEmpty(city)) {
                    if (!city.substring(city.length() - 1, city.length()).equals("市"))
                        city += "市";
                    if (cityType == 1) {
                        beginCity.setText(city);
                    } else if (cityType == 2) {
                        endCity.setText(city);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_member_amap, container, false);
        // Views are looked up once here; later methods use these fields and assume onCreateView
        // has run.
        mapView = (TextureMapView) view.findViewById(R.id.map);
        txt_input = (EditText)view.findViewById(R.id.txt_input);
        linear_city_filter = (LinearLayout) view.findViewById(R.id.linear_city_filter);
        img_filter = (ImageView)view.findViewById(R.id.img_filter);
        img_filter.setOnClickListener(this);
        beginCity =(TextView)view.findViewById(R.id.beginCity);
        beginCity.setOnClickListener(this);
        endCity =(TextView)view.findViewById(R.id.endCity);
        endCity.setOnClickListener(this);
        beginLoc =(ImageView)view.findViewById(R.id.beginLoc);
        beginLoc.setOnClickListener(this);
        endLoc =(ImageView)view.findViewById(R.id.endLoc);
        endLoc.setOnClickListener(this);
        but_submit = (TextView)view.findViewById(R.id.but_submit);
        but_submit.setOnClickListener(this);

        txt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke rebuilds the result list from the whole current text, not from
                // the changed part.
                Search_List_Show(txt_input.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Passes the saved state to the map view as its lifecycle needs; the AMap object itself is
        // fetched later in setUpMap during onResume.
        mapView.onCreate(savedInstanceState);

        scroll_detail = (ScrollView)view.findViewById(R.id.scroll_detail);
        linear_list = (LinearLayout)view.findViewById(R.id.linear_list);

        return view;
    }





    // 车辆搜索结果框
    public void Search_List_Show(String input) {
        // Upper-casing both the input and each order number makes the match case-insensitive.
        input = input.toUpperCase();
        // Old rows and the panel are cleared first, so an empty input or empty data leaves nothing
        // shown.
        linear_list.removeAllViews();
        scroll_detail.setVisibility(View.GONE);
        // 按订单号筛选
        if (vo_list.size() <= 0||TextUtils.isEmpty(input)) {
            return;
        }
        String a = "";
        for (QueryOrederNoInfoVo vo : vo_list) {
            a = vo.getOrderInfo().getOrderno().toUpperCase();
            if (!a.contains(input))
                continue;
            // Any match closes the filter panel so the result list is not stacked under it.
            linear_city_filter.setVisibility(View.GONE);
            loc_show_flg = false;
            // add linear inflator
            LinearLayout view = (LinearLayout) getActivity()
                    .getLayoutInflater().inflate(R.layout.map_search_line, null);
            TextView txt_no = (TextView) view.findViewById(R.id.txt_no);
            TextView txt_detail = (TextView) view.findViewById(R.id.txt_detail);

            // 高亮订单号中匹配的部分
            txt_no.setText(Html.fromHtml(a.substring(0, a.indexOf(input))
                    + "<font color='#ff6f01'>"
                    + a.substring(a.indexOf(input),
                    a.indexOf(input) + input.length()) + "</font>"
                    + a.substring(a.indexOf(input) + input.length())));
            txt_detail.setText(vo.getOrderInfo().getGoods()
                    + " "
                    + vo.getOrderInfo().getPice()
                    + "票 "
                    + vo.getOrderInfo().getWeight()
                    + "公斤/"
                    + vo.getOrderInfo().getVolume()
                    + "方");
            // The original order number is kept as the tag so the row's click handler can put it
            // back in the search box.
            view.setTag(vo.getOrderInfo().getOrderno());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // select OrderNumber
                    String no = (String) v.getTag();
                    // Setting the text fires the TextWatcher again, which rebuilds the list; the
                    // next line then hides it.
                    txt_input.setText(no);
                    scroll_detail.setVisibility(View.GONE);
                    /*
                     *  聚焦到车辆地址
                     * */
                    if (markers != null
                            && markers.size() > 0) {
                        for (Marker marker : markers) {
                            // The snippet is the marker's whole JSON, so the order number is
                            // matched anywhere in it; for each match the camera moves to zoom 10
                            // and that marker's window opens, so with several matches the last one
                            // ends up in view.
                            if (marker.getSnippet().contains(no)) {
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), 10));
                                marker.showInfoWindow();
                            }
                        }
                    }
                }
            });
            linear_list.addView(view);
            scroll_detail.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The map object is fetched only once, but the listeners below are set again on every
        // onResume.
        if (aMap == null) {
            //初始化Map对象
            aMap = mapView.getMap();
        }
        // 设置定位资源。如果不设置此定位资源则定位按钮不可点击
        aMap.setLocationSource(this);
        // 设置我的位置按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 信息窗口
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                // Tapping empty map closes the filter panel and the window of the marker last
                // passed to getInfoWindow.
                linear_city_filter.setVisibility(View.GONE);
                loc_show_flg = false;
                if(mMarker!=null)
                mMarker.hideInfoWindow();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The map must be set up before locMyself so the location source and location layer are in
        // place when a fix arrives.
        setUpMap();
        locMyself();
        mapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location here means callbacks no longer reach the map listener while the
        // fragment is paused.
        deactivate();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存地图状态
        mapView.onSaveInstanceState(outState);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时Fragment中 马上 执行mapView.onDestroy()实现地图生命周期管理
        mapView.onDestroy();
    }




    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // mListener is non-null only between activate and deactivate, so fixes arriving outside
        // that window are dropped.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Stored before loadData runs, because loadData returns early without a location.
                mLocation = amapLocation;
                // 点击定位按钮时用当前城市填入起点或终点
                if(loc_show_flg&&click_flg){
                    String city = amapLocation.getCity();
                    // Same 市 suffix rule as the city picker, applied to the city of the fix.
                    if (!TextUtils.isEmpty(city) && !city.substring(city.length() - 1, city.length()).equals("市"))
                        city += "市";
                    if (cityType == 1){
                        beginCity.setText(city);
                    }
                    else{
                        endCity.setText(city);
                    }
                    click_flg = false;
                }

                // 初次加载地图
                if(first_load){
                    // The flag is cleared even when loadData returns early, so this path requests
                    // data at most once per fragment instance.
                    loadData();
                    first_load = false;
                }
            } else {
                String errText = "Location ERR:" + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is created only when none exists, so repeated activation keeps the existing
        // client and its settings.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次
            mLocationOption.setOnceLocation(true);

            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //开始定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener and nulling the client means a later activate builds a fresh
        // client.
        mListener = null;
        if (mlocationClient != null) {
            //停止定位
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }





    // 接口调用
    private void loadData() {
        if(mLocation==null)
            return;
        // No request is sent when the stored user id is empty or missing, since the empty default
        // is what is compared.
        if (mgr
                .getString(UniqueKey.ZTC_USER_ID, "")
                .equals("")) {
            return;
        }
        QueryOrederNoInfo.Request req = new QueryOrederNoInfo.Request();
        // The member id and name sent are the organisation values, not the user id checked above.
        req.setMemberId(mgr.getString(UniqueKey.ORG_ID, ""));
        req.setMemberName(mgr.getString(UniqueKey.ORG_NAME, ""));
        ApiCaller.call(
                getActivity(), "vehicle/queryOrederNoInfo", req, true, false,
                new ApiCaller.AHandler(getActivity(), MapMember.ResponseExt.class, false, null, null) {
                    @Override
                    protected void onOk(Object data) {
                        super.onOk(data);
                        // The cast relies on ResponseExt.getData returning the body's list.
                        vo_list = (ArrayList<QueryOrederNoInfoVo>) data;
                        Search_Flg = 0;
                        paint();
                    }
                }
        );
    }

    /**
     * Builds markers from vo_list filtered by Search_Flg, replaces the ones on the map, and
     * reports the count found in a toast.
     */
    private void paint(){
        //没找到
        if(vo_list.size()<1){
            Toast.makeText(getActivity(), "没有找到匹配的车辆", Toast.LENGTH_SHORT).show();
            return;
        }
        if(markers!=null&&markers.size()>0){
            // Old markers are removed only after vo_list is known to be non-empty.
            for(Marker m:markers){
                m.remove();
            }
        }

        markers_options = new ArrayList<MarkerOptions>();
        // 循环车辆
        for (QueryOrederNoInfoVo item : vo_list) {
            try {
                // 搜索全国的车
                if (Search_Flg == 0) {
                    markers_options.add(newMarker(item));
                }else if (Search_Flg == 1) {
                    //根据出发地搜索
                    if (beginCity
                            .getText()
                            .toString()
                            .contains(
                                    item.getOrderInfo()
                                            .getStartCity())) {
                        markers_options.add(newMarker(item));
                    }
                } else if (Search_Flg == 2) {
                    //根据到达地搜索
                    if (endCity
                            .getText()
                            .toString()
                            .contains(
                                    item.getOrderInfo()
                                            .getArriveCity())) {
                        markers_options.add(newMarker(item));
                    }
                } else if (Search_Flg == 3) {
                    //根据出发地和到达地搜索
                    if (beginCity
                            .getText()
                            .toString()
                            .contains(
                                    item.getOrderInfo()
                                            .getStartCity())
                            && endCity
                            .getText()
                            .toString()
                            .contains(
                                    item.getOrderInfo()
                                            .getArriveCity())) {
                        markers_options.add(newMarker(item));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(markers_options.size()<1){
            Toast.makeText(getActivity(), "没有找到匹配的车辆", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getActivity(), "找到"+markers_options.size()+"辆车", Toast.LENGTH_SHORT).show();
        markers = new ArrayList<Marker>();
        // The true flag has the map move the camera to fit the added markers; the returned list
        // becomes the markers that search and removal use.
        markers = aMap.addMarkers(markers_options, true);
    }


    /**
     * Builds one marker: position from the vehicle's latitude and longitude strings, plate number
     * as title and drawn on the icon, and the vehicle's data as JSON snippet.
     */
    private MarkerOptions newMarker(QueryOrederNoInfoVo item)throws Exception {
        MarkerOptions option = new MarkerOptions();
        try {
            // Double.valueOf throws on non-numeric or null strings, and the exception propagates
            // to paint's per-vehicle catch.
            option.position(new LatLng(
                    Double.valueOf(item.getPositonInfo()
                            .getVehiclelat()), Double
                    .valueOf(item.getPositonInfo()
                            .getVehiclelng())));
            option.title(item.getVehicleInfo()
                    .getVehiclenum());
            // The keys match the VO's property names, which is what lets getInfoWindow rebuild a
            // QueryOrederNoInfoVo from this snippet.
            JSONObject all = new JSONObject();
            all.put("orderInfo",
                    item.getOrderInfo());
            all.put("vehicleInfo",
                    item.getVehicleInfo());
            all.put("positonInfo",
                    item.getPositonInfo());
            option.snippet(JSON
                    .toJSONString(all));
            // 在车辆图标上绘制车牌号
            Bitmap icon = BitmapDescriptorFactory
                    .fromResource(
                            R.drawable.icon_map_truck_big)
                    .getBitmap();
            Canvas cx = new Canvas(
                    icon);
            TextPaint tp = new TextPaint();
            tp.setTextSize(22);
            tp.setColor(Color.RED);
            tp.setAntiAlias(true);
            tp.setTextAlign(Paint.Align.LEFT);
            // Draws the plate in red at 22 pixels, starting 5 pixels from the left with its
            // baseline 20 pixels down.
            cx.drawText(
                    item.getVehicleInfo()
                            .getVehiclenum(),
                    5, 20, tp);
            option.icon(BitmapDescriptorFactory.fromBitmap(icon));

            return option;
        } catch (Exception e) {
           throw e;
        }
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves the whole window to getInfoWindow.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Remembered so a map click can close this window and the track button can read this
        // marker's position.
        mMarker = marker;
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.map_member_popup, null);
        // Popup
        try {
            TextView tv1 = (TextView) view.findViewById(R.id.t1_value);
            TextView tv2 = (TextView) view.findViewById(R.id.t2_value);
            TextView tv3 = (TextView) view.findViewById(R.id.t3_value);
            TextView tv4 = (TextView) view.findViewById(R.id.t4_value);
            TextView t_from = (TextView) view.findViewById(R.id.t_from);
            TextView t_to = (TextView) view.findViewById(R.id.t_to);
            RatingBar rating_driver = (RatingBar) view
                    .findViewById(R.id.rating_driver);
            TextView t_rating_value = (TextView) view
                    .findViewById(R.id.t_rating_value);
            LinearLayout but_tel = (LinearLayout) view
                    .findViewById(R.id.but_tel);
            LinearLayout but_track = (LinearLayout) view
                    .findViewById(R.id.but_track);
            // 标记 snippet
            String snippet = marker.getSnippet();
            // Parses the JSON written by newMarker back into the VO; the same three keys fill its
            // order, vehicle and position parts.
            QueryOrederNoInfoVo info = JSON.parseObject(
                    snippet, QueryOrederNoInfoVo.class);
            tv1.setText(info.getOrderInfo().getOrderno());
            tv2.setText(info.getPositonInfo().getAddress());
            tv3.setText(info.getOrderInfo().getPice() + "票");
            tv4.setText(info.getOrderInfo().getWeight() + "公斤/"
                    + info.getOrderInfo().getVolume() + "方");
            t_from.setText(info.getOrderInfo().getStartCity() + " "
                    + info.getOrderInfo().getStartCounty());
            t_to.setText(info.getOrderInfo().getArriveCity() + " "
                    + info.getOrderInfo().getArriveCounty());
            rating_driver
                    .setRating(TextUtils.isEmpty(info.getVehicleInfo().getScore()) ? Float.parseFloat("0.0") : Float
                            .parseFloat(info.getVehicleInfo().getScore()));
            t_rating_value.setText(info.getVehicleInfo().getScore() + "分");
            // The phone number travels on the tag so the click handler reads it from the view it
            // was set on.
            but_tel.setTag(info.getVehicleInfo()
                    .getVehiclephone());
            but_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // call phone
                    String phone = (String) v.getTag();
                    Utils.call(getActivity(), phone);
                }
            });
            but_track.setTag(info);
            but_track.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show track
                    QueryOrederNoInfoVo s = (QueryOrederNoInfoVo) v
                            .getTag();

                    NaviMapVo vo = new NaviMapVo();
                    vo.needNavi = false;
                    // The route runs from the start county to the end county, with the middle
                    // point at the marker's current position as decimal strings.
                    vo.Start_Type = 1;
                    vo.Start_Type_2 = 1;
                    vo.Start_Name = s.getOrderInfo()
                            .getStartCounty();
                    vo.Middle_Type = 0;
                    vo.Middle_Lat = mMarker.getPosition().latitude
                            + "";
                    vo.Middle_Lng = mMarker.getPosition().longitude
                            + "";
                    vo.End_Type = 1;
                    vo.End_Type_2 = 1;
                    vo.End_Name = s.getOrderInfo()
                            .getArriveCounty();
                    vo.Show_Start_City_Name = s.getOrderInfo()
                            .getStartCity();
                    vo.Show_End_City_Name = s.getOrderInfo()
                            .getArriveCity();
                    JSONObject all = new JSONObject();
                    // The VO is wrapped under the NAVI_MAP_VO key and sent as a JSON string, with
                    // the title in a second extra.
                    all.put(UniqueKey.NAVI_MAP_VO.toString(), vo);
                    Intent i = new Intent(
                            getActivity(),
                            Navi_Amap_new.class);
                    i.putExtra(
                            UniqueKey.NAVI_MAP_VO
                                    .toString(),
                            JSON.toJSONString(all));
                    i.putExtra(
                            UniqueKey.NAVI_MAP_TITLE
                                    .toString(),
                            "线路跟踪");
                    getActivity().startActivity(i);
                }
            });
        } catch (Exception e) {
        }
        return view;
    }


    /**
     * Restarts a single fix only when activate has created a client; without one the call does
     * nothing.
     */
    private void locMyself() {
        // start定位
        if (mlocationClient != null)
            mlocationClient.startLocation();
    }

    /**
     * Parsing target for the vehicle query reply; getData unwraps the body so the handler passes
     * the bare list to onOk.
     */
    private static class ResponseExt extends BaseResponse {
        public QueryOrederNoInfo.Response body;
        @Override
        public Object getData() {
            return body.getList();
        }
    }

}
