/*
 * Request carries a user phone number; the response returns two separate lists of used addresses,
 * one for sending and one for receiving.
 */
package com.talnenix.order.api.order;

import com.talnenix.order.vo.UsedAddress;

import java.util.List;

public class GetUsedAddress {
    public static class Request{
        /**
         * Private, so reading or writing it goes only through getUserPhone and setUserPhone.
         */
        private String userPhone;

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }
    public static class Response{
        /**
         * Both lists are stored as given and are null until set; they are independent and may
         * differ in length or be empty.
         */
        private List<UsedAddress> sendAddress;
        private List<UsedAddress> receiveAddress;

        public List<UsedAddress> getSendAddress() {
            return sendAddress;
        }

        public void setSendAddress(List<UsedAddress> sendAddress) {
            this.sendAddress = sendAddress;
        }

        public List<UsedAddress> getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(List<UsedAddress> receiveAddress) {
            this.receiveAddress = receiveAddress;
        }
    }

}
