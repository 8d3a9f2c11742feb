package com.talnenix.vehicle.appModel;

import com.talnenix.vehicle.businessModel.PositonInfo;

import java.io.Serializable;
import java.util.List;

public class VehicleHistoryPosition implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String vehicleNum;
        private String endTime;
        private String startTime;

        public String getVehicleNum() {
            return vehicleNum;
        }

        public void setVehicleNum(String vehicleNum) {
            this.vehicleNum = vehicleNum;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    public static class Response implements Serializable {
        private List<PositonInfo> list;

        public List<PositonInfo> getList() {
            return list;
        }

        public void setList(List<PositonInfo> list) {
            this.list = list;
        }
    }
}
