package com.talnenix.order.gp.model.appModel;

import java.io.Serializable;

public class RefuseSupplementGpOrder implements Serializable {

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
}
