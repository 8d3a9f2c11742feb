package com.talnenix.order.gp.model.appModel;

import com.talnenix.order.gp.model.businessModel.OrderTrack;

import java.io.Serializable;
import java.util.List;

public class GetOrderGpTrack implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Reponse implements Serializable {
        private List<OrderTrack> orderList;

        public List<OrderTrack> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderTrack> orderList) {
            this.orderList = orderList;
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
