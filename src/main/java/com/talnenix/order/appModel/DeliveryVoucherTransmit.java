package com.talnenix.order.appModel;

import java.io.Serializable;

public class DeliveryVoucherTransmit implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String userPhone;
        private String arguments;
        private String userId;
        private String userName;
        private String billId;
        private String pickUpAddress;

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getArguments() {
            return arguments;
        }

        public void setArguments(String arguments) {
            this.arguments = arguments;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getPickUpAddress() {
            return pickUpAddress;
        }

        public void setPickUpAddress(String pickUpAddress) {
            this.pickUpAddress = pickUpAddress;
        }
    }

    public static class response implements Serializable {
    }
}
