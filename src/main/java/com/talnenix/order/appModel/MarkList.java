/*
 * Serializable value object for one tracking entry of an order: who created it, the order number,
 * the content, its source and time, all as strings with plain getters and setters.
 */
package com.talnenix.order.appModel;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives the stream version from the class shape, and any
 * change to fields or methods alters it.
 */
public class MarkList implements Serializable {

	private String  createrId;
	private String  createrName;
	private String orderNo ;
	private String trackContent;
	private String trackSource;
	private String trackTime;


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

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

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

	public String getTrackTime() {
		return trackTime;
	}

	public void setTrackTime(String trackTime) {
		this.trackTime = trackTime;
	}

}
