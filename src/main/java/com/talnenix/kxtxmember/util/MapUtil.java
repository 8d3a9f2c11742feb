package com.talnenix.kxtxmember.util;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * 地图相关的小工具
 */
public class MapUtil {

    /** GPS或网络定位是否打开 */
    public static boolean GPS_isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** 九宫格的一项：itemText文字、itemImage图标 */
    public static Map<String, Object> createMap(String text, int imgRes) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("itemImage", imgRes);
        map.put("itemText", text);
        return map;
    }

    /** 由字符串经纬度生成坐标，空或非数字按0处理 */
    public static LatLng makeLatLng(String lat, String lng) {
        return new LatLng(parse(lat), parse(lng));
    }

    private static double parse(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
