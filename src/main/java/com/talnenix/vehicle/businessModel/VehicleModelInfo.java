/*
 * Pairs a vehicle model code with a vehicle length, both held as text.
 */
package com.talnenix.vehicle.businessModel;

public class VehicleModelInfo {
    /**
     * 车型
     */
    public String vehicleModelCode;
    /**
     * 车长
     */
    public String vehicleLength;

    /**
     * The fields are also public, so these accessors are just one of two ways to reach the same
     * values.
     */
    public String getVehicleModelCode() {
        return vehicleModelCode;
    }

    public void setVehicleModelCode(String vehicleModelCode) {
        this.vehicleModelCode = vehicleModelCode;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }
}
