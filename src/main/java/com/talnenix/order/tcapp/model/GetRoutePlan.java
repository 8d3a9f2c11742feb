package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.Address;

import java.io.Serializable;
import java.util.List;

public class GetRoutePlan implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private List<Address> address;
        private String cityName;
        private String requestType;

        public List<Address> getAddress() {
            return address;
        }

        public void setAddress(List<Address> address) {
            this.address = address;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }
    }

    public static class Response implements Serializable {
        private List<Address> address;
        private String distance;

        public List<Address> getAddress() {
            return address;
        }

        public void setAddress(List<Address> address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
