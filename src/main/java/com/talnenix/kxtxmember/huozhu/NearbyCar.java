/*
 * Shows vehicles near a chosen point on an AMap map. The point is either a one-shot device
 * location fix or a typed address turned into coordinates, and it is kept in mLocation.
 * refreshData then sends it to the nearbyVehiclePosition endpoint along with a radius and an
 * optional province/city/county filter. On success the camera recentres and each vehicle becomes a
 * marker whose snippet packs its details separated by "#", which getInfoWindow splits back into a
 * custom window. Because the fragment is the map's LocationSource, the map drives
 * activate/deactivate, and onLocationChanged feeds both the blue dot and the data refresh.
 */
package com.talnenix.kxtxmember.huozhu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.bean.VehicleTrackVOExt;
import com.talnenix.kxtxmember.constant.MapScale;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;
import com.talnenix.kxtxmember.ui.ChooseCity;
import com.talnenix.kxtxmember.util.MapUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.vehicle.appModel.NearbyVehicle;
import com.talnenix.vehicle.businessModel.NearbyVehicleVo;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class NearbyCar extends Fragment implements LocationSource, AMapLocationListener, AMap.InfoWindowAdapter {

    /**
     * Used only by addr2LatLon, to turn typed address text into coordinates.
     */
    private GeoCoder geoCoder = new GeoCoder();

    private TextureMapView mapView;
    private AMap aMap;

    /**
     * Created lazily in activate and destroyed and nulled in deactivate; requestCurrentLoc
     * restarts it for each new fix.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Handed over by the map in activate and cleared in deactivate; onLocationChanged ignores
     * fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept final so the search and OK listeners below can hide the soft keyboard.
        final InputMethodManager imm = (InputMethodManager)
                getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = inflater.inflate(R.layout.map_nearby_car, container, false);

        mapView = (TextureMapView) view.findViewById(R.id.map);
        // The map view needs every lifecycle call forwarded from this fragment, starting with
        // onCreate and the saved bundle, before setUpMap fetches the map in onResume.
        mapView.onCreate(savedInstanceState);

        aMgr = new AccountMgr(getActivity());

        et_loc = (EditText) view.findViewById(R.id.et_loc);

        iv_loc = (ImageView) view.findViewById(R.id.iv_loc);
        iv_filter = (ImageView) view.findViewById(R.id.iv_filter);

        filter = view.findViewById(R.id.filter);

        item0 = (CheckedTextView) view.findViewById(R.id.item0);
        item1 = (CheckedTextView) view.findViewById(R.id.item1);
        item2 = (CheckedTextView) view.findViewById(R.id.item2);
        item3 = (CheckedTextView) view.findViewById(R.id.item3);
        item4 = (CheckedTextView) view.findViewById(R.id.item4);
        item5 = (CheckedTextView) view.findViewById(R.id.item5);

        tv_dir = (TextView) view.findViewById(R.id.tv_dir);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_reset = (Button) view.findViewById(R.id.btn_reset);
        btn_search = (Button) view.findViewById(R.id.btn_search);

        // The distance/region panel starts hidden; the filter icon toggles it, and the search
        // button or a map tap hides it.
        filter.setVisibility(View.GONE);
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDisView();
            }
        });
        // Makes the six distance options behave as a single-choice group: all are unchecked, then
        // only the tapped one is checked, so getDistanceChoice sees one selection.
        View.OnClickListener itemLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item0.setChecked(false);
                item1.setChecked(false);
                item2.setChecked(false);
                item3.setChecked(false);
                item4.setChecked(false);
                item5.setChecked(false);
                ((CheckedTextView) v).setChecked(true);
            }
        };
        item0.setOnClickListener(itemLis);
        item1.setOnClickListener(itemLis);
        item2.setOnClickListener(itemLis);
        item3.setOnClickListener(itemLis);
        item4.setOnClickListener(itemLis);
        item5.setOnClickListener(itemLis);

        // Restores the defaults: item2 checked (20 km in getDistanceChoice), empty address and the
        // region placeholder text. It does not reload data by itself.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item0.setChecked(false);
                item1.setChecked(false);
                item2.setChecked(true);
                item3.setChecked(false);
                item4.setChecked(false);
                item5.setChecked(false);

                et_loc.getText().clear();
                tv_dir.setText("请选择");
            }
        });
        // Both branches end in refreshData: an empty address asks for a fresh device fix, while
        // any other text is geocoded and used as the centre.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.setVisibility(View.GONE);

                imm.hideSoftInputFromWindow(btn_search.getWindowToken(), 0);

                String addr = et_loc.getText().toString().trim();
                if (addr.isEmpty()) {
                    requestCurrentLoc();

                } else {
                    addr2LatLon(addr);
                }
            }
        });
        // Same search flow as btn_search, except the panel is toggled rather than forced hidden.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDisView();

                imm.hideSoftInputFromWindow(btn_ok.getWindowToken(), 0);

                String addr = et_loc.getText().toString().trim();
                if (addr.isEmpty()) {
                    requestCurrentLoc();

                } else {
                    addr2LatLon(addr);
                }
            }
        });
        // Works as a toggle: when empty or showing the placeholder it opens ChooseCity for a
        // result, and otherwise it clears the text so loadData sends empty province, city and
        // county.
        tv_dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                String txt = tv.getText().toString().trim();
                if (TextUtils.isEmpty(txt) || txt.equals("请选择")){
                    Intent intent = new Intent(getActivity(), ChooseCity.class);
                    intent.putExtra("HIDE_UNLIMITED", false);
                    startActivityForResult(intent, RCODE_SEARCH_CITY);
                }
                else{
                    tv.setText("");
                }
            }
        });
        // Requests a new device fix, which replaces the address text and reloads vehicles around
        // the device.
        iv_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCurrentLoc();
            }
        });
        return view;
    }

    /**
     * 设置一些amap的属性 amaop是地图对象
     */
    private void setUpMap() {

        // The map is fetched once and kept across resumes; this setup still runs on each onResume.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // With this fragment as LocationSource and my-location enabled, the map calls activate,
        // which creates and starts the location client.
        aMap.setLocationSource(this);
        //设置是否显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setInfoWindowAdapter(this);

        // A tap on empty map closes the info window of the last marker shown (kept in mMarker) and
        // hides the filter panel.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mMarker != null) {
                    mMarker.hideInfoWindow();
                }
                filter.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 必须重写以下生命周期
     */
    @Override
    public void onResume() {
        super.onResume();

        setUpMap();
        mapView.onResume();

        // Only the first resume auto-requests a location with a progress dialog; later resumes
        // skip it.
        if (1 == ++resumeCounter) {
            requestCurrentLoc();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while paused, so no fixes arrive in the
        // background.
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
        //在activity执行onDestroy时执行mAmap.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The progress dialog is dismissed on every callback, including failed fixes.
        if (dlg != null) dlg.dismiss();
        if (mListener != null && amapLocation != null) {
            // An error code of 0 means a valid fix. The fix becomes the centre for the request,
            // the camera and the marker distances. The address box gets "city district", so
            // pressing search again without editing geocodes that text.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                mLocation = amapLocation;

                et_loc.setText(amapLocation.getCity() + " " + amapLocation.getDistrict());

                refreshData();

            } else {
                // A failed fix is only logged; the user sees no message and the map keeps its old
                // markers.
                String errText = "Location ERR:" + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // setOnceLocation(true) gives one fix per startLocation, which is why requestCurrentLoc
        // calls startLocation again for each refresh.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client is stopped, destroyed and nulled so the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /// 有附近车数据成功回来后的工作
    List<NearbyVehicleVo> mData;

    /**
     * Clearing before the request removes old markers even if the new request fails or returns
     * nothing.
     */
    private void refreshData() {
        aMap.clear();
        loadData();
    }

    private void loadData() {
        // Without a fix or geocoded point there is no centre, so nothing is requested.
        if (mLocation != null) {
            NearbyVehicle.Request req = new NearbyVehicle.Request();
            // Radius in km sent as text, e.g. "20" when item2 or no option is checked.
            req.setArea("" + getDistanceChoice());

            req.setLatitude("" + mLocation.getLatitude());
            req.setLongitude("" + mLocation.getLongitude());
            req.setMemberID(aMgr.getVal(UniqueKey.ORG_ID, ""));

            // Region text is split on spaces by position: "A B C" sets province, city and county,
            // while "A B" sets only province and city.
            final String ssq = tv_dir.getText().toString().trim();
            if (TextUtils.isEmpty(ssq)) {
                req.setProvince("");
                req.setCity("");
                req.setCounty("");
            } else {
                String[] arr = ssq.split(" ");
                if (arr.length > 0) req.setProvince(arr[0]);
                if (arr.length > 1) req.setCity(arr[1]);
                if (arr.length > 2) req.setCounty(arr[2]);
            }

            // onOk moves the camera before painting. ResponseExt tells the handler to parse the
            // body as a NearbyVehicle.Response.
            ApiCaller.call(getActivity(),
                    "vehicle/nearbyVehiclePosition", req,
                    true, true,
                    new ApiCaller.AHandler(getActivity(), ResponseExt.class, false, null, null) {

                        @Override
                        protected void onOk(Object data) {
                            move();
                            paint((NearbyVehicle.Response) data);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                            // Failure handling is left entirely to the base handler.
                            super.onFailure(statusCode, headers, bytes, throwable);
                        }
                    });
        }
    }

    /**
     * Each vehicle is converted separately, so one with a bad coordinate or missing info is
     * skipped with a stack trace and the rest are still drawn.
     */
    private void paint(NearbyVehicle.Response obj) {
        final List<NearbyVehicleVo> list = mData = obj.getList();

        final ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
        for (NearbyVehicleVo item : list) {
            try {
                MarkerOptions option = newMarker(item);
                markers.add(option);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        aMap.addMarkers(markers, false);
    }

    private MarkerOptions newMarker(NearbyVehicleVo item) throws Exception {
        // calculateLineDistance returns metres, so dividing by 1000 gives km for the straight-line
        // distance from the centre.
        float km_f = AMapUtils.calculateLineDistance(
                new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                new LatLng(Double.parseDouble(item.getPositonInfo().getVehiclelat()),
                        Double.parseDouble(item.getPositonInfo().getVehiclelng()))) / 1000f;
        String km_str = String.format("%.2f", km_f);
        // Travel time assumes 80 km/h; e.g. 24.00 km gives "0.3" hours.
        String hour = String.format("%.1f", km_f / 80f);

        MarkerOptions option = new MarkerOptions();

        option.position(MapUtil.makeLatLng(item.getPositonInfo().getVehiclelat(), item.getPositonInfo().getVehiclelng()));

        // Field order here must match the indexes read in getInfoWindow. cook turns an empty field
        // into a space so that split("#") keeps all seven positions, since trailing empty strings
        // would be dropped.
        String str = cook(item.getPositonInfo().getAddress());

        // 加入的内容： 司机， 车牌号，车型，常跑城市，评分
        str += "#" + cook(item.getVehicleInfo().getDriverName());
        str += "#" + cook(item.getVehicleInfo().getVehiclenum());
        // cook sees the whole joined text, so a null model, length or volume appears as "null"
        // inside it.
        str += "#" + cook(item.getVehicleInfo().getVehicleModel()
                + "/" + item.getVehicleInfo().getVehicleLength() + "米/" + item.getVehicleInfo().getVvolume() + "方");
        str += "#" + cook(item.getVehicleInfo().getDailycity());
        str += "#" + cook(item.getVehicleInfo().getScore());
        str += "#" + cook("距离" + km_str + "公里 预计行驶时间" + hour + "小时");
        option.snippet(str);

        Bitmap baseMarker;
        // Status "1" chooses the full-vehicle image and anything else the empty one; a null status
        // throws, and paint skips that vehicle.
        if (item.getVehicleInfo().getStatus().equals("1")) {
            baseMarker = BitmapDescriptorFactory.fromResource(R.drawable.fullsign).getBitmap();
        } else {
            baseMarker = BitmapDescriptorFactory.fromResource(R.drawable.emptysign).getBitmap();
        }

        // The resource bitmap is copied into a new mutable ARGB_8888 bitmap because a Canvas can
        // only draw onto a mutable bitmap.
        Bitmap myBitmap = Bitmap.createBitmap(baseMarker.getWidth(), baseMarker.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(myBitmap);
        canvas.drawBitmap(baseMarker, 0, 0, null);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(14.0F);
        textPaint.setColor(Color.RED);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // 在（x, y）的位置绘字，左上是0，0
        int x = 0;
        // y is the text baseline in pixels, so with 14 px text the plate number sits in the
        // top-left band of the icon.
        int y = 10;
        canvas.drawText(item.getVehicleInfo().getVehiclenum(), x, y, textPaint);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(myBitmap);

        option.icon(bitmapDescriptor);

        return option;
    }

    /**
     * Builds a marker from a track record instead. Its snippet holds the short driver name, the
     * plate and the phone, joined by a newline and ";", not the "#" layout read by getInfoWindow.
     */
    private MarkerOptions newMarker2(VehicleTrackVOExt item) throws Exception {
        MarkerOptions option = new MarkerOptions();
        option.position(item.getLocAMap());
        option.title(item.getPoiTypeStr());

        // 加入的内容： 司机， 车牌号，电话
        String str = "";
        try {
            String xing = item.getVehicle().getDriverName();
            if (!TextUtils.isEmpty(xing)) {
                // Keeps only the first character of the driver name and appends a fixed suffix.
                xing = xing.substring(0, 1) + "师傅";
                str += xing;
            }
            String carNum = item.getVehicle().getVehicleNum();
            if (!TextUtils.isEmpty(carNum)) {
                if (!TextUtils.isEmpty(str)) {
                    str += "\n";
                }
                str += carNum;
            }
            String phone = item.getVehicle().getDriverPhone();
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(str)) {
                    str += ";";
                }
                str += phone;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MapHuozhu", "返回的json肯定有误");
        }
        option.snippet(str);

        // Here the drawing goes directly onto the bitmap decoded from the resource, with the
        // plate's baseline at y = 60.
        int resId = item.isBusy() ? R.drawable.fullsign : R.drawable.emptysign;
        Bitmap dest = BitmapDescriptorFactory.fromResource(resId).getBitmap();
        Canvas canvas = new Canvas(dest);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(14.0F);
        textPaint.setColor(Color.RED);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        int x = 0;
        int y = 60;
        canvas.drawText(item.getVehicle().getVehicleNum(), x, y, textPaint);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(dest);
        option.icon(bitmapDescriptor);

        return option;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Remembered so a map tap can hide this window later.
        mMarker = marker;

        View view = getActivity().getLayoutInflater().inflate(R.layout.info_window5, null);

        TextView tv0 = (TextView) view.findViewById(R.id.tv0);//地址名称
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);//司机名字
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);//车牌号
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);//车型
        TextView tv4 = (TextView) view.findViewById(R.id.tv4);//常跑城市
        TextView tv5 = (TextView) view.findViewById(R.id.tv5);//评分（文）
        TextView tv6 = (TextView) view.findViewById(R.id.tv6);//距离
        TextView tv7 = (TextView) view.findViewById(R.id.tv7);
        RatingBar rtb = (RatingBar) view.findViewById(R.id.rtb);

        Button btn_tel = (Button) view.findViewById(R.id.btn_tel);
        Button btn_order = (Button) view.findViewById(R.id.btn_order);

        // The snippet built in newMarker holds seven fields joined by "#", read back here by
        // position: address, driver, plate, model, usual city, score, distance. cook turns any
        // "#" inside a field into "＃", so the positions hold.
        String[] info = marker.getSnippet().split("#");

        tv0.setText(info[0]);
        tv1.setText(info[1]);
        tv2.setText(info[2]);
        tv3.setText(info[3]);
        tv4.setText(info[4]);
        tv5.setText(info[5]);
        tv6.setText(info[6]);
        try {
            // The score text also feeds the rating bar; a non-numeric score, including the " "
            // placeholder, throws and leaves the bar at its default while the text is still shown.
            float rate = Float.parseFloat(info[5]);
            rtb.setRating(rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the region picker's OK result is handled; its text is later split on spaces by
        // loadData.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case RCODE_SEARCH_CITY:
                    String ssq = data.getStringExtra("PRO_CITY_AREA");
                    tv_dir.setText(ssq);//省+市+区
                    break;
            }
        }
    }

    /**=================================================
     私有方法
     =================================================
     */
    private void move() {
        // MapScale.get turns the radius into a zoom level. This runs only after a successful
        // request, which needs a non-null mLocation.
        float scale = MapScale.get(getDistanceChoice());
        final CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(
                new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                scale);
        aMap.moveCamera(cu);
    }

    private void requestCurrentLoc() {
        // The address box is cleared so onLocationChanged can fill it; the dialog is dismissed in
        // that callback.
        et_loc.setText("");
        dlg = ProgressDialog.show(getActivity(), "", "正在获取当前位置");
        mlocationClient.startLocation();
    }

    private void addr2LatLon(String addr) {
        dlg = ProgressDialog.show(getActivity(), "", "正在获取位置");
        geoCoder.addr2LatLng(getActivity(), addr,"", new OnGeocoderListener() {
            @Override
            public void onAddrResult(String result, int ecode) {

            }

            @Override
            public void onLatLngResult(LatLonPoint result, int ecode) {
                if (dlg != null) dlg.dismiss();

                // A code of 0 means the geocode succeeded.
                if (0 == ecode) {
                    // Overwrites the coordinates of the last fix object, creating one if no fix
                    // has arrived yet; the radius and area filters are then reapplied around
                    // the geocoded point.
                    if (mLocation == null) {
                        mLocation = new AMapLocation("");
                    }
                    mLocation.setLatitude(result.getLatitude());
                    mLocation.setLongitude(result.getLongitude());
                    refreshData();

                } else {
                    // On a failed geocode the centre and the markers stay as they were.
                    Toast.makeText(getActivity(),
                            "无效地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Maps item0 to item5 onto 5, 10, 20, 30, 40 and 50 km. The first checked item wins, and item2
     * or no selection both leave the default of 20.
     */
    private int getDistanceChoice() {
        int distance = 20;
        if (item0.isChecked()) {
            distance = 5;
        } else if (item1.isChecked()) {
            distance = 10;
        } else if (item2.isChecked()) {
        } else if (item3.isChecked()) {
            distance = 30;
        } else if (item4.isChecked()) {
            distance = 40;
        } else if (item5.isChecked()) {
            distance = 50;
        }
        return distance;
    }

    private void toggleDisView() {
        // Anything not VISIBLE, INVISIBLE as well as GONE, becomes VISIBLE.
        final int visibility = filter.getVisibility();
        if (visibility == View.VISIBLE) {
            filter.setVisibility(View.GONE);
        } else {
            filter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text becomes a single space, and "#" becomes a full-width sign so it cannot
     * split a snippet field.
     */
    private String cook(String s) {
        return TextUtils.isEmpty(s) ? " " : s.replace("#", "＃");
    }

    /// Container
    private static class ResponseExt extends BaseResponse {
        public NearbyVehicle.Response body;

        @Override
        public Object getData() {
            return body;
        }
    }

    /// Fields
    private ImageView iv_filter, iv_loc;
    private View filter;  //过滤层（Filter）
    private CheckedTextView item0, item1, item2, item3, item4, item5;
    private TextView tv_dir;
    private Button btn_ok, btn_reset, btn_search;
    private EditText et_loc;
    /**
     * Shared by requestCurrentLoc and addr2LatLon; whichever callback arrives dismisses the most
     * recently shown dialog.
     */
    Dialog dlg;

    private Marker mMarker;
    /**
     * Counts onResume calls so only the first triggers an automatic location request.
     */
    private long resumeCounter = 0L;

    /**
     * Sent with the ChooseCity intent and matched in onActivityResult.
     */
    private final int RCODE_SEARCH_CITY = 100;
    private final int RCODE_CHOOSE_CITY = 200;

    AccountMgr aMgr;

    /**
     * The search centre: the last device fix or a geocoded point, null until the first of these
     * arrives.
     */
    private AMapLocation mLocation;
}
