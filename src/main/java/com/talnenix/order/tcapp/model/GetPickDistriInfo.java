package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderSameCityInfo;

import java.io.Serializable;

public class GetPickDistriInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String id;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Response implements Serializable {
        private OrderSameCityInfo orderInfo;

        public OrderSameCityInfo getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderSameCityInfo orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
