// Stand-in for AMap's DistrictItem: a district's name, centre and boundary rings ("lng,lat;lng,lat;...").
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String name;
    private final LatLonPoint center;
    private final String[] boundary;

    DistrictItem(String name, LatLonPoint center, String[] boundary) {
        this.name = name;
        this.center = center;
        this.boundary = boundary;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    public String[] districtBoundary() {
        return boundary;
    }
}
