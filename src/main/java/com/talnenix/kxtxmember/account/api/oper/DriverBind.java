/*
 * Pairs a request that carries one driver image string with a response type that has no fields or
 * behavior.
 */
package com.talnenix.kxtxmember.account.api.oper;

/**
 * 驾驶证绑定
 */

public class DriverBind {

    public static class Request {
        private String driversImg;

        public String getDriversImg() {
            return driversImg;
        }

        public void setDriversImg(String driversImg) {
            this.driversImg = driversImg;
        }
    }

    public static class Response {

    }
}
