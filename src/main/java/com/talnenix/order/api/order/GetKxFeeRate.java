/*
 * Empty request; the response returns one rate as a string, leaving parsing and scale to the
 * caller.
 */
package com.talnenix.order.api.order;

public class GetKxFeeRate {
    public static class Request{
    }
    public static class Response{
        public String kxFeeRate;

        public String getKxFeeRate() {
            return kxFeeRate;
        }

        public void setKxFeeRate(String kxFeeRate) {
            this.kxFeeRate = kxFeeRate;
        }
    }
}
