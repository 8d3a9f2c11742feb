/*
 * Request carrying two used-address records, one for the send side and one for the receive side;
 * either may stay null, since nothing here requires both.
 */
package com.talnenix.order.api.order;

import com.talnenix.order.vo.UsedAddress;

public class AddUsedAddress {
    public static class Request{
        public UsedAddress sendAddress;
        public UsedAddress receiveAddress;

        public UsedAddress getSendAddress() {
            return sendAddress;
        }

        public void setSendAddress(UsedAddress sendAddress) {
            this.sendAddress = sendAddress;
        }

        public UsedAddress getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(UsedAddress receiveAddress) {
            this.receiveAddress = receiveAddress;
        }
    }
}
