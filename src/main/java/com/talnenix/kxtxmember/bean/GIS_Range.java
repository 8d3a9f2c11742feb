/*
 * Latitude and longitude bounds, each zero until its setter is called.
 */
package com.talnenix.kxtxmember.bean;

/**
 * GIS定位范围对象
 */
public class GIS_Range {
	/**
	 * Nothing here checks that a minimum stays at or below its maximum, so callers must set
	 * matching pairs.
	 */
	private double _MinLat = 0;
	private double _MaxLat = 0;
	private double _MinLng = 0;
	private double _MaxLng = 0;

	public double getMinLat() {
		return _MinLat;
	}

	public void setMinLat(double MinLat) {
		this._MinLat = MinLat;
	}

	public double getMaxLat() {
		return _MaxLat;
	}

	public void setMaxLat(double MaxLat) {
		this._MaxLat = MaxLat;
	}

	public double getMinLng() {
		return _MinLng;
	}

	public void setMinLng(double MinLng) {
		this._MinLng = MinLng;
	}

	public double getMaxLng() {
		return _MaxLng;
	}

	public void setMaxLng(double MaxLng) {
		this._MaxLng = MaxLng;
	}

}
