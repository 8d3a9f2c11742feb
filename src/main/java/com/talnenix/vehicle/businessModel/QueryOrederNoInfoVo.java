/*
 * Groups order details, a vehicle position and vehicle data into one object, each part stored by
 * reference and null until set; unlike PositonInfo and VehicleInfo, this holder does not implement
 * Serializable.
 */
package com.talnenix.vehicle.businessModel;

public class QueryOrederNoInfoVo {
    private OrderInfo orderInfo;
    private PositonInfo positonInfo;
    private VehicleInfo vehicleInfo;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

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
