/*
 * Serializable route stop bean holding hub, city, subsidiary and outlet IDs with their names, plus
 * a link order, an org type and an edit flag. All fields are private and are reached only through
 * plain getter and setter pairs, which store whatever they are given with no checks.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the runtime derives one from the class shape, and
 * changing any field changes that id.
 */
public class RouteCity implements Serializable{
	
	private String routeHubId;// 中转中心ID
	private String routeHubName;// 中转中心名称
	private String routeCityId;// 城市ID
	private String routeCityName;// 城市名称
	private String routeCompanyId;// 子公司ID
	private String routeCompanyName;// 子公司名称
	private String routePointId;// 网点ID
	private String routePointName;// 网点名称
	private int routeOrder;// 衔接顺序，大的在前
	private int orgType;// 0-路由中转；1-路由开始
	/**
	 * A boolean field, so it stays false until setCanModify(true) is called.
	 */
	private boolean canModify;
	
	public String getRouteCityId() {
		return routeCityId;
	}

	public void setRouteCityId(String routeCityId) {
		this.routeCityId = routeCityId;
	}

	public String getRouteCityName() {
		return routeCityName;
	}

	public void setRouteCityName(String routeCityName) {
		this.routeCityName = routeCityName;
	}

	public String getRouteHubId() {
		return routeHubId;
	}

	public void setRouteHubId(String routeHubId) {
		this.routeHubId = routeHubId;
	}

	public String getRouteHubName() {
		return routeHubName;
	}

	public void setRouteHubName(String routeHubName) {
		this.routeHubName = routeHubName;
	}

	public String getRouteCompanyId() {
		return routeCompanyId;
	}

	public void setRouteCompanyId(String routeCompanyId) {
		this.routeCompanyId = routeCompanyId;
	}

	public String getRouteCompanyName() {
		return routeCompanyName;
	}

	public void setRouteCompanyName(String routeCompanyName) {
		this.routeCompanyName = routeCompanyName;
	}

	public String getRoutePointId() {
		return routePointId;
	}

	public void setRoutePointId(String routePointId) {
		this.routePointId = routePointId;
	}

	public String getRoutePointName() {
		return routePointName;
	}

	public void setRoutePointName(String routePointName) {
		this.routePointName = routePointName;
	}

	public int getRouteOrder() {
		return routeOrder;
	}

	/**
	 * Stores any int, including negatives and duplicates. Keeping the larger-first link order from
	 * the field comment depends on the values that callers pass in.
	 */
	public void setRouteOrder(int routeOrder) {
		this.routeOrder = routeOrder;
	}

	public int getOrgType() {
		return orgType;
	}

	/**
	 * Accepts any int, even though the field comment gives a meaning only to 0 and 1.
	 */
	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}

	public boolean isCanModify() {
		return canModify;
	}

	public void setCanModify(boolean canModify) {
		this.canModify = canModify;
	}
}
