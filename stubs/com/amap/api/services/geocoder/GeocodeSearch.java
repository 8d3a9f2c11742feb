// Stand-in for AMap's geocoding web service: answers from the query, the app's city table and the place in StandInPlace's settings.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.amap.api.location.StandInPlace;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A forward search places the asked address (its text with the asked city) in the district it names of the city it names in the app's
 * city table (the config's paras2, else the bundled city.json), or in the configured district when it names none and the configured
 * place is in that city, else in no district it can tell; one that names no city of the table is placed in the configured district.
 * Each sits at the configured position. A reverse search gives the configured address for the asked point.
 * Answers come on the main thread with code 1000.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        return new RegeocodeAddress(StandInPlace.province(), StandInPlace.city(), StandInPlace.district(),
                StandInPlace.street(), StandInPlace.number());
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)),
                            AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    listener.onRegeocodeSearched(null, 1101);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<GeocodeAddress> list = new ArrayList<>();
                String name = query == null ? null : query.getLocationName();
                if (name == null || name.trim().isEmpty()) {
                    listener.onGeocodeSearched(null, 1101);
                    return;
                }
                list.add(new GeocodeAddress(name, place(String.valueOf(query.getCity()) + name),
                        new LatLonPoint(StandInPlace.latitude(), StandInPlace.longitude())));
                listener.onGeocodeSearched(new GeocodeResult(query, list), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** The district the text names in the table's city it names; null (unknown) when it names a city but no district of it away from the configured place. */
    private String place(String text) {
        String table = Config.getInstance(context).getParas2();
        JSONObject provinces = JSON.parseObject(TextUtils.isEmpty(table) ? FileUtils.readTestJson(context, "city.json") : table);
        for (String province : provinces.keySet()) {
            JSONObject cities = provinces.getJSONObject(province).getJSONObject("city");
            for (String city : cities.keySet()) {
                if (!text.contains(bare(city))) {
                    continue;
                }
                for (String district : cities.getJSONObject(city).getJSONObject("area").keySet()) {
                    if (text.contains(district)) {
                        return district;
                    }
                }
                return bare(city).equals(bare(StandInPlace.city())) ? StandInPlace.district() : null;
            }
        }
        return StandInPlace.district();
    }

    /** A place name without its last 省 or 市. */
    private static String bare(String name) {
        return name.replaceAll("[省市]$", "");
    }
}
