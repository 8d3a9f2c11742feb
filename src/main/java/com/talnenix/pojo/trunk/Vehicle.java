/*
 * Describes one vehicle and its freight listing as a flat bean: identity and registration numbers,
 * body size and load figures, route and area data, contact phones, an order number and a price.
 * Every field is private and is reached only through its getter and setter, none of which
 * validates or converts. All values are strings except expectPrice, which is an Integer. The class
 * is Serializable without a declared serialVersionUID, so the runtime derives one from its fields
 * and methods, and changing them changes that id.
 */
package com.talnenix.pojo.trunk;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so every field starts null until its setter is
 * called.
 */
public class Vehicle implements Serializable {

    private String vehicleNum;

    private String vehicleModel;

    private String carType;

    /**
     * These length and size fields are strings, so comparing them needs parsing first: as text,
     * "9.6" sorts after "13" because '9' follows '1'.
     */
    private String vehicleLong;

    private String carLong;

    private String carWidth;

    private String carHeight;

    /**
     * tonnage and ratedLoad are separate fields with no link kept between them; setting one leaves
     * the other as it was.
     */
    private String tonnage;

    private String ratedLoad;

    /**
     * volume and carVolume are likewise independent; neither setter touches the other.
     */
    private String volume;

    private String carVolume;

    private String engineNum;

    private String carFrameNum;

    private String insuranceCardNum;

    private String hitchUnit;

    private String operateCertificate;

    private String carPicture;

    /**
     * expectStream is held apart from expectStreamDepart and expectStreamArrive; setting the two
     * parts does not rebuild it, and setting it does not split it into them.
     */
    private String expectStream;

    private String assignShareClient;

    /**
     * The date is kept as whatever text was given; no format is checked, so parsing falls to the
     * reader.
     */
    private String carRegisterDate;

    private String freightState;

    /**
     * id is an ordinary field like the rest; equals and hashCode are not overridden, so two
     * instances with the same id are still different objects in sets and maps.
     */
    private String id;

    /**
     * driverPhone and ownerPhone are separate fields; setting one does not fill the other.
     */
    private String driverPhone;

    private String orderNo;

    /**
     * The only non-string field. As a boxed Integer it may be null, and unboxing it into an int,
     * for example in arithmetic, throws NullPointerException.
     */
    private Integer expectPrice;

    private String freight;

    private String msgFreightTime;

    private String remark;

    private String departArea;

    private String arriveArea;

    private String ownerPhone;

    private String expectStreamDepart;

    private String expectStreamArrive;

    private String tandemAxle;

    /**
     * vehicleModelName sits beside vehicleModel; the class keeps no link between them, so each
     * must be set on its own.
     */
    private String vehicleModelName;

    private String driverName;

    /**
     * Each getter returns the stored reference as is, and each setter replaces it, accepting null
     * or empty text without complaint.
     */
    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getVehicleLong() {
        return vehicleLong;
    }

    public void setVehicleLong(String vehicleLong) {
        this.vehicleLong = vehicleLong;
    }

    public String getCarLong() {
        return carLong;
    }

    public void setCarLong(String carLong) {
        this.carLong = carLong;
    }

    public String getCarWidth() {
        return carWidth;
    }

    public void setCarWidth(String carWidth) {
        this.carWidth = carWidth;
    }

    public String getCarHeight() {
        return carHeight;
    }

    public void setCarHeight(String carHeight) {
        this.carHeight = carHeight;
    }

    public String getTonnage() {
        return tonnage;
    }

    public void setTonnage(String tonnage) {
        this.tonnage = tonnage;
    }

    public String getRatedLoad() {
        return ratedLoad;
    }

    public void setRatedLoad(String ratedLoad) {
        this.ratedLoad = ratedLoad;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCarVolume() {
        return carVolume;
    }

    public void setCarVolume(String carVolume) {
        this.carVolume = carVolume;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getCarFrameNum() {
        return carFrameNum;
    }

    public void setCarFrameNum(String carFrameNum) {
        this.carFrameNum = carFrameNum;
    }

    public String getInsuranceCardNum() {
        return insuranceCardNum;
    }

    public void setInsuranceCardNum(String insuranceCardNum) {
        this.insuranceCardNum = insuranceCardNum;
    }

    public String getHitchUnit() {
        return hitchUnit;
    }

    public void setHitchUnit(String hitchUnit) {
        this.hitchUnit = hitchUnit;
    }

    public String getOperateCertificate() {
        return operateCertificate;
    }

    public void setOperateCertificate(String operateCertificate) {
        this.operateCertificate = operateCertificate;
    }

    public String getCarPicture() {
        return carPicture;
    }

    public void setCarPicture(String carPicture) {
        this.carPicture = carPicture;
    }

    public String getExpectStream() {
        return expectStream;
    }

    public void setExpectStream(String expectStream) {
        this.expectStream = expectStream;
    }

    public String getAssignShareClient() {
        return assignShareClient;
    }

    public void setAssignShareClient(String assignShareClient) {
        this.assignShareClient = assignShareClient;
    }

    public String getCarRegisterDate() {
        return carRegisterDate;
    }

    public void setCarRegisterDate(String carRegisterDate) {
        this.carRegisterDate = carRegisterDate;
    }

    public String getFreightState() {
        return freightState;
    }

    public void setFreightState(String freightState) {
        this.freightState = freightState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns the boxed value, so callers must check for null before unboxing.
     */
    public Integer getExpectPrice() {
        return expectPrice;
    }

    /**
     * Accepts null, which clears a previously set price.
     */
    public void setExpectPrice(Integer expectPrice) {
        this.expectPrice = expectPrice;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getMsgFreightTime() {
        return msgFreightTime;
    }

    public void setMsgFreightTime(String msgFreightTime) {
        this.msgFreightTime = msgFreightTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDepartArea() {
        return departArea;
    }

    public void setDepartArea(String departArea) {
        this.departArea = departArea;
    }

    public String getArriveArea() {
        return arriveArea;
    }

    public void setArriveArea(String arriveArea) {
        this.arriveArea = arriveArea;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getExpectStreamDepart() {
        return expectStreamDepart;
    }

    public void setExpectStreamDepart(String expectStreamDepart) {
        this.expectStreamDepart = expectStreamDepart;
    }

    public String getExpectStreamArrive() {
        return expectStreamArrive;
    }

    public void setExpectStreamArrive(String expectStreamArrive) {
        this.expectStreamArrive = expectStreamArrive;
    }

    public String getTandemAxle() {
        return tandemAxle;
    }

    public void setTandemAxle(String tandemAxle) {
        this.tandemAxle = tandemAxle;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public void setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
