package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.VehicleModel;

import java.io.Serializable;
import java.util.List;

public class GetVehicleList implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String city;
        private String volum;
        private String weight;
        private String page;
        private String pageSize;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getVolum() {
            return volum;
        }

        public void setVolum(String volum) {
            this.volum = volum;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class Response implements Serializable {
        private List<VehicleModel> list;

        public List<VehicleModel> getList() {
            return list;
        }

        public void setList(List<VehicleModel> list) {
            this.list = list;
        }
    }
}
