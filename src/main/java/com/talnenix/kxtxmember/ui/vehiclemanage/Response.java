/*
 * Serializable data holder for a reply that carries a success flag, a message, a list of vehicle
 * records, one vehicle position record and two address points, arrive and departure. The nested
 * BaseData type holds one vehicle's device id, plate number, phone, coordinates and a time string.
 * Nothing here validates or computes anything, so every field stays null or false until a setter
 * or a deserializer fills it.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import com.talnenix.vehicle.businessModel.AddressLatitudeVo;

import java.io.Serializable;
import java.util.List;

public class Response implements Serializable {
    private boolean success;
    /**
     * List of vehicle records; it is null until setData is called, so callers must check before
     * iterating.
     */
    private List<BaseData> data;
    /**
     * A single vehicle record that reuses BaseData, kept apart from the data list.
     */
    private BaseData position;
    private AddressLatitudeVo arrive;
    private AddressLatitudeVo departure;

    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public BaseData getPosition() {
        return position;
    }

    public void setPosition(BaseData position) {
        this.position = position;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AddressLatitudeVo getArrive() {
        return arrive;
    }

    public void setArrive(AddressLatitudeVo arrive) {
        this.arrive = arrive;
    }

    public AddressLatitudeVo getDeparture() {
        return departure;
    }

    public void setDeparture(AddressLatitudeVo departure) {
        this.departure = departure;
    }

    public List<BaseData> getData() {
        return data;
    }

    public void setData(List<BaseData> data) {
        this.data = data;
    }

    /**
     * One vehicle's record; it is Serializable so the outer Response as a whole can be serialized.
     * Its fields are public and also have getters and setters, so either route can read or change
     * them.
     */
    public static class BaseData implements Serializable{
        public String deviceid;
        public String vehiclenum;
        public String vehiclephone;
        /**
         * Boxed Double, so a missing coordinate stays null; unboxing it into a double would throw
         * a NullPointerException.
         */
        public Double vehiclelat;
        public Double vehiclelng;
        public String vehicletimeStr;

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getVehiclenum() {
            return vehiclenum;
        }

        public void setVehiclenum(String vehiclenum) {
            this.vehiclenum = vehiclenum;
        }

        public String getVehiclephone() {
            return vehiclephone;
        }

        public void setVehiclephone(String vehiclephone) {
            this.vehiclephone = vehiclephone;
        }

        public Double getVehiclelat() {
            return vehiclelat;
        }

        public void setVehiclelat(Double vehiclelat) {
            this.vehiclelat = vehiclelat;
        }

        public Double getVehiclelng() {
            return vehiclelng;
        }

        public void setVehiclelng(Double vehiclelng) {
            this.vehiclelng = vehiclelng;
        }

        public String getVehicletimeStr() {
            return vehicletimeStr;
        }

        public void setVehicletimeStr(String vehicletimeStr) {
            this.vehicletimeStr = vehicletimeStr;
        }

    }
}
