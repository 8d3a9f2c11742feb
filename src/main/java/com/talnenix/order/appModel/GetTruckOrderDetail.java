package com.talnenix.order.appModel;

import com.talnenix.order.businessModel.TruckOrderVo;

import java.io.Serializable;

public class GetTruckOrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String orderId;
        private String orderNo;
        public String mgr;
        private String userId;
        private String orgId;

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

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }
    }

    public static class Response implements Serializable {
        private TruckOrderVo truckOrderVo;

        public TruckOrderVo getTruckOrderVo() {
            return truckOrderVo;
        }

        public void setTruckOrderVo(TruckOrderVo truckOrderVo) {
            this.truckOrderVo = truckOrderVo;
        }
    }
}
