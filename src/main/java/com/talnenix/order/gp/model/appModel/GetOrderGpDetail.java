package com.talnenix.order.gp.model.appModel;

import com.talnenix.order.gp.model.businessModel.OrderPo;

import java.io.Serializable;

public class GetOrderGpDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Reponse implements Serializable {
        private OrderPo orderPo;

        public OrderPo getOrderPo() {
            return orderPo;
        }

        public void setOrderPo(OrderPo orderPo) {
            this.orderPo = orderPo;
        }
    }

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
