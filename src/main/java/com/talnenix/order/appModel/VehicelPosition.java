/*
 * Request/response pair for a vehicle position query: the request carries total and vehiclenum as
 * strings, and the response returns a list of PositionVo. Unlike the public-field models beside
 * it, both classes keep private fields reached through getters and setters.
 */
package com.talnenix.order.appModel;

import com.talnenix.order.businessModel.PositionVo;

import java.util.List;

public class VehicelPosition {

    public static class Request{
        private String total;
        private String vehiclenum;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getVehiclenum() {
            return vehiclenum;
        }

        public void setVehiclenum(String vehiclenum) {
            this.vehiclenum = vehiclenum;
        }

    }

    public static class Response{

        /**
         * Stays null until setList is called; getList hands back the same reference that was
         * stored.
         */
        private List<PositionVo> list;

        public List<PositionVo> getList() {
            return list;
        }

        public void setList(List<PositionVo> list) {
            this.list = list;
        }

    }
}
