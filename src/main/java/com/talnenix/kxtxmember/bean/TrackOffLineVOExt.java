/*
 * Adds map helpers to the offline track VO. It turns typeCode into a PoiType, and it turns
 * positionPO coordinates into an AMap LatLng.
 */
package com.talnenix.kxtxmember.bean;

import com.amap.api.maps.model.LatLng;
import com.talnenix.kxtxmember.constant.PoiType;
import com.talnenix.pojo.track.TrackOffLineVO;

/**
 * 定位网点类型描述,以及相关方法
 */
public class TrackOffLineVOExt extends TrackOffLineVO {

    public PoiType getPoiType() {
        // "1" maps to POINT, "2" to HUB and "3" to ZONE. Any other code gives ERR, and typeCode
        // must be non-null.
        return typeCode.equals("1") ? PoiType.POINT : typeCode.equals("2") ? PoiType.HUB : typeCode.equals("3") ? PoiType.ZONE : PoiType.ERR;
    }

    public String getPoiTypeStr() {
        // Uses the same mapping as getPoiType, but returns the enum's toString text.
        return typeCode.equals("1") ? PoiType.POINT.toString() : typeCode.equals("2") ? PoiType.HUB.toString() : typeCode.equals("3") ? PoiType.ZONE.toString() : PoiType.ERR.toString();
    }

    public LatLng getLocAMap() {
        // Latitude goes first, which matches the LatLng constructor's argument order.
        return new LatLng(Double.valueOf(positionPO.getLatitude()), Double.valueOf(positionPO.getLongitude()));
    }

}
