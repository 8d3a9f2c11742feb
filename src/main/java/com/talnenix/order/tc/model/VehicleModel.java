/*
 * Holds one vehicle type's pricing and capacity data as plain strings, with a getter and setter
 * for each of its twelve fields and no validation or conversion. Every value, including numeric
 * ones such as the load limits and fares, stays as text, so callers must parse it themselves and
 * handle null, since nothing here sets a default.
 */
package com.talnenix.order.tc.model;

/**
 * 车辆模型
 */
public class VehicleModel {
	private String carId;
	private String carModel;//车型
	/**
	 * Nothing ties carLoadMax to carLoadMin; either can be set alone, so a maximum below the
	 * minimum is accepted as given.
	 */
	private String carLoadMax;//最大载重
	private String carLoadMin;//最小载重
	/**
	 * carLongMax and carLongMin are likewise independent strings with no order enforced between
	 * them.
	 */
	private String carLongMax;
	private String carLongMin;
	private String exceFreight;
	private String startFare;//起步价
	private String freeKilometers;//起步公里数
	/**
	 * createTime is a string, so its format is whatever the setter is given.
	 */
	private String createTime;
	private String cityModelId;//城配模型id
	private String cityCode;//城市code

	
	public String getCarId() {
		return carId;
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	public String getCarModel() {
		return carModel;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public String getCarLoadMax() {
		return carLoadMax;
	}
	public void setCarLoadMax(String carLoadMax) {
		this.carLoadMax = carLoadMax;
	}
	public String getCarLoadMin() {
		return carLoadMin;
	}
	public void setCarLoadMin(String carLoadMin) {
		this.carLoadMin = carLoadMin;
	}
	public String getCarLongMax() {
		return carLongMax;
	}
	public void setCarLongMax(String carLongMax) {
		this.carLongMax = carLongMax;
	}
	public String getCarLongMin() {
		return carLongMin;
	}
	public void setCarLongMin(String carLongMin) {
		this.carLongMin = carLongMin;
	}
	public String getExceFreight() {
		return exceFreight;
	}
	public void setExceFreight(String exceFreight) {
		this.exceFreight = exceFreight;
	}
	public String getStartFare() {
		return startFare;
	}
	public void setStartFare(String startFare) {
		this.startFare = startFare;
	}
	public String getFreeKilometers() {
		return freeKilometers;
	}
	public void setFreeKilometers(String freeKilometers) {
		this.freeKilometers = freeKilometers;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCityModelId() {
		return cityModelId;
	}
	public void setCityModelId(String cityModelId) {
		this.cityModelId = cityModelId;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

}
