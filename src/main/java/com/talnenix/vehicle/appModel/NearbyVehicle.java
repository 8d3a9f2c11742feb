package com.talnenix.vehicle.appModel;

import com.talnenix.vehicle.businessModel.NearbyVehicleVo;

import java.io.Serializable;
import java.util.List;

public class NearbyVehicle implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String area;
        private String memberID;
        private String province;
        private String city;
        private String county;
        private String latitude;
        private String longitude;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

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

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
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

    public static class Response implements Serializable {
        private List<NearbyVehicleVo> list;

        public List<NearbyVehicleVo> getList() {
            return list;
        }

        public void setList(List<NearbyVehicleVo> list) {
            this.list = list;
        }
    }
}
