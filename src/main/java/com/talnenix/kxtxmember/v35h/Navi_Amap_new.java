package com.talnenix.kxtxmember.v35h;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.amap.DrivingRouteOverlay;
import com.talnenix.kxtxmember.amap.GeoCoder;
import com.talnenix.kxtxmember.amap.OnGeocoderListener;
import com.talnenix.kxtxmember.base.RootActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.vehicle.businessModel.NaviMapVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the driving route of a NaviMapVo: from the start, through the waypoint when needMiddle is
 * set, to the end. The vo arrives as JSON text under NAVI_MAP_VO, wrapping it under the same key;
 * the title comes from NAVI_MAP_TITLE. A point with coordinates is used as it is; one without is
 * looked up from its keyword or name within its city.
 */
public class Navi_Amap_new extends RootActivity implements RouteSearch.OnRouteSearchListener {

    private MapView mapView;
    private AMap aMap;
    protected NaviMapVo vo;
    private LatLonPoint start;
    private LatLonPoint middle;
    private LatLonPoint end;
    private DrivingRouteOverlay overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navi_amap_new);
        setOnBackClickListener();
        String title = getIntent().getStringExtra(UniqueKey.NAVI_MAP_TITLE.toString());
        setTitle(TextUtils.isEmpty(title) ? defaultTitle() : title);
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        String json = getIntent().getStringExtra(UniqueKey.NAVI_MAP_VO.toString());
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        JSONObject all = JSON.parseObject(json);
        vo = all.getObject(UniqueKey.NAVI_MAP_VO.toString(), NaviMapVo.class);
        if (vo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_start)).setText(showName(vo.Show_Start_City_Name, vo.Start_Name));
        ((TextView) findViewById(R.id.tv_end)).setText(showName(vo.Show_End_City_Name, vo.End_Name));
        resolvePoints();
    }

    protected String defaultTitle() {
        return "线路";
    }

    private static String showName(String show, String name) {
        return TextUtils.isEmpty(show) ? (name == null ? "" : name) : show;
    }

    /**
     * Resolves start, waypoint and end in that order, one lookup at a time, then searches the
     * route.
     */
    private void resolvePoints() {
        if (start == null) {
            resolve(vo.Start_Lat, vo.Start_Lng, vo.Start_Keyword, vo.Start_Name, vo.Start_City, 0);
        } else if (vo.needMiddle && middle == null) {
            resolve(vo.Middle_Lat, vo.Middle_Lng, vo.Middle_Keyword, vo.Middle_Name, vo.Middle_City, 1);
        } else if (end == null) {
            resolve(vo.End_Lat, vo.End_Lng, vo.End_Keyword, vo.End_Name, vo.End_City, 2);
        } else {
            searchRoute();
        }
    }

    private void resolve(String lat, String lng, String keyword, String name, String city, final int which) {
        LatLonPoint p = parse(lat, lng);
        if (p != null) {
            setPoint(which, p);
            resolvePoints();
            return;
        }
        String addr = TextUtils.isEmpty(keyword) ? name : keyword;
        if (TextUtils.isEmpty(addr)) {
            Toast.makeText(this, "缺少线路地点", Toast.LENGTH_SHORT).show();
            return;
        }
        new GeoCoder().addr2LatLng(this, addr, city, new OnGeocoderListener() {
            @Override
            public void onLatLngResult(LatLonPoint p, int ret) {
                if (p == null) {
                    Toast.makeText(Navi_Amap_new.this, "地点查询失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                setPoint(which, p);
                resolvePoints();
            }

            @Override
            public void onAddrResult(String addrName, int ret) {
            }
        });
    }

    /**
     * A waypoint at 0,0 is the vo's "unset" value and counts as absent.
     */
    private static LatLonPoint parse(String lat, String lng) {
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lng);
            if (la == 0 && lo == 0) {
                return null;
            }
            return new LatLonPoint(la, lo);
        } catch (Exception e) {
            return null;
        }
    }

    private void setPoint(int which, LatLonPoint p) {
        if (which == 0) {
            start = p;
        } else if (which == 1) {
            middle = p;
        } else {
            end = p;
        }
    }

    private void searchRoute() {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        List<LatLonPoint> passed = null;
        if (middle != null) {
            passed = new ArrayList<LatLonPoint>();
            passed.add(middle);
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0, passed, null, null));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        if (code != 1000 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            Toast.makeText(this, "没有结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (overlay != null) {
            overlay.removeFromMap();
        }
        List<LatLonPoint> through = null;
        if (middle != null) {
            through = new ArrayList<LatLonPoint>();
            through.add(middle);
        }
        overlay = new DrivingRouteOverlay(this, aMap, result.getPaths().get(0), start, end, through);
        overlay.setNodeIconVisibility(false);
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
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
        super.onDestroy();
        mapView.onDestroy();
    }
}
