package com.talnenix.order.appModel;

import java.io.Serializable;

public class CancelTruckOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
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
