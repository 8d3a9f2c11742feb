/*
 * Display contract for one load row: each getter returns text ready to show, such as the order
 * number, status label, company, time, goods summary, plate, driver, phone and button label.
 * getFee returns a styled SpannableString instead, and UnloadCarryBean implements the contract.
 */
package com.talnenix.order.appModel;

import android.text.SpannableString;

public interface UnloadCarryInterface {

    /**
     * 获取装车单号
     */
    public String getVehicleOrderNo();

    /**
     * 获取装车单状态
     */
    public String getVehicleOrderStatu();

    /**
     * 获取公司名字
     */
    public String getCompanyName();

    /**
     * 获取时间
     */
    public String getDateTime();


    /**
     * 获取装卸货信息、票数、千克、方
     */
    public String getInfos();

    /**
     * 车牌号
     */
    public String getVehicleLicense();

    /**
     * 司机
     */
    public String getDriver();

    /**
     * 司机电话
     */
    public String getDriverTel();

    /**
     * 费用
     */
    public SpannableString getFee();

    /**
     * 根据状态 获取 btn文本
     */
    public String getBtnStr();


}
