// Stand-in for AMap's MyLocationStyle: how the device's own position is marked.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

}
