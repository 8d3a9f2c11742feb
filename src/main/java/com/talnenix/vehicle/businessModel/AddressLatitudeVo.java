package com.talnenix.vehicle.businessModel;

import java.io.Serializable;

public class AddressLatitudeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Double lat;
    private Double lng;
    private String city;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
