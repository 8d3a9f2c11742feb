package com.talnenix.order.api.evaluate;

import java.io.Serializable;

public class UpdateChooseStatu implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    public static class Response implements Serializable {
    }
}
