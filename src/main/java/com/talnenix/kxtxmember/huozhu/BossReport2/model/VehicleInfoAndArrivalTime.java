/*
 * Request and response shapes for expected vehicle arrival times. The request sends a list of
 * LoadingVehicleBill. Each VehicleArrivalTime in the response carries the plate, driver, loadNo,
 * expected arrival time, duration and distance as strings.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2.model;

import java.util.List;

/**
 * 车辆预到时间
 */

public class VehicleInfoAndArrivalTime {
    public static class Request {
        public List<LoadingVehicleBill> loadingVehicleBills;
    }

    public static class Response {
        public List<VehicleArrivalTime> vehicleArrivalTimes;
    }

    public static class VehicleArrivalTime {
        public String vehicleNum;

        public String driverName;

        public String driverPhone;

        public String loadNo;

        public String expectArriveTime;

        public String duration;

        public String distance;

        public String durationMinites;
    }
}
