package com.talnenix.order.tcapp.model;

import java.io.Serializable;

public class SetOrdertcInfoStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String status;
        private String orderInfoId;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderInfoId() {
            return orderInfoId;
        }

        public void setOrderInfoId(String orderInfoId) {
            this.orderInfoId = orderInfoId;
        }
    }
}
