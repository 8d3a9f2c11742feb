/*
 * Holds four waybill fields, all kept as strings with no parsing or validation, and implements
 * Serializable so instances can be written out by Java serialization.
 */
package com.talnenix.kxtxmember.bean.db;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape.
 */
public class ScanCodeCeriBean implements Serializable{
	//运单号
	private String wayBillNum;
	//年月日
	private String wayBillYMD;
	//几点几分
	private String wayBillHMM;
	//金额
	private String wayBillAmount;
	public String getWayBillNum() {
		return wayBillNum;
	}
	public void setWayBillNum(String wayBillNum) {
		this.wayBillNum = wayBillNum;
	}
	public String getWayBillYMD() {
		return wayBillYMD;
	}
	public void setWayBillYMD(String wayBillYMD) {
		this.wayBillYMD = wayBillYMD;
	}
	public String getWayBillHMM() {
		return wayBillHMM;
	}
	public void setWayBillHMM(String wayBillHMM) {
		this.wayBillHMM = wayBillHMM;
	}
	public String getWayBillAmount() {
		return wayBillAmount;
	}
	public void setWayBillAmount(String wayBillAmount) {
		this.wayBillAmount = wayBillAmount;
	}
	
	
}
