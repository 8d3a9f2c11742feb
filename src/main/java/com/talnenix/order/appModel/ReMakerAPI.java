package com.talnenix.order.appModel;

import java.io.Serializable;

public class ReMakerAPI implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class QueryRequest implements Serializable {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    public static class QueryResponse implements Serializable {
    }
}
