package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderSameCityInfo;

import java.io.Serializable;
import java.util.List;

public class CallCarFriendly implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String callCarTime;
        private String isReceipt;
        private String freightTotal;
        private String cityCode;
        private String pointName;
        private String pointId;
        private String cityName;
        private String companyName;
        private String companyId;
        private List<OrderSameCityInfo> orderInfo;
        private String userOrgId;
        private String name;
        private CarFriendly carFriendly;

        public String getCallCarTime() {
            return callCarTime;
        }

        public void setCallCarTime(String callCarTime) {
            this.callCarTime = callCarTime;
        }

        public String getIsReceipt() {
            return isReceipt;
        }

        public void setIsReceipt(String isReceipt) {
            this.isReceipt = isReceipt;
        }

        public String getFreightTotal() {
            return freightTotal;
        }

        public void setFreightTotal(String freightTotal) {
            this.freightTotal = freightTotal;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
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

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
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

        public List<OrderSameCityInfo> getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(List<OrderSameCityInfo> orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String getUserOrgId() {
            return userOrgId;
        }

        public void setUserOrgId(String userOrgId) {
            this.userOrgId = userOrgId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public CarFriendly getCarFriendly() {
            return carFriendly;
        }

        public void setCarFriendly(CarFriendly carFriendly) {
            this.carFriendly = carFriendly;
        }
    }

    public static class Response implements Serializable {
        private String orderId;
        private String orderNo;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
