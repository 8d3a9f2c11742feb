/*
 * Contract for one waybill list row: implementers supply display strings for the row's type, icon
 * type, getHuoType value, party name and goods text. They also supply origin and destination city
 * and area, count, volume and weight, status, pay number, and a combined consign time and delivery
 * mode. getBtns returns the row's list of Buttons. Two boolean methods decide whether the refund
 * view and the hint text are shown. Every method is a query, and the interface declares no
 * setters.
 */
package com.talnenix.order.appModel;

import java.util.List;

public interface Vo {
    /**
     * 获取类型 类别
     */
    public String getType();

    /**
     * 获取iconType
     */
    public String getIconType();

    /**
     * 获取getHuoType
     */
    public String getHuoType();


    /**
     * 获取getComOrPersonName 企业名称or个人名称
     */
    public String getComOrPersonName();

    /**
     * 获取getHuoWuInfo 货物信息
     */
    public String getHuoWuInfo();

    /**
     * 获取getFromCity
     */
    public String getFromCity();

    /**
     * 获取getFromArea
     */
    public String getFromArea();

    /**
     * 获取getToCity
     */
    public String getToCity();

    /**
     * 获取getToArea
     */
    public String getToArea();

    /**
     * 获取 件数
     */
    public String getCount();

    /**
     * 获取 体积
     */
    public String getVoume();

    /**
     * 获取 重量
     */
    public String getWeight();


    /**
     * 获取状态
     */
    public String getStatus();

    /**
     * 获取getPayNum
     */
    public String getPayNum();

    /**
     * 获取listItem按钮列表
     */
    public List<Buttons> getBtns();

    /**
     * 获取退款显示隐藏状态
     */
    public boolean tuiKuanIsVisibity();

    /**
     * 获取提示文字显示隐藏状态
     */
    public boolean exceptionIsVisibity();


    /**
     * 获取开单时间和配送方式
     */
    public String getCountTime();

}
