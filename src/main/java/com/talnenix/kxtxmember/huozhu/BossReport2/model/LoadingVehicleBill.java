/*
 * One loading vehicle bill with its route endpoints, times, load volume and weight, and a
 * duration, all as strings. It implements Serializable so it can be put into an Intent or Bundle,
 * and several request bodies reuse it.
 */
package com.talnenix.kxtxmember.huozhu.BossReport2.model;

import java.io.Serializable;

public class LoadingVehicleBill implements Serializable {
    public String loadNo;

    public String vehicleNo;

    /**
     * 出发地名称
     */
    public String departureAdrr;

    /**
     * 出发地点id
     */
    public String departurePointId;

    /**
     *  到达地名称
     */
    public String arriveAddr;
    /**
     *  到达地点id
     */
    public String arrivePointId;
    /**
     *  计划到达时间
     */
    public String planArriveTime;
    /**
     *  发车时间
     */
    public String sendTime;

    public String volume;

    public String weight;

    public String durationMinites;
}
