/*
 * Adds map helpers to the vehicle track VO. Every instance reports PoiType.CAR, and its
 * coordinates come from positionPO.
 */
package com.talnenix.kxtxmember.bean;

import com.amap.api.maps.model.LatLng;
import com.talnenix.kxtxmember.constant.PoiType;
import com.talnenix.pojo.track.VehicleTrackVO;

/**
 * 车辆定位类型及相关方法
 */
public class VehicleTrackVOExt extends VehicleTrackVO {

    public boolean isBusy() {
        // Only a vehicleState of "2" counts as busy, and vehicleState must be non-null.
        return vehicleState.equals("2");
    }

    public PoiType getPoiType() {
        return PoiType.CAR;
    }

    public String getPoiTypeStr() {
        return PoiType.CAR.toString();
    }

    public LatLng getLocAMap() {
        // Latitude goes first, which matches the LatLng constructor's argument order.
        return new LatLng(Double.valueOf(positionPO.getLatitude()), Double.valueOf(positionPO.getLongitude()));
    }
}
