// Stand-in for AMap's RegeocodeRoad: a road near the reverse-geocoded point.
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
    private final String name;

    RegeocodeRoad(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
