package com.talnenix.order.tcapp.model;

import java.io.Serializable;

public class SaveOrderAddabnormal implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String id;
        private String orderId;
        private String faultPicture1;
        private String faultPicture2;
        private String faultPicture3;
        private String faultTime;
        private String faultAddress;
        private String trafficPicture1;
        private String trafficPicture2;
        private String trafficPicture3;
        private String trafficTime;
        private String trafficAddress;
        private String chokingPicture1;
        private String chokingPicture2;
        private String chokingPicture3;
        private String chokingTime;
        private String chokingAddress;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getFaultPicture1() {
            return faultPicture1;
        }

        public void setFaultPicture1(String faultPicture1) {
            this.faultPicture1 = faultPicture1;
        }

        public String getFaultPicture2() {
            return faultPicture2;
        }

        public void setFaultPicture2(String faultPicture2) {
            this.faultPicture2 = faultPicture2;
        }

        public String getFaultPicture3() {
            return faultPicture3;
        }

        public void setFaultPicture3(String faultPicture3) {
            this.faultPicture3 = faultPicture3;
        }

        public String getFaultTime() {
            return faultTime;
        }

        public void setFaultTime(String faultTime) {
            this.faultTime = faultTime;
        }

        public String getFaultAddress() {
            return faultAddress;
        }

        public void setFaultAddress(String faultAddress) {
            this.faultAddress = faultAddress;
        }

        public String getTrafficPicture1() {
            return trafficPicture1;
        }

        public void setTrafficPicture1(String trafficPicture1) {
            this.trafficPicture1 = trafficPicture1;
        }

        public String getTrafficPicture2() {
            return trafficPicture2;
        }

        public void setTrafficPicture2(String trafficPicture2) {
            this.trafficPicture2 = trafficPicture2;
        }

        public String getTrafficPicture3() {
            return trafficPicture3;
        }

        public void setTrafficPicture3(String trafficPicture3) {
            this.trafficPicture3 = trafficPicture3;
        }

        public String getTrafficTime() {
            return trafficTime;
        }

        public void setTrafficTime(String trafficTime) {
            this.trafficTime = trafficTime;
        }

        public String getTrafficAddress() {
            return trafficAddress;
        }

        public void setTrafficAddress(String trafficAddress) {
            this.trafficAddress = trafficAddress;
        }

        public String getChokingPicture1() {
            return chokingPicture1;
        }

        public void setChokingPicture1(String chokingPicture1) {
            this.chokingPicture1 = chokingPicture1;
        }

        public String getChokingPicture2() {
            return chokingPicture2;
        }

        public void setChokingPicture2(String chokingPicture2) {
            this.chokingPicture2 = chokingPicture2;
        }

        public String getChokingPicture3() {
            return chokingPicture3;
        }

        public void setChokingPicture3(String chokingPicture3) {
            this.chokingPicture3 = chokingPicture3;
        }

        public String getChokingTime() {
            return chokingTime;
        }

        public void setChokingTime(String chokingTime) {
            this.chokingTime = chokingTime;
        }

        public String getChokingAddress() {
            return chokingAddress;
        }

        public void setChokingAddress(String chokingAddress) {
            this.chokingAddress = chokingAddress;
        }
    }
}
