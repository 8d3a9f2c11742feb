package com.talnenix.tms.vo;

import java.io.Serializable;

public class QueryVehicleDetailResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vehicleNum;
    private String vehicleType;
    private String VPhone;
    private String vehicleLong;
    private String volume;
    private String vehicleLoad;
    private String createTime;

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVPhone() {
        return VPhone;
    }

    public void setVPhone(String VPhone) {
        this.VPhone = VPhone;
    }

    public String getVehicleLong() {
        return vehicleLong;
    }

    public void setVehicleLong(String vehicleLong) {
        this.vehicleLong = vehicleLong;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
