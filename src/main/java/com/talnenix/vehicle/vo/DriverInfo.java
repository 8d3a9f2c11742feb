package com.talnenix.vehicle.vo;

import java.io.Serializable;

/**
 * Serializable value object whose fields are public and also exposed through bean accessors, so
 * direct field access and the getters and setters read and write the same state.
 */
public class DriverInfo implements Serializable{
	
	
	/**
	 * Keep this value fixed: changing it makes forms serialized under 1L fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	public String vehicleDriverId;
	
	public String vehicleId;
	
	public String friendshipVehicleId;
	
	/** 司机姓名 添加司机需要的属性*/
	public String drivername;
	
	/** 司机电话 添加司机需要的属性*/
	public String driverphone;
	
	/** 司机头像 添加司机需要的属性*/
	public String driverpic;
	
	/** 司机本人身份证号 添加司机需要的属性*/
	public String driverno;
	
	/** 司机住址-省 -- 临时用不让改*/
	public String driverprovince;
	
	/** 司机住址-市 -- 临时用不让改*/
	public String drivercity;
	
	/** 司机住址-区 -- 临时用不让改*/
	public String driverarea;
	
	/** 司机住址-详情 -- 临时用不让改*/
	public String driveraddress;
	
	/**
	 * Held as plain text; no format is parsed or checked here.
	 */
	public String latestTime;
	
	public String isDefault;//司机是否默认
	
	/**
	 * This flag starts as "0" instead of null, so a new instance reports "0" until set. isDefault
	 * and every other field start as null.
	 */
	public String isNewDriver="0";//司机是否新车主

	/**
	 * @return the vehicleDriverId
	 */
	public String getVehicleDriverId() {
		return vehicleDriverId;
	}

	/**
	 * @param vehicleDriverId the vehicleDriverId to set
	 */
	public void setVehicleDriverId(String vehicleDriverId) {
		this.vehicleDriverId = vehicleDriverId;
	}
	
	/**
	 * @return the vehicleId
	 */
	public String getVehicleId() {
		return vehicleId;
	}

	/**
	 * @param vehicleId the vehicleId to set
	 */
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	/**
	 * @return the friendshipVehicleId
	 */
	public String getFriendshipVehicleId() {
		return friendshipVehicleId;
	}

	/**
	 * @param friendshipVehicleId the friendshipVehicleId to set
	 */
	public void setFriendshipVehicleId(String friendshipVehicleId) {
		this.friendshipVehicleId = friendshipVehicleId;
	}

	/**
	 * @return the drivername
	 */
	public String getDrivername() {
		return drivername;
	}

	/**
	 * @param drivername the drivername to set
	 */
	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	/**
	 * @return the driverphone
	 */
	public String getDriverphone() {
		return driverphone;
	}

	/**
	 * @param driverphone the driverphone to set
	 */
	public void setDriverphone(String driverphone) {
		this.driverphone = driverphone;
	}

	/**
	 * @return the driverpic
	 */
	public String getDriverpic() {
		return driverpic;
	}

	/**
	 * @param driverpic the driverpic to set
	 */
	public void setDriverpic(String driverpic) {
		this.driverpic = driverpic;
	}

	/**
	 * @return the driverno
	 */
	public String getDriverno() {
		return driverno;
	}

	/**
	 * @param driverno the driverno to set
	 */
	public void setDriverno(String driverno) {
		this.driverno = driverno;
	}

	/**
	 * @return the driverprovince
	 */
	public String getDriverprovince() {
		return driverprovince;
	}

	/**
	 * @param driverprovince the driverprovince to set
	 */
	public void setDriverprovince(String driverprovince) {
		this.driverprovince = driverprovince;
	}

	/**
	 * @return the drivercity
	 */
	public String getDrivercity() {
		return drivercity;
	}

	/**
	 * @param drivercity the drivercity to set
	 */
	public void setDrivercity(String drivercity) {
		this.drivercity = drivercity;
	}

	/**
	 * @return the driverarea
	 */
	public String getDriverarea() {
		return driverarea;
	}

	/**
	 * @param driverarea the driverarea to set
	 */
	public void setDriverarea(String driverarea) {
		this.driverarea = driverarea;
	}

	/**
	 * @return the driveraddress
	 */
	public String getDriveraddress() {
		return driveraddress;
	}

	/**
	 * @param driveraddress the driveraddress to set
	 */
	public void setDriveraddress(String driveraddress) {
		this.driveraddress = driveraddress;
	}

	public String getLatestTime() {
		return latestTime;
	}

	public void setLatestTime(String latestTime) {
		this.latestTime = latestTime;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsNewDriver() {
		return isNewDriver;
	}

	/**
	 * Any value is accepted, including null, which replaces the "0" default.
	 */
	public void setIsNewDriver(String isNewDriver) {
		this.isNewDriver = isNewDriver;
	}

	

	
	
	
}
