/*
 * Latitude and longitude pair; the constructor takes latitude first.
 */
package com.talnenix.kxtxmember.bean;

/**
 * GIS定位点对象
 */
public class GIS_Point {
	/**
	 * 定位点纬度
	 */
	private double _Lat = 0;
	/**
	 * 定位点经度
	 */
	private double _Lng = 0;

	/**
	 * This is the only constructor, so both coordinates are always given when an instance is made.
	 */
	public GIS_Point(double Lat, double Lng) {
		this._Lat = Lat;
		this._Lng = Lng;
	}

	public double getLat() {
		return _Lat;
	}

	public void setLat(double Lat) {
		this._Lat = Lat;
	}

	public double getLng() {
		return _Lng;
	}

	public void setLng(double Lng) {
		this._Lng = Lng;
	}

}
