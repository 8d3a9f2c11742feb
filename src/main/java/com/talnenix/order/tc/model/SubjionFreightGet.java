/*
 * Represents one stored extra charge record as read back. It has an id, the order it belongs to,
 * the service id and name, the charge, the three parties with their phones, a status, the
 * direction flag, and creation and latest update times. Every field is a String that starts as
 * null, and every accessor only reads or replaces its field. Its service id property is
 * addServiceId, whereas SubjionFreightAdd uses addServcieId, so by-name copying between the two
 * does not carry that value.
 */
package com.talnenix.order.tc.model;

public class SubjionFreightGet {

    private String id;

    /**
     * orderInfoId links the charge to an order. A record built from SubjionFreightAdd must have
     * this value set from departureId explicitly, because the names differ.
     */
    private String orderInfoId;
    /**
     * 附加服务ID
     */
    private String addServiceId;
    /**
     * Lowercase name, so the bean property is addservicename, not addServiceName. A by-name
     * mapping must use this exact spelling.
     */
    private String  addservicename;

    /**
     * 附加运费
     */
    private String addCharge;

    /**
     * 货主电话
     */
    private String cargoOwnerPhone;

    /**
     * 货主ID
     */
    private String cargoOwnerId;

    /**
     * 车主电话
     */
    private String vehicleOwnerPhone;

    /**
     * 车主ID
     */
    private String vehicleOwnerId;

    /**
     *车主司机手机号码
     */
    private String driverPhone;

    /**
     *车主司机ID
     */
    private String driverId;

    /**
     *附加服务状态
     */
    private String addStatus;
    /**
     * 1表示货主添加，货主向车主发运费，0表示车主添加，车主向货主发运费
     *
     */
    private String sendFlag;
    /**
     *创建时间
     *
     */
    private String createTime;

    /**
     *最近一次更新时间
     *
     */
    private String latestTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public String getAddServiceId() {
        return addServiceId;
    }

    public void setAddServiceId(String addServiceId) {
        this.addServiceId = addServiceId;
    }

    public String getAddCharge() {
        return addCharge;
    }

    public void setAddCharge(String addCharge) {
        this.addCharge = addCharge;
    }

    public String getCargoOwnerPhone() {
        return cargoOwnerPhone;
    }

    public void setCargoOwnerPhone(String cargoOwnerPhone) {
        this.cargoOwnerPhone = cargoOwnerPhone;
    }

    public String getCargoOwnerId() {
        return cargoOwnerId;
    }

    public void setCargoOwnerId(String cargoOwnerId) {
        this.cargoOwnerId = cargoOwnerId;
    }

    public String getVehicleOwnerPhone() {
        return vehicleOwnerPhone;
    }

    public void setVehicleOwnerPhone(String vehicleOwnerPhone) {
        this.vehicleOwnerPhone = vehicleOwnerPhone;
    }

    public String getVehicleOwnerId() {
        return vehicleOwnerId;
    }

    public void setVehicleOwnerId(String vehicleOwnerId) {
        this.vehicleOwnerId = vehicleOwnerId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * Accepts any text, even though the field comment lists only 1 and 0.
     */
    public String getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(String sendFlag) {
        this.sendFlag = sendFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * latestTime is never set from createTime here, so it stays null until a caller assigns it.
     */
    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getAddservicename() {
        return addservicename;
    }

    public void setAddservicename(String addservicename) {
        this.addservicename = addservicename;
    }

    /**
     * The status is free text with no allowed values defined in this class.
     */
    public String getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(String addStatus) {
        this.addStatus = addStatus;
    }
}
