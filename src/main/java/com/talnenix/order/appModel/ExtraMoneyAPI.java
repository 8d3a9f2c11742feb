package com.talnenix.order.appModel;

import java.io.Serializable;

public class ExtraMoneyAPI implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String orderNo;
        private String orderType;
        private String orgId;
        private String userId;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class Response implements Serializable {
    }
}
