/*
 * Service point record: name, coordinates, location text, contact, a type code and a distance
 * string, all stored as raw strings. The six-argument constructor fills name, longitude, latitude,
 * location, contact phone and type in that parameter order. It leaves km_str and contactName null,
 * so those only get values through their setters. The no-argument constructor leaves every field
 * null.
 */
package com.talnenix.vehicle.businessModel;

/**
 *  网点信息实体保存 .
 */
public class NetStore {
	/**
	 * Set only through setKm_str; neither constructor assigns it.
	 */
	private String km_str;
	public String getKm_str() {
		return km_str;
	}
	public void setKm_str(String km_str) {
		this.km_str = km_str;
	}
	private String stype;
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	private String netName;
	private String netLongitude;
	private String netLatitude;
	private String netLocation;
	private String contactPhone;
	private String contactName;
	public String getNetName() {
		return netName;
	}
	public void setNetName(String netName) {
		this.netName = netName;
	}
	public String getNetLongitude() {
		return netLongitude;
	}
	public void setNetLongitude(String netLongitude) {
		this.netLongitude = netLongitude;
	}
	public String getNetLatitude() {
		return netLatitude;
	}
	public void setNetLatitude(String netLatitude) {
		this.netLatitude = netLatitude;
	}
	public String getNetLocation() {
		return netLocation;
	}
	public void setNetLocation(String netLocation) {
		this.netLocation = netLocation;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	/**
	 * Takes longitude before latitude; swapping the two arguments stores them in the wrong fields
	 * without any error.
	 */
	public NetStore(String netName2, String longitude, String latitude,
			String netLocation2, String contactPhone2, String stype2) {
		this.netName = netName2;
		this.netLongitude = longitude;
		this.netLatitude = latitude;
		this.netLocation = netLocation2;
		this.contactPhone = contactPhone2;
		this.stype = stype2;
	}
	/**
	 * Leaves all eight fields null until the setters fill them.
	 */
	public NetStore() {
	}
	
	
	
}
