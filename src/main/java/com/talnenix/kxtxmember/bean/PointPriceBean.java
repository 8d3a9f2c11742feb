/*
 * Serializable price entry whose fees, prices, hours and times are all kept as text.
 */
package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

public class PointPriceBean implements Serializable {
	/**
	 * Fixed at 1, so serialized copies stay readable while this value stays unchanged.
	 */
	private static final long serialVersionUID = 1L;
	public String BoardingFee;
	public String DurationHour;
	public String EndLocation;
	public String EndLocationName;
	public String GoodsSignTime;
	public String NetID;
	public String StartLocation;
	public String StartLocationName;
	public String VolumePrice;
	public String WeightPrice;

}
