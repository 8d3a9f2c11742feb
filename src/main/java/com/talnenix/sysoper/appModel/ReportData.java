/*
 * Holds report figures for income, expenditure and counts, with totals alongside per-category
 * breakdowns. Every value is kept as a String, so any parsing, summing or formatting is left to
 * the code that fills or reads this object. Nothing here links the breakdown fields to the totals.
 * For example, setting transIncome and driveIncome does not change incomeAmt, and the parts are
 * not checked against it.
 */
package com.talnenix.sysoper.appModel;

import java.io.Serializable;

public class ReportData implements Serializable {
    /**
     * The explicit null initialisers on the first six fields give the same result as Java's
     * default. Every field in this class starts as null, whether or not it is written out.
     */
    private String incomeAmt = null;
    private String expendAmt = null;
    /**
     * Counts are Strings too, so a caller has to parse them before doing arithmetic; an unset
     * count reads as null, not 0.
     */
    private String orderCnt = null;             //订单总数
    private String driveCnt = null;            //车辆总数
    private String driveFee = null;                 //司机总数
    private String loadingCarNum = null;            //运输总数
    /**
     * The income breakdown runs from here through otherIncome, and the expenditure breakdown runs
     * from transExpend through otherExpend. These are independent values, so a caller that needs
     * the totals to match must set incomeAmt and expendAmt itself.
     */
    private String transIncome;                     //运输总接单收入
    private String driveIncome;                     //司机运费收入
    private String gardenIncome;                    //园区配单成单收入
    private String otherIncome;                     //其他收入
    private String transExpend;                     //运输总接单支出
    private String driveExpend;                     //司机运费支出
    private String gardenExpend;                    //园区配单成单支出
    /**
     * orderExpend is one of the expenditure breakdown fields; like the others, it has no tie to
     * expendAmt in this class.
     */
    private String orderExpend;                     //总订单支出
    private String otherExpend;                     //其他支出

    public String getIncomeAmt() {
        return incomeAmt;
    }

    public void setIncomeAmt(String incomeAmt) {
        this.incomeAmt = incomeAmt;
    }

    public String getExpendAmt() {
        return expendAmt;
    }

    public void setExpendAmt(String expendAmt) {
        this.expendAmt = expendAmt;
    }

    public String getOrderCnt() {
        return orderCnt;
    }

    public void setOrderCnt(String orderCnt) {
        this.orderCnt = orderCnt;
    }

    public String getDriveCnt() {
        return driveCnt;
    }

    public void setDriveCnt(String driveCnt) {
        this.driveCnt = driveCnt;
    }

    public String getDriveFee() {
        return driveFee;
    }

    public String getLoadingCarNum() {
        return loadingCarNum;
    }

    public void setLoadingCarNum(String loadingCarNum) {
        this.loadingCarNum = loadingCarNum;
    }

    public void setDriveFee(String driveFee) {
        this.driveFee = driveFee;
    }

    public String getTransIncome() {
        return transIncome;
    }

    public void setTransIncome(String transIncome) {
        this.transIncome = transIncome;
    }

    public String getDriveIncome() {
        return driveIncome;
    }

    public void setDriveIncome(String driveIncome) {
        this.driveIncome = driveIncome;
    }

    public String getGardenIncome() {
        return gardenIncome;
    }

    public void setGardenIncome(String gardenIncome) {
        this.gardenIncome = gardenIncome;
    }

    public String getOtherIncome() {
        return otherIncome;
    }

    public void setOtherIncome(String otherIncome) {
        this.otherIncome = otherIncome;
    }

    public String getTransExpend() {
        return transExpend;
    }

    public void setTransExpend(String transExpend) {
        this.transExpend = transExpend;
    }

    public String getDriveExpend() {
        return driveExpend;
    }

    public void setDriveExpend(String driveExpend) {
        this.driveExpend = driveExpend;
    }

    public String getGardenExpend() {
        return gardenExpend;
    }

    public void setGardenExpend(String gardenExpend) {
        this.gardenExpend = gardenExpend;
    }

    public String getOrderExpend() {
        return orderExpend;
    }

    public void setOrderExpend(String orderExpend) {
        this.orderExpend = orderExpend;
    }

    public String getOtherExpend() {
        return otherExpend;
    }

    public void setOtherExpend(String otherExpend) {
        this.otherExpend = otherExpend;
    }
}
