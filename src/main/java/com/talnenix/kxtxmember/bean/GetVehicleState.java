/*
 * Groups the request and the response of a vehicle state query as static nested classes.
 */
package com.talnenix.kxtxmember.bean;

public class GetVehicleState {

    /**
     * Its fields are public and also have accessors, so either way of access reads the same value.
     */
    public static class Response{
        public String authencatioinState;
        public String transportState;

        public String getAuthencatioinState() {
            return authencatioinState;
        }

        public void setAuthencatioinState(String authencatioinState) {
            this.authencatioinState = authencatioinState;
        }

        public String getTransportState() {
            return transportState;
        }

        public void setTransportState(String transportState) {
            this.transportState = transportState;
        }
    }

    /**
     * Carries one phone value as a public field with a getter and a setter.
     */
    public static class Request{
        public String vphone;

        public String getVphone() {
            return vphone;
        }

        public void setVphone(String vphone) {
            this.vphone = vphone;
        }
    }
}
