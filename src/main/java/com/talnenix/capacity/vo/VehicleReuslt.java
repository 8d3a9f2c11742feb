/*
 * Carries one vehicle's details as plain strings: its number, a phone, a model and the width,
 * height, length, load and volume figures. Each private field has a getter and setter that keep
 * the lower-case v prefix, such as getvPhone, which matters to any tool that derives property
 * names from accessor names.
 */
package com.talnenix.capacity.vo;

public class VehicleReuslt {
    private String vehicleNum;
    private String vPhone;
    private String vehicleModel;
    /**
     * Dimensions, load and volume are strings, so no unit, numeric range or parsing is applied;
     * callers must convert them before doing arithmetic.
     */
    private String vWide;
    private String vHight;
    private String vLength;
    private String vLoad;
    private String vVolume;


    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getvPhone() {
        return vPhone;
    }

    public void setvPhone(String vPhone) {
        this.vPhone = vPhone;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getvWide() {
        return vWide;
    }

    public void setvWide(String vWide) {
        this.vWide = vWide;
    }

    public String getvHight() {
        return vHight;
    }

    public void setvHight(String vHight) {
        this.vHight = vHight;
    }

    public String getvLength() {
        return vLength;
    }

    public void setvLength(String vLength) {
        this.vLength = vLength;
    }

    public String getvLoad() {
        return vLoad;
    }

    public void setvLoad(String vLoad) {
        this.vLoad = vLoad;
    }

    public String getvVolume() {
        return vVolume;
    }

    public void setvVolume(String vVolume) {
        this.vVolume = vVolume;
    }
}
