/*
 * Defines a detail lookup for a tc order: the request holds only an order id, and the response
 * holds the order and its item list side by side. The response class is spelled Reponse, so
 * references must use that name.
 */
package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderInfoTc;
import com.talnenix.order.tc.model.OrderTc;

import java.util.List;

/**
 * 订单详情
 */
public class GetOrderTcDetail {
    public static class Reponse{
        //tc订单
        private OrderTc orderTc;
        //商品链表
        private List<OrderInfoTc> listInfos;

        public OrderTc getOrderTc() {
            return orderTc;
        }

        public void setOrderTc(OrderTc orderTc) {
            this.orderTc = orderTc;
        }

        /**
         * listInfos is returned by reference and is null until set; nothing checks it against
         * orderTc.
         */
        public List<OrderInfoTc> getListInfos() {
            return listInfos;
        }

        public void setListInfos(List<OrderInfoTc> listInfos) {
            this.listInfos = listInfos;
        }
    }
    public static class Request{
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
