package com.talnenix.vehicle.businessModel;

import java.io.Serializable;
import java.util.List;

public class NetStoreZoom implements Serializable {

    private static final long serialVersionUID = 1L;

    private String city;
    private String district;
    private String province;
    private List<websites> websiteTotals;
    private String showName;
    private String total;
    private String lat;
    private String lnt;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<websites> getWebsiteTotals() {
        return websiteTotals;
    }

    public void setWebsiteTotals(List<websites> websiteTotals) {
        this.websiteTotals = websiteTotals;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLnt() {
        return lnt;
    }

    public void setLnt(String lnt) {
        this.lnt = lnt;
    }

    public static class websites implements Serializable {
        public int websiteType;
        public int websiteTotal;

        public int getWebsiteType() {
            return websiteType;
        }

        public void setWebsiteType(int websiteType) {
            this.websiteType = websiteType;
        }

        public int getWebsiteTotal() {
            return websiteTotal;
        }

        public void setWebsiteTotal(int websiteTotal) {
            this.websiteTotal = websiteTotal;
        }
    }
}
