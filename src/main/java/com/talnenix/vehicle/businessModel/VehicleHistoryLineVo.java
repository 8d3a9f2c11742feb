package com.talnenix.vehicle.businessModel;

import java.io.Serializable;

public class VehicleHistoryLineVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private PositonInfo positonInfo;
    private VehicleInfo vehicleInfo;

    public PositonInfo getPositonInfo() {
        return positonInfo;
    }

    public void setPositonInfo(PositonInfo positonInfo) {
        this.positonInfo = positonInfo;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}
