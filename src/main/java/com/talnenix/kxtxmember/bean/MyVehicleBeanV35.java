/*
 * Serializable record of one vehicle with its owner and driver details. It holds one boolean,
 * authentication, and fifteen private String fields, each with a getter and a setter, and it also
 * implements IResponseWithList. The accessors do no conversion, so numeric-looking values such as
 * evaluateScore, turnoverNum and vehicleLong stay text, and callers parse them themselves.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.interfaces.IResponseWithList;

import java.io.Serializable;

/**
 * Serializable is declared without a serialVersionUID, so the id is computed from the class shape
 * and changes whenever fields or methods change. Earlier serialized copies then fail to load.
 */
public class MyVehicleBeanV35 implements Serializable, IResponseWithList {

    /**
     * This is the only non-String field. It defaults to false, and its getter uses the is prefix.
     */
    private boolean authentication;
    private String carOwnerName;
    private String carOwnerPhone;
    /**
     * turnoverNum and evaluateScore are kept as text; parse them before doing any arithmetic.
     */
    private String turnoverNum;
    private String expectStreamArrive;
    private String oftenRunCity;
    private String expectStreamDepart;
    private String evaluateScore;
    /**
     * carType and carTypeValue are separate fields; no setter fills one from the other.
     */
    private String carType;
    private String location;
    private String carTypeValue;
    private String driverName;
    private String driverPhone;
    private String vehicleNum;
    /**
     * vehicleLong and vehicleLongValue are also set separately, each through its own setter.
     */
    private String vehicleLong;
    private String vehicleLongValue;

    /**
     * Reads the same flag that setAuthentication writes; it returns false until that setter runs.
     */
    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        this.carOwnerPhone = carOwnerPhone;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeValue() {
        return carTypeValue;
    }

    public void setCarTypeValue(String carTypeValue) {
        this.carTypeValue = carTypeValue;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(String evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public String getExpectStreamArrive() {
        return expectStreamArrive;
    }

    public void setExpectStreamArrive(String expectStreamArrive) {
        this.expectStreamArrive = expectStreamArrive;
    }

    public String getExpectStreamDepart() {
        return expectStreamDepart;
    }

    public void setExpectStreamDepart(String expectStreamDepart) {
        this.expectStreamDepart = expectStreamDepart;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOftenRunCity() {
        return oftenRunCity;
    }

    public void setOftenRunCity(String oftenRunCity) {
        this.oftenRunCity = oftenRunCity;
    }

    public String getTurnoverNum() {
        return turnoverNum;
    }

    public void setTurnoverNum(String turnoverNum) {
        this.turnoverNum = turnoverNum;
    }

    public String getVehicleLongValue() {
        return vehicleLongValue;
    }

    public void setVehicleLongValue(String vehicleLongValue) {
        this.vehicleLongValue = vehicleLongValue;
    }

    public String getVehicleLong() {
        return vehicleLong;
    }

    public void setVehicleLong(String vehicleLong) {
        this.vehicleLong = vehicleLong;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    @Override
    public boolean ok() {
        return false;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object data() {
        return null;
    }
}
