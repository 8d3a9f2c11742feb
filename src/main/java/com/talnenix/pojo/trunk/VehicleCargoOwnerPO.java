/*
 * Links a vehicle to a user and carries the vehicle's type, length, plate, driver and route
 * fields, together with an OrderStaticVO, a PositionPO, a rating and an authentication flag. The
 * string fields are private with accessors; the last four are public, so they can be set directly
 * as well as through setters. It is Serializable with a fixed version id, so a held OrderStaticVO,
 * itself Serializable, is written along with it.
 */
package com.talnenix.pojo.trunk;

import com.talnenix.pojo.order.vehiclefull.OrderStaticVO;
import com.talnenix.pojo.track.PositionPO;

import java.io.Serializable;

/**
 * 车辆的货主实体类
 */
public class VehicleCargoOwnerPO implements Serializable {

	/**
	 * The fixed id keeps previously serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = -8378367440068324941L;

	private String id;

	private String userId;

	private String vehicleId;

	private String ownerVehicleid;

	private String carType;

	/**
	 * carTypeValue is stored apart from carType, and vehicleLongValue apart from vehicleLong; no
	 * code here derives one from the other, so each pair must be filled on its own.
	 */
	private String carTypeValue;

	private String vehicleLong;

	private String vehicleLongValue;

	private String vehicleNum;

	private String driverPhone;

	private String driverName;

	private String expectStreamDepart;

	private String expectStreamArrive;

	private String expectStream;

	public OrderStaticVO orderStaticVO;

	public PositionPO positionPO;

	/**
	 * appraiseStar and isAuthentication are boxed, so null means unset; unboxing a null into
	 * double or boolean throws NullPointerException.
	 */
	public Double appraiseStar;

	public Boolean isAuthentication;

	

	public String getOwnerVehicleid() {
		return ownerVehicleid;
	}

	public void setOwnerVehicleid(String ownerVehicleid) {
		this.ownerVehicleid = ownerVehicleid;
	}

	public String getCarTypeValue() {
		return carTypeValue;
	}

	public void setCarTypeValue(String carTypeValue) {
		this.carTypeValue = carTypeValue;
	}

	public String getVehicleLongValue() {
		return vehicleLongValue;
	}

	public void setVehicleLongValue(String vehicleLongValue) {
		this.vehicleLongValue = vehicleLongValue;
	}

	/**
	 * Named with get rather than is because the field is a Boolean wrapper; under bean naming this
	 * gives a property called isAuthentication.
	 */
	public Boolean getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(Boolean isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	/**
	 * Returns null when no rating was set, not 0.
	 */
	public Double getAppraiseStar() {
		return appraiseStar;
	}

	public void setAppraiseStar(Double appraiseStar) {
		this.appraiseStar = appraiseStar;
	}

	public OrderStaticVO getOrderStaticVO() {
		return orderStaticVO;
	}

	public void setOrderStaticVO(OrderStaticVO orderStaticVO) {
		this.orderStaticVO = orderStaticVO;
	}

	public PositionPO getPositionPO() {
		return positionPO;
	}

	public void setPositionPO(PositionPO positionPO) {
		this.positionPO = positionPO;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getVehicleNum() {
		return vehicleNum;
	}

	public void setVehicleNum(String vehicleNum) {
		this.vehicleNum = vehicleNum;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getVehicleLong() {
		return vehicleLong;
	}

	public void setVehicleLong(String vehicleLong) {
		this.vehicleLong = vehicleLong;
	}

	public String getExpectStreamDepart() {
		return expectStreamDepart;
	}

	public void setExpectStreamDepart(String expectStreamDepart) {
		this.expectStreamDepart = expectStreamDepart;
	}

	public String getExpectStreamArrive() {
		return expectStreamArrive;
	}

	public void setExpectStreamArrive(String expectStreamArrive) {
		this.expectStreamArrive = expectStreamArrive;
	}

	public String getExpectStream() {
		return expectStream;
	}

	public void setExpectStream(String expectStream) {
		this.expectStream = expectStream;
	}


}
