/*
 * Groups the request and response shapes for a waybill's history track. The request wraps a single
 * LoadingVehicleBill. The response holds departure and arrival Address records and a list of
 * Position samples for the vehicle, and every value, including coordinates and times, is a string.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2.model;

import java.util.List;

/**
 * 电子运单历史轨迹地址
 */
public class BillHistoryTrack {
    public static class Address{
        /**
         * 电子运单地址ID
         */
        public String id;

        public String adrressType;

        public String websiteDetail;

        /**
         * 网点名称
         */
        public String websiteName;

        public String lng;
        public String lat;
        public String street;
        public String area;
        public String city;
    }
    /**
     * A single vehicle sample holding latitude, longitude, time, plate and phone as strings.
     */
    public static class Position{
        public String vehiclelat;

        public String vehiclelng;

        public String vehicletime;

        public String vehiclenum;

        public String vehiclephone;
    }

    public static class


            Request {
        public LoadingVehicleBill loadingVehicleBill;
    }

    public static class Response {
        public Address departure;

        /**
         * 到达地址
         */
        public Address arrive;
        public List<Position> data;
    }
}
