package com.talnenix.vehicle.businessModel;

import java.io.Serializable;

public class NearbyFriendVehicleVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private VehicleInfo vehicleInfo;
    private PositonInfo positonInfo;

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public PositonInfo getPositonInfo() {
        return positonInfo;
    }

    public void setPositonInfo(PositonInfo positonInfo) {
        this.positonInfo = positonInfo;
    }
}
