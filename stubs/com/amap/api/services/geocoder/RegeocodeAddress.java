// Stand-in for AMap's RegeocodeAddress: the address found for a point.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String building;
    private final List<RegeocodeRoad> roads = new ArrayList<>();
    private final StreetNumber streetNumber;

    RegeocodeAddress(String province, String city, String district, String street, String number) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = "";
        this.building = "";
        if (street.length() > 0) {
            roads.add(new RegeocodeRoad(street));
        }
        this.streetNumber = new StreetNumber(street, number);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getBuilding() {
        return building;
    }

    public List<RegeocodeRoad> getRoads() {
        return roads;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public String getFormatAddress() {
        String c = city.equals(province) ? "" : city;
        return province + c + district + township + streetNumber.getStreet() + streetNumber.getNumber() + building;
    }
}
