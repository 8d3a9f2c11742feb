/*
 * Request and response shapes for vehicle positions: a list of plate numbers goes in, and a list
 * of CarInfo records with coordinates and address comes back.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2.model;

import java.util.List;

/**
 * 车辆位置
 */

public class VehiclesPostion {
    public static class Request {
        /**
         * 车牌号数组
         */
        public List<String> vehicles;
    }

    public static class Response {
        public List<CarInfo> vehiclePostions;
    }

    public static class CarInfo {
        public String vehicleNum;
        public String lng;
        public String lat;
        public String address;

        /**
         * The only field that is not a string; it is false unless set.
         */
        public boolean isClicked;
    }
}
