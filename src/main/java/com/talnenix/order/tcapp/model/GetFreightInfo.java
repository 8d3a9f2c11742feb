package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.FrightInfoList;
import com.talnenix.order.tc.model.Supplement;

import java.io.Serializable;
import java.util.List;

public class GetFreightInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private List<Supplement> supplementDetail;
        private String totalMoney;
        private String totalMileage;
        private List<FrightInfoList> detail;

        public List<Supplement> getSupplementDetail() {
            return supplementDetail;
        }

        public void setSupplementDetail(List<Supplement> supplementDetail) {
            this.supplementDetail = supplementDetail;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getTotalMileage() {
            return totalMileage;
        }

        public void setTotalMileage(String totalMileage) {
            this.totalMileage = totalMileage;
        }

        public List<FrightInfoList> getDetail() {
            return detail;
        }

        public void setDetail(List<FrightInfoList> detail) {
            this.detail = detail;
        }
    }

    public static class Request implements Serializable {
        private String orderNo;
        private String orderId;
        private String reqTarget;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getReqTarget() {
            return reqTarget;
        }

        public void setReqTarget(String reqTarget) {
            this.reqTarget = reqTarget;
        }
    }
}
