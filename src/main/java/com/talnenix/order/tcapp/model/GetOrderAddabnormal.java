package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderAddabnormal;

import java.io.Serializable;

public class GetOrderAddabnormal implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    public static class Response implements Serializable {
        private OrderAddabnormal orderAddabnormal;

        public OrderAddabnormal getOrderAddabnormal() {
            return orderAddabnormal;
        }

        public void setOrderAddabnormal(OrderAddabnormal orderAddabnormal) {
            this.orderAddabnormal = orderAddabnormal;
        }
    }
}
