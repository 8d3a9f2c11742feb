/*
 * Holds the boss report summary carried in ReportForm.Response: totals and per-category income and
 * expense, profit amounts and counts, order totals, the day's income and expense, and the loading
 * vehicle bills. Every figure is a string and nothing is converted or checked here, so callers
 * must parse the numbers and handle null themselves.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2.model;

import java.util.ArrayList;

public class BossReportBo {
    /**
     *  总收入
     */
    public String incomeAmt;
    /**
     *  总支出
     */
    public String expendAmt;
    /**
     *  车单收入
     */
    public String transIncome;
    /**
     *  车单支出
     */
    public String transExpend;
    /**
     *  园区收入
     */
    public String gardenIncome;
    /**
     *  园区支出
     */
    public String gardenExpend;
    /**
     *  司机收入
     */
    public String driveIncome;
    /**
     *  司机支出
     */
    public String driveExpend;
    /**
     *  其他收入
     */
    public String otherIncome;
    /**
     *  其他支出
     */
    public String otherExpend;
    /**
     *  车单毛利,汇总已找车的运力毛利总额
     */
    public String carProfitAmt;
    /**
     * 车单毛利 已找车运力数量
     */
    public String carProfitNum;
    /**
     * 运单毛利，汇总已分配车的运单毛利总额
     */
    public String orderProfitAmt;
    /**
     * 派车单数
     */
    public String sendCarNum;
    /**
     * 派车单毛利
     */
    public String sendOrderAmt;
    /**
     * 运单毛利，已分配车的运单数量
     */
    public String orderProfitNum;
    /**
     * 运单总数，汇总有效运单数量（非取消运单）
     */
    public String orderNum;
    /**
     * 派车单件数
     */
    public String sendOrderNum;

    /**
     * 运单总额,汇总有效运单总额（非取消运单）
     */
    public String orderAmt;
    /**
     * 运单异常数，运单出现异常的数量
     */
    public String goodsBadNum;

    /**
     * 当天收入
     */
    public String inamountRichangshouru;
    /**
     * 当天支出
     */
    public String inamountRichangzhichu;

    /**
     * Holds the bills sent with the summary; LoadingVehicleBill is the same type that the
     * BillHistoryTrack and VehicleInfoAndArrivalTime requests carry.
     */
    public ArrayList<LoadingVehicleBill> loadingVehicleBills;
}
