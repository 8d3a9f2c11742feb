/*
 * Holds one vehicle with its owner, driver, model, length, trailer and transport state, plus an
 * isChoosed selection flag, and offers a text search over the driver and plate fields. It is
 * Serializable and made only of String, int and boolean fields.
 */
package com.talnenix.order.appModel;

import java.io.Serializable;

public class Vehicle implements Serializable {

    /**
     * 车牌号
     */
    public String vehicleNum;

    /**
     * 车辆ID
     */
    public String vehicleId;

    public String sellerId;

    /**
     * 车主名
     */
    public String ownerName;

    /**
     * 车主电话
     */
    public String ownerPhone;

    /**
     * 车型
     */
    public String vehicleModel;

    /**
     * 车长
     */
    public String vehicleLength;


    /**
     * 司机ID
     */
    public String vehicleDriverId;

    /**
     * 司机名
     */
    public String driverName;

    /**
     * 司机电话
     */
    public String driverPhone;


    /**
     * 车挂牌号
     */
    public String trailerNo;

    public String ownerVehicleId;

    /**
     * 车辆状态
     */
    public int transportState;

    /**
     * 是否选中
     */
    public boolean isChoosed;

    /**
     * 搜索：司机名、司机电话或车牌号包含输入
     */
    public boolean IsContains(String q) {
        // Runs a case-sensitive substring test on driver name, driver phone and plate number,
        // skipping null fields. An empty q matches any vehicle with at least one of the three
        // fields set. A null q makes String.contains throw NullPointerException as soon as a
        // non-null field is checked.
        return ((driverName != null && driverName.contains(q)) ||
                (driverPhone != null && driverPhone.contains(q)) ||
                (vehicleNum != null && vehicleNum.contains(q)));
    }
}
