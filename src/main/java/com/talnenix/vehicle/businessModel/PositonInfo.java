/*
 * Holds one vehicle position: latitude, longitude, a stop address and the time the vehicle reached
 * it, all as text. It can be built empty and filled through setters, or filled at once through the
 * four-argument constructor.
 */
package com.talnenix.vehicle.businessModel;

import java.io.Serializable;

public class PositonInfo implements Serializable{
    private String vehiclelat;//车辆坐标lat
    private String vehiclelng;//车辆坐标lng
    private String address;//车辆位置停靠地址
    private String vehicletime;//车到停靠地时间

    public String getVehiclelat() {

        return vehiclelat;
    }

    public void setVehiclelat(String vehiclelat) {
        this.vehiclelat = vehiclelat;
    }

    public String getVehiclelng() {
        return vehiclelng;
    }

    public void setVehiclelng(String vehiclelng) {
        this.vehiclelng = vehiclelng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVehicletime() {
        return vehicletime;
    }

    public void setVehicletime(String vehicletime) {
        this.vehicletime = vehicletime;
    }

    /**
     * Arguments follow the order lat, lng, address, time; since all four are Strings, swapped
     * arguments still compile and land in the wrong field.
     */
    public PositonInfo(String vehiclelat, String vehiclelng, String address, String vehicletime) {
        this.vehiclelat = vehiclelat;
        this.vehiclelng = vehiclelng;
        this.address = address;
        this.vehicletime = vehicletime;
    }

    /**
     * Needed because declaring the four-argument constructor removes Java's implicit no-argument
     * one.
     */
    public PositonInfo() {
    }
}
