/*
 * Serializable record of one modification entry, holding the same six string fields as MarkList in
 * a different order, each with a plain getter and setter and no checks.
 */
package com.talnenix.order.appModel;

import java.io.Serializable;

public class ModifyRecord implements Serializable {

	private String  trackContent ;
	private String trackSource;
	private String orderNo;
	/**
	 * Time is kept as text; nothing here parses it or orders records by it.
	 */
	private String trackTime;
	private String createrId;
	private String  createrName;

	public String getTrackContent() {
		return trackContent;
	}

	public void setTrackContent(String trackContent) {
		this.trackContent = trackContent;
	}

	public String getTrackSource() {
		return trackSource;
	}

	public void setTrackSource(String trackSource) {
		this.trackSource = trackSource;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTrackTime() {
		return trackTime;
	}

	public void setTrackTime(String trackTime) {
		this.trackTime = trackTime;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
}
