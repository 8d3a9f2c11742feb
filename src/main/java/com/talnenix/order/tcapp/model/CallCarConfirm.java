package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.Address;
import com.talnenix.order.tc.model.OrderSameCityInfo;

import java.io.Serializable;
import java.util.List;

public class CallCarConfirm implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String callCarTime;
        private String carModelId;
        private String freightTotal;
        private List<OrderSameCityInfo> orderInfo;
        private List<Address> address;
        private String isReceipt;
        private String distance;
        private String cityCode;
        private String cityName;
        public String mgr;
        private String companyName;
        private String companyId;
        private String pointName;
        private String pointId;
        private String name;
        private String userOrgId;

        public String getCallCarTime() {
            return callCarTime;
        }

        public void setCallCarTime(String callCarTime) {
            this.callCarTime = callCarTime;
        }

        public String getCarModelId() {
            return carModelId;
        }

        public void setCarModelId(String carModelId) {
            this.carModelId = carModelId;
        }

        public String getFreightTotal() {
            return freightTotal;
        }

        public void setFreightTotal(String freightTotal) {
            this.freightTotal = freightTotal;
        }

        public List<OrderSameCityInfo> getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(List<OrderSameCityInfo> orderInfo) {
            this.orderInfo = orderInfo;
        }

        public List<Address> getAddress() {
            return address;
        }

        public void setAddress(List<Address> address) {
            this.address = address;
        }

        public String getIsReceipt() {
            return isReceipt;
        }

        public void setIsReceipt(String isReceipt) {
            this.isReceipt = isReceipt;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserOrgId() {
            return userOrgId;
        }

        public void setUserOrgId(String userOrgId) {
            this.userOrgId = userOrgId;
        }
    }

    public static class Response implements Serializable {
    }
}
