/*
 * Carries the data needed to add an extra charge to an order: the order's id and number, the
 * service id and charge, and the cargo owner, vehicle owner and driver with their phones. A
 * direction flag and the applicant are included too. All fields are Strings that start as null,
 * with pass-through accessors. Its order field is departureId, while SubjionFreightGet uses
 * orderInfoId, and its service id is addServcieId, while SubjionFreightGet uses addServiceId.
 * Because these names differ, a copy that matches properties by name leaves both fields unset.
 */
package com.talnenix.order.tc.model;

/**
 *  offtc
 *
 */
public class SubjionFreightAdd {

    /**
     * departureId and departureNo are set separately, and nothing checks that they identify the
     * same order.
     */
    private String departureId;

    private String departureNo;
    /**
     * 附加服务ID
     */
    private String addServcieId;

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
     * 1表示货主添加，货主向车主发运费，0表示车主添加，车主向货主发运费
     *
     */
    private String sendFlag;

    /**
     * 申请人
     *
     */
    private String applyMember;

    public String getDepartureId() {
        return departureId;
    }

    public void setDepartureId(String departureId) {
        this.departureId = departureId;
    }

    public String getDepartureNo() {
        return departureNo;
    }

    public void setDepartureNo(String departureNo) {
        this.departureNo = departureNo;
    }

    /**
     * Under JavaBeans naming this pair exposes the property addServcieId. Renaming it changes the
     * name any by-name mapping sees.
     */
    public String getAddServcieId() {
        return addServcieId;
    }

    public void setAddServcieId(String addServcieId) {
        this.addServcieId = addServcieId;
    }

    public String getAddCharge() {
        return addCharge;
    }

    /**
     * The charge is unparsed text, so "0", "", and null are all accepted and kept distinct.
     */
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

    public String getSendFlag() {
        return sendFlag;
    }

    /**
     * The value is stored as given. Nothing restricts it to the two values the field comment
     * lists, so any other text passes through.
     */
    public void setSendFlag(String sendFlag) {
        this.sendFlag = sendFlag;
    }

    /**
     * The applicant is stored separately from the owner and driver fields, and is not checked
     * against any of them.
     */
    public String getApplyMember() {
        return applyMember;
    }

    public void setApplyMember(String applyMember) {
        this.applyMember = applyMember;
    }
}
