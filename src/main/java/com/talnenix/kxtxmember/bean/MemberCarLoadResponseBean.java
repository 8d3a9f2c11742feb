package com.talnenix.kxtxmember.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberCarLoadResponseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String loadingNo;
    private String sendTime;
    private String driverName;
    private String driverPhone;
    private String carOwnerName;
    private String carOwnerPhone;
    private String vehicleNo;
    private String vehicleType;
    private String vehicleLengthName;
    private String waybillNumber;
    private ArrayList<RouteCity> routeList;
    private String totalFee;
    private String currentFee;
    private String arriveFee;
    private String returnFee;
    private int accountType;
    private String remark;
    private int status;
    private String loadingId;
    private String arriveCityName;
    private String arrivePointName;
    private String carOwnerAccount;
    private String carOwnerId;
    private String vehicleId;
    private String arriveCityId;
    private String arrivePointId;
    private String orgId;
    private String departureCityId;
    private String departurePointId;
    private String departurePointName;
    private String oilCard;
    private String departureCityName;

    public String getLoadingNo() {
        return loadingNo;
    }

    public void setLoadingNo(String loadingNo) {
        this.loadingNo = loadingNo;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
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

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleLengthName() {
        return vehicleLengthName;
    }

    public void setVehicleLengthName(String vehicleLengthName) {
        this.vehicleLengthName = vehicleLengthName;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public ArrayList<RouteCity> getRouteList() {
        return routeList;
    }

    public void setRouteList(ArrayList<RouteCity> routeList) {
        this.routeList = routeList;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCurrentFee() {
        return currentFee;
    }

    public void setCurrentFee(String currentFee) {
        this.currentFee = currentFee;
    }

    public String getArriveFee() {
        return arriveFee;
    }

    public void setArriveFee(String arriveFee) {
        this.arriveFee = arriveFee;
    }

    public String getReturnFee() {
        return returnFee;
    }

    public void setReturnFee(String returnFee) {
        this.returnFee = returnFee;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLoadingId() {
        return loadingId;
    }

    public void setLoadingId(String loadingId) {
        this.loadingId = loadingId;
    }

    public String getArriveCityName() {
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        this.arriveCityName = arriveCityName;
    }

    public String getArrivePointName() {
        return arrivePointName;
    }

    public void setArrivePointName(String arrivePointName) {
        this.arrivePointName = arrivePointName;
    }

    public String getCarOwnerAccount() {
        return carOwnerAccount;
    }

    public void setCarOwnerAccount(String carOwnerAccount) {
        this.carOwnerAccount = carOwnerAccount;
    }

    public String getCarOwnerId() {
        return carOwnerId;
    }

    public void setCarOwnerId(String carOwnerId) {
        this.carOwnerId = carOwnerId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getArriveCityId() {
        return arriveCityId;
    }

    public void setArriveCityId(String arriveCityId) {
        this.arriveCityId = arriveCityId;
    }

    public String getArrivePointId() {
        return arrivePointId;
    }

    public void setArrivePointId(String arrivePointId) {
        this.arrivePointId = arrivePointId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDepartureCityId() {
        return departureCityId;
    }

    public void setDepartureCityId(String departureCityId) {
        this.departureCityId = departureCityId;
    }

    public String getDeparturePointId() {
        return departurePointId;
    }

    public void setDeparturePointId(String departurePointId) {
        this.departurePointId = departurePointId;
    }

    public String getDeparturePointName() {
        return departurePointName;
    }

    public void setDeparturePointName(String departurePointName) {
        this.departurePointName = departurePointName;
    }

    public String getOilCard() {
        return oilCard;
    }

    public void setOilCard(String oilCard) {
        this.oilCard = oilCard;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
    }
}
