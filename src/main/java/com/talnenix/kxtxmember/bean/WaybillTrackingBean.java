/*
 * Serializable waybill tracking entry made of eleven strings: the stations, two remarks, the
 * operate time in four forms, a status name, the goods quantity and the waybill ID.
 * WaybillTrackingResult holds these in its Waybills list. Values are set through the all-fields
 * constructor or through setters and are returned unchanged.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

/**
 * 运单跟踪信息 包括订单号（列表展示用）和对应单号的运单跟踪信息
 */

public class WaybillTrackingBean implements Serializable {

	/**
	 * An explicit id keeps stored entries readable after compatible field changes. Raise it when a
	 * change breaks compatibility.
	 */
	private static final long serialVersionUID = -1815713792394456056L;

	/**
	 * All eleven parameters are Strings and are passed by position, so swapping two of them, for
	 * example operateTimeDate and operateTimeTime, still compiles and silently stores the wrong
	 * values. Keep the argument order matched to the field list below.
	 */
	public WaybillTrackingBean(String beginStation, String endStation, String firstRemark, String operateTime,
			String operateTimeDate, String operateTimeRaw, String operateTimeTime, String remark, String statusName,
			String totalGoodsQuantity, String wayBillID) {
		super();
		this.beginStation = beginStation;
		this.endStation = endStation;
		this.firstRemark = firstRemark;
		this.operateTime = operateTime;
		this.operateTimeDate = operateTimeDate;
		this.operateTimeRaw = operateTimeRaw;
		this.operateTimeTime = operateTimeTime;
		this.remark = remark;
		this.statusName = statusName;
		this.totalGoodsQuantity = totalGoodsQuantity;
		this.wayBillID = wayBillID;
	}

	/**
	 * The no-arg constructor leaves every field null until setters fill it.
	 */
	public WaybillTrackingBean() {
		super();
	}

	private String beginStation;
	private String endStation;
	private String firstRemark;
	/**
	 * The four operate-time fields are stored independently, and nothing here derives one of them
	 * from another.
	 */
	private String operateTime;
	private String operateTimeDate;
	private String operateTimeRaw;
	private String operateTimeTime;
	private String remark;
	private String statusName;
	/**
	 * The quantity is kept as text, so it must be parsed before counting or comparing.
	 */
	private String totalGoodsQuantity;
	private String wayBillID;

	public String getBeginStation() {
		return beginStation;
	}

	public void setBeginStation(String beginStation) {
		this.beginStation = beginStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public String getFirstRemark() {
		return firstRemark;
	}

	public void setFirstRemark(String firstRemark) {
		this.firstRemark = firstRemark;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getOperateTimeDate() {
		return operateTimeDate;
	}

	public void setOperateTimeDate(String operateTimeDate) {
		this.operateTimeDate = operateTimeDate;
	}

	public String getOperateTimeRaw() {
		return operateTimeRaw;
	}

	public void setOperateTimeRaw(String operateTimeRaw) {
		this.operateTimeRaw = operateTimeRaw;
	}

	public String getOperateTimeTime() {
		return operateTimeTime;
	}

	public void setOperateTimeTime(String operateTimeTime) {
		this.operateTimeTime = operateTimeTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getTotalGoodsQuantity() {
		return totalGoodsQuantity;
	}

	public void setTotalGoodsQuantity(String totalGoodsQuantity) {
		this.totalGoodsQuantity = totalGoodsQuantity;
	}

	public String getWayBillID() {
		return wayBillID;
	}

	public void setWayBillID(String wayBillID) {
		this.wayBillID = wayBillID;
	}

	/**
	 * Lists every field in declaration order, and a null field prints as the word null.
	 */
	@Override
	public String toString() {
		return "WaybillTrackingBean [beginStation=" + beginStation + ", endStation=" + endStation + ", firstRemark="
				+ firstRemark + ", operateTime=" + operateTime + ", operateTimeDate=" + operateTimeDate
				+ ", operateTimeRaw=" + operateTimeRaw + ", operateTimeTime=" + operateTimeTime + ", remark=" + remark
				+ ", statusName=" + statusName + ", totalGoodsQuantity=" + totalGoodsQuantity + ", wayBillID="
				+ wayBillID + "]";
	}

}
