/*
 * Plain data holder for a shipment map view. It carries the driver phone and X and Y coordinate
 * strings for the consigner, the consignee and the vehicle's current spot. It also holds the last
 * fix time, both addresses, consignee contact, and city codes and names. Every field is public and
 * there are no methods.
 */
package com.talnenix.order.appModel;

public class LogisticsMapVo {

	/**
	 * 承运司机电话
	 */
	public String carrierMobile;
	/**
	 * 委托人X坐标
	 */
	public String cosignerAddrX;
	/**
	 * 委托人Y坐标
	 */
	public String cosignerAddrY;
	/**
	 * 收货人X坐标
	 */
	public String cosigneeAddrX;
	/**
	 * 收货人Y坐标
	 */
	public String cosigneeAddrY;
	/**
	 * 当前X位置
	 */
	public String currentLocationX;
	/**
	 * 当前Y位置
	 */
	public String currentLocationY;
	/**
	 * 当前承运车辆位置
	 */
	public String currentLocationName;
	/**
	 * 最后定位时间
	 */
	public String positioningTime;
	/**
	 * 发货地址
	 */
	public String consignerAddr;
	/**
	 * 收货地址
	 */
	public String consigneeAddr;
	/**
	 * 收货人电话
	 */
	public String consigneeMobile;
	/**
	 * 收货人
	 */
	public String consigneeName;
	/**
	 * 发货人城市
	 */
	public String consignerCity;
	/**
	 * 收货人城市
	 */
	public String consigneeCity;
	/**
	 * 发货人城市Name
	 */
	public String consignerCityName;
	/**
	 * 收货人城市Name
	 */
	public String consigneeCityName;

}
