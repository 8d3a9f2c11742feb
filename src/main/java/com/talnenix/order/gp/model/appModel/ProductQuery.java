package com.talnenix.order.gp.model.appModel;

import com.talnenix.order.gp.model.businessModel.GPProduct;

import java.io.Serializable;

public class ProductQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String lat;
        private String lng;
        private String volumn;
        private String number;
        private String weight;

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

        public String getVolumn() {
            return volumn;
        }

        public void setVolumn(String volumn) {
            this.volumn = volumn;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    public static class Reponse implements Serializable {
        private GPProduct gpProduct;

        public GPProduct getGpProduct() {
            return gpProduct;
        }

        public void setGpProduct(GPProduct gpProduct) {
            this.gpProduct = gpProduct;
        }
    }
}
