/*
 * Serializable row for one station list entry: twelve private String fields with getters and
 * setters, a positional and an empty constructor, and a toString that prints every field.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps earlier serialized instances readable while it is left
 * unchanged.
 */
public class BeginListBean implements Serializable  {
	
	/**
	 * 此bean用来接收开单站列表信息
	 */
    private static final long serialVersionUID = 1299376384133293482L;
	/**
	 * The first eight fields start lowercase. The last four start uppercase, and their getter and
	 * setter names differ from the fields only in case.
	 */
	private String beginStation;
	private String endStation;
	private String totalGoodsQuantity;
	/**
	 * Kept apart from Waybillno; each has its own accessor pair, and setting one leaves the other
	 * as it was.
	 */
	private String wayBillID;
	private String firstRemark;
	private String operateTimeRaw;
	private String operateTimeDate;
	private String remark;
	private String ConsigneeName;
	private String ConsignerName;
	private String IsBegin;
	private String Waybillno;
	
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
	public String getWayBillID() {
		return wayBillID;
	}
	public void setWayBillID(String wayBillID) {
		this.wayBillID = wayBillID;
	}
	public String getFirstRemark() {
		return firstRemark;
	}
	public void setFirstRemark(String firstRemark) {
		this.firstRemark = firstRemark;
	}
	public String getOperateTimeRaw() {
		return operateTimeRaw;
	}
	public void setOperateTimeRaw(String operateTimeRaw) {
		this.operateTimeRaw = operateTimeRaw;
	}
	public String getOperateTimeDate() {
		return operateTimeDate;
	}
	public void setOperateTimeDate(String operateTimeDate) {
		this.operateTimeDate = operateTimeDate;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getConsigneeName() {
		return ConsigneeName;
	}
	/**
	 * No this is needed because the parameter differs from the field in case, so the two names
	 * never clash.
	 */
	public void setConsigneeName(String consigneeName) {
		ConsigneeName = consigneeName;
	}
	public String getConsignerName() {
		return ConsignerName;
	}
	public void setConsignerName(String consignerName) {
		ConsignerName = consignerName;
	}
	public String getIsBegin() {
		return IsBegin;
	}
	public void setIsBegin(String isBegin) {
		IsBegin = isBegin;
	}
	public String getWaybillno() {
		return Waybillno;
	}
	public void setWaybillno(String waybillno) {
		Waybillno = waybillno;
	}
	
	/**
	 * Takes twelve Strings in field declaration order. All share one type, so swapped arguments
	 * still compile and silently land in the wrong field.
	 */
	public BeginListBean(String beginStation, String endStation,
			String totalGoodsQuantity, String wayBillID, String firstRemark,
			String operateTimeRaw, String operateTimeDate, String remark,
			String consigneeName, String consignerName, String isBegin,
			String waybillno) {
		super();
		this.beginStation = beginStation;
		this.endStation = endStation;
		this.totalGoodsQuantity = totalGoodsQuantity;
		this.wayBillID = wayBillID;
		this.firstRemark = firstRemark;
		this.operateTimeRaw = operateTimeRaw;
		this.operateTimeDate = operateTimeDate;
		this.remark = remark;
		ConsigneeName = consigneeName;
		ConsignerName = consignerName;
		IsBegin = isBegin;
		Waybillno = waybillno;
	}
	
	/**
	 * Leaves every field null until the setters fill it.
	 */
	public BeginListBean() {
		super();
	}
	/**
	 * Lists all twelve fields in declaration order; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "BeginListBean [beginStation=" + beginStation + ", endStation="
				+ endStation + ", totalGoodsQuantity=" + totalGoodsQuantity
				+ ", wayBillID=" + wayBillID + ", firstRemark=" + firstRemark
				+ ", operateTimeRaw=" + operateTimeRaw + ", operateTimeDate="
				+ operateTimeDate + ", remark=" + remark + ", ConsigneeName="
				+ ConsigneeName + ", ConsignerName=" + ConsignerName
				+ ", IsBegin=" + IsBegin + ", Waybillno=" + Waybillno + "]";
	}
	
}
