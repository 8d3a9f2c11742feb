/*
 * Serializable result of a phone-number waybill query. It holds a success flag, a message, a begin
 * list and an end list, plus a merged list that list() fills by appending BeginList and then
 * EndList. getList() returns the merged result only after list() has run; before that it returns
 * whatever was set, or null.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaybillPhoneQueryResult implements Serializable{

	private static final long serialVersionUID = -3993596112852069953L;
	
	public WaybillPhoneQueryResult(Boolean success, String msg, ArrayList<BeginListBean> beginList,
			ArrayList<BeginListBean> endList, List<BeginListBean> list) {
		super();
		Success = success;
		Msg = msg;
		BeginList = beginList;
		EndList = endList;
		this.list = list;
	}
	public WaybillPhoneQueryResult() {
		super();
	}
	
	/**
	 * A boxed Boolean, so it is null until it is set.
	 */
	private Boolean Success;

	private String Msg;

	private ArrayList<BeginListBean> BeginList;
	private ArrayList<BeginListBean> EndList;
	private List<BeginListBean> list;// 收货与发货的合并list
	/**
	 * 合并收发货list
	 */
	public void list() {
		// Creates the merged list only when it is missing. An existing list is kept and added to,
		// so calling list() twice adds both lists again: 2 begin and 3 end items give 5 entries,
		// then 10.
		if (list == null) {
			list = new ArrayList<BeginListBean>();
		}
		// Either source list may be null, and a null one is simply skipped.
		if (BeginList != null) {
			list.addAll(BeginList);
		}
		if (EndList != null) {
			list.addAll(EndList);
		}
	}

	public Boolean getSuccess() {
		return Success;
	}

	public void setSuccess(Boolean success) {
		Success = success;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public ArrayList<BeginListBean> getBeginList() {
		return BeginList;
	}

	public void setBeginList(ArrayList<BeginListBean> beginList) {
		BeginList = beginList;
	}
	
	public ArrayList<BeginListBean> getEndList() {
		return EndList;
	}

	public void setEndList(ArrayList<BeginListBean> endList) {
		EndList = endList;
	}
	

	public List<BeginListBean> getList() {
		return list;
	}

	public void setList(List<BeginListBean> list) {
		this.list = list;
	}

	/**
	 * Prints the source lists and the merged list, so the same entries can appear twice.
	 */
	@Override
	public String toString() {
		return "WaybillPhoneQueryResult [Success=" + Success + ", Msg=" + Msg + ", BeginList=" + BeginList
				+ ", EndList=" + EndList + ", list=" + list + "]";
	}

}
