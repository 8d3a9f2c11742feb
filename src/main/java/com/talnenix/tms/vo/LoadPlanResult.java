/*
 * Holds the header of one load plan as a mutable bean of 24 String fields, each reached through a
 * plain getter and setter with no validation, conversion or derived value. Status, times, fees,
 * counts and weight or volume totals are all kept as text, so every field reads null until its
 * setter runs. The class holds no list of LoadPlanDetailResult rows, so nothing here links a plan
 * to its detail lines.
 */
package com.talnenix.tms.vo;

public class LoadPlanResult {
    private String loadId;
    private String loadNo;
    /**
     * Kept as the raw code. Unlike OrderDetailResult.getDealStatus, no method here turns it into a
     * label.
     */
    private String status;
    /**
     * Times are plain strings, and no format is parsed or checked here.
     */
    private String operTime;
    private String departureCompany;
    private String departurePointName;
    private String departureCityName;
    private String arriveCityName;
    private String arrivePointName;
    private String tranLine;
    private String planArriveTime;
    /**
     * The four fee fields are strings, so this class does no arithmetic on them. A caller that
     * sums or compares fees must parse each one and deal with null or empty text itself, as
     * OrderDetailResult.getShifuKuan does for its own totalFee and offAmount.
     */
    private String totalFee;
    private String currentFee;
    private String arriveFee;
    private String returnFee;
    /**
     * Kept as raw text. No code here maps it to a label or checks it against the fee fields.
     */
    private String accountType;
    private String oilCard;
    private String remark;
    /**
     * The count and the two totals are text too, and nothing checks them against any detail rows.
     */
    private String detailNumber;
    private String weightTotal;
    private String volumeTotal;
    private String vehicleNo;
    private String driverName;
    private String driverTel;

    public String getLoadId() {
        return loadId;
    }

    /**
     * Each setter stores exactly what it receives, including null or an empty string, and each
     * getter returns that same reference.
     */
    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public String getLoadNo() {
        return loadNo;
    }

    public void setLoadNo(String loadNo) {
        this.loadNo = loadNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperTime() {
        return operTime;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public String getDepartureCompany() {
        return departureCompany;
    }

    public void setDepartureCompany(String departureCompany) {
        this.departureCompany = departureCompany;
    }

    public String getDeparturePointName() {
        return departurePointName;
    }

    public void setDeparturePointName(String departurePointName) {
        this.departurePointName = departurePointName;
    }

    public String getDepartureCityName() {
        return departureCityName;
    }

    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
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

    public String getTranLine() {
        return tranLine;
    }

    public void setTranLine(String tranLine) {
        this.tranLine = tranLine;
    }

    public String getPlanArriveTime() {
        return planArriveTime;
    }

    public void setPlanArriveTime(String planArriveTime) {
        this.planArriveTime = planArriveTime;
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

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getOilCard() {
        return oilCard;
    }

    public void setOilCard(String oilCard) {
        this.oilCard = oilCard;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDetailNumber() {
        return detailNumber;
    }

    public void setDetailNumber(String detailNumber) {
        this.detailNumber = detailNumber;
    }

    public String getWeightTotal() {
        return weightTotal;
    }

    public void setWeightTotal(String weightTotal) {
        this.weightTotal = weightTotal;
    }

    public String getVolumeTotal() {
        return volumeTotal;
    }

    public void setVolumeTotal(String volumeTotal) {
        this.volumeTotal = volumeTotal;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }
}
