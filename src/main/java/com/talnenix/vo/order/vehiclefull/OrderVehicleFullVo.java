package com.talnenix.vo.order.vehiclefull;

import java.io.Serializable;

public class OrderVehicleFullVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String vehicleId;
    public String orderNo;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
