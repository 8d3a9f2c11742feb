/*
 * Serializable row for one station list entry: ten private String fields with getters and setters,
 * a positional and an empty constructor, and a toString that prints every field.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

public class EndListBean implements Serializable {
	/**
	 * 此bean用来接收终到站列表信息
	 */
	private static final long serialVersionUID = 9153168289578438375L;
	/**
	 * Four separate operate-time fields are kept: operateTimeRaw, operateTime, operateTimeTime and
	 * operateTimeDate. The class never derives one from another, so each must be set by itself.
	 */
	private String operateTimeRaw;
	private String operateTime;
	private String statusName;
	private String remark;
	private String operateTimeTime;
	private String operateTimeDate;
	/**
	 * beginStation, endStation, totalGoodsQuantity, firstRemark and remark also appear in
	 * BeginListBean, but the two classes share no base type.
	 */
	private String beginStation;
	private String endStation;
	private String totalGoodsQuantity;
	private String firstRemark;
	
	
	
	public String getOperateTimeRaw() {
		return operateTimeRaw;
	}
	public void setOperateTimeRaw(String operateTimeRaw) {
		this.operateTimeRaw = operateTimeRaw;
	}
	public String getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getOperateTimeTime() {
		return operateTimeTime;
	}
	public void setOperateTimeTime(String operateTimeTime) {
		this.operateTimeTime = operateTimeTime;
	}
	public String getOperateTimeDate() {
		return operateTimeDate;
	}
	public void setOperateTimeDate(String operateTimeDate) {
		this.operateTimeDate = operateTimeDate;
	}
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
	public String getTotalGoodsQuantity() {
		return totalGoodsQuantity;
	}
	public void setTotalGoodsQuantity(String totalGoodsQuantity) {
		this.totalGoodsQuantity = totalGoodsQuantity;
	}
	public String getFirstRemark() {
		return firstRemark;
	}
	public void setFirstRemark(String firstRemark) {
		this.firstRemark = firstRemark;
	}
	
	
	/**
	 * Takes ten Strings in field declaration order. All share one type, so swapped arguments still
	 * compile and go to the wrong field.
	 */
	public EndListBean(String operateTimeRaw, String operateTime,
			String statusName, String remark, String operateTimeTime,
			String operateTimeDate, String beginStation, String endStation,
			String totalGoodsQuantity, String firstRemark) {
		super();
		this.operateTimeRaw = operateTimeRaw;
		this.operateTime = operateTime;
		this.statusName = statusName;
		this.remark = remark;
		this.operateTimeTime = operateTimeTime;
		this.operateTimeDate = operateTimeDate;
		this.beginStation = beginStation;
		this.endStation = endStation;
		this.totalGoodsQuantity = totalGoodsQuantity;
		this.firstRemark = firstRemark;
	}
	/**
	 * Leaves every field null until the setters fill it.
	 */
	public EndListBean() {
		super();
	}
	/**
	 * Lists all ten fields in declaration order; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "EndListBean [operateTimeRaw=" + operateTimeRaw
				+ ", operateTime=" + operateTime + ", statusName=" + statusName
				+ ", remark=" + remark + ", operateTimeTime=" + operateTimeTime
				+ ", operateTimeDate=" + operateTimeDate + ", beginStation="
				+ beginStation + ", endStation=" + endStation
				+ ", totalGoodsQuantity=" + totalGoodsQuantity
				+ ", firstRemark=" + firstRemark + "]";
	}
	
}
