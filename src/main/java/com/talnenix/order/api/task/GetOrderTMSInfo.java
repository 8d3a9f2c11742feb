package com.talnenix.order.api.task;

import com.talnenix.tms.vo.OrderDetailResult;

import java.io.Serializable;

public class GetOrderTMSInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private OrderDetailResult orderDetailResult;

        public OrderDetailResult getOrderDetailResult() {
            return orderDetailResult;
        }

        public void setOrderDetailResult(OrderDetailResult orderDetailResult) {
            this.orderDetailResult = orderDetailResult;
        }
    }

    public static class Request implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
