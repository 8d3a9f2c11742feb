package com.talnenix.vehicle.appModel;

import com.talnenix.vehicle.businessModel.NetStore;
import com.talnenix.vehicle.businessModel.NetStoreZoom;

import java.io.Serializable;
import java.util.List;

public class NearbyNetStore implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class ZoomRequest implements Serializable {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    public static class ZoomResponse implements Serializable {
        private List<NetStoreZoom> data;

        public List<NetStoreZoom> getData() {
            return data;
        }

        public void setData(List<NetStoreZoom> data) {
            this.data = data;
        }
    }

    public static class Response implements Serializable {
        private List<NetStore> list;

        public List<NetStore> getList() {
            return list;
        }

        public void setList(List<NetStore> list) {
            this.list = list;
        }
    }

    public static class Request implements Serializable {
        private String area;
        private String latitude;
        private String longitude;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    public static class ZoomClickRequest implements Serializable {
        private String province;
        private String city;
        private String area;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
