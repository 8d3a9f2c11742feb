/*
 * Serializable tracking query result made of a primitive success flag, a message and an ArrayList
 * of WaybillTrackingBean entries. It is filled through the constructor or through setters.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运单跟踪查询结果 包括一个返回状态码和对应的bean数组
 */

public class WaybillTrackingResult implements Serializable {

	private static final long serialVersionUID = 4811129190992501507L;
	public WaybillTrackingResult(boolean success, String msg, ArrayList<WaybillTrackingBean> waybills) {
		super();
		this.success = success;
		this.msg = msg;
		// Keeps the caller's list object itself, so later changes to that list also show here.
		Waybills = waybills;
	}

	public WaybillTrackingResult() {
		super();
	}

	/**
	 * A primitive boolean, so it defaults to false rather than null when it is never set.
	 */
	private boolean success;
	private String msg;
	private ArrayList<WaybillTrackingBean> Waybills;///data域内属性
	

	public boolean isSuccess() {
		return success;
	}


	public void setSuccess(boolean success) {
		this.success = success;
	}


	public String getMsg() {
		return msg;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}


	public ArrayList<WaybillTrackingBean> getWaybills() {
		return Waybills;
	}


	public void setWaybills(ArrayList<WaybillTrackingBean> waybills) {
		Waybills = waybills;
	}


	/**
	 * Prints each WaybillTrackingBean through its own toString.
	 */
	@Override
	public String toString() {
		return "WaybillTrackingResult [success=" + success + ", msg=" + msg + ", Waybills=" + Waybills + "]";
	}

}
