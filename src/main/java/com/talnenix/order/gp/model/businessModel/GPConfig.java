/*
 * Bundles the settings for one city: name, code, pickup time, contact, a rate and a time, each
 * behind a getter and setter that do no checks.
 */
package com.talnenix.order.gp.model.businessModel;

public class GPConfig {

	private String cityName; //城市名称

	/**
	 * The pickup time and the city time are Strings that are never parsed, so any text is
	 * accepted.
	 */
	private String cityPickupTime; //城市提货时间

	private String cityCode; //城市编号

	private String cityContact; //城市提货联系人

	/**
	 * A float holds about 7 significant digits, so a rate like 0.1 is approximate, and an unset
	 * rate reads as 0.0.
	 */
	private float cityRate; //城市费率

	private String cityTime; //城市时间

	public String getCityName() {
		return cityName;
	}

	public String getCityPickupTime() {
		return cityPickupTime;
	}

	public void setCityPickupTime(String cityPickupTime) {
		this.cityPickupTime = cityPickupTime;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityContact() {
		return cityContact;
	}

	public void setCityContact(String cityContact) {
		this.cityContact = cityContact;
	}

	public float getCityRate() {
		return cityRate;
	}

	public void setCityRate(float cityRate) {
		this.cityRate = cityRate;
	}

	public String getCityTime() {
		return cityTime;
	}

	public void setCityTime(String cityTime) {
		this.cityTime = cityTime;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

}
