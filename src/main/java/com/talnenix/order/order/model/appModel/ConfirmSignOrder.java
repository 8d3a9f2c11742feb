package com.talnenix.order.order.model.appModel;

import java.io.Serializable;

public class ConfirmSignOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String userId;
        private String receiptTime;
        private String orderNo;
        private String orderType;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getReceiptTime() {
            return receiptTime;
        }

        public void setReceiptTime(String receiptTime) {
            this.receiptTime = receiptTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }

    public static class Reponse implements Serializable {
    }
}
