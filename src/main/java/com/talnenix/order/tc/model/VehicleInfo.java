/*
 * Holds a vehicle's plate, owner name and phone, and driver name and phone as plain Strings, with
 * pass-through accessors and no validation. The owner and driver fields are independent, so the
 * same person can appear in both or either can be null.
 */
package com.talnenix.order.tc.model;

/**
 * 车辆信息
 */
public class VehicleInfo {
	/**
	 * 车牌号码
	 */
	private String carNo;
	
	/**
	 * 车主姓名
	 */
	private String ownerCarName;
	
	/**
	 * 车主电话
	 */
	private String ownerCarPhone;
	
	/**
	 * 司机姓名
	 */
	private String driverName;
	
	/**
	 * 司机电话
	 */
	private String dirverPhone;

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getOwnerCarName() {
		return ownerCarName;
	}

	public void setOwnerCarName(String ownerCarName) {
		this.ownerCarName = ownerCarName;
	}

	public String getOwnerCarPhone() {
		return ownerCarPhone;
	}

	public void setOwnerCarPhone(String ownerCarPhone) {
		this.ownerCarPhone = ownerCarPhone;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * This pair exposes the property dirverPhone, which differs from the driverPhone used in
	 * OrderTc and the charge types. A copy that matches properties by name therefore leaves this
	 * field unset.
	 */
	public String getDirverPhone() {
		return dirverPhone;
	}

	public void setDirverPhone(String dirverPhone) {
		this.dirverPhone = dirverPhone;
	}
	
	

}
