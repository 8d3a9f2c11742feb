package com.talnenix.order.appModel;

import java.util.List;

/**
 * 装车订单明细
 */
public class LoadCarOrderBean {
	
	/**
	 * One waybill line of a loading order. This class is also the element type of
	 * Request.detailList and of LoadOrderCheckMoneyBean.Request.list, so a field change alters
	 * both payloads.
	 */
	public String weight;/*实际重量*/
	public String unloadPointId;/*目的地*/
	public String carrierName;/*网点名称*/
	public String createPointId;
	public String orgType;/*网点类型*/
	public String quantity;/*实际件数*/
	public String waybillId;/*运单id*/
	public String volume;/*实际体积*/
	public String unloadCityId;/*目的地城市编码*/
	public String unloadCityName;/*目的地名称*/
	/**
	 * Separate from unloadCityName despite the shared description; the two are independent fields.
	 */
	public String unloadPointName;/*目的地名称*/
	
	/**
	 * All totals and fees arrive as strings and need parsing before any arithmetic.
	 */
	public static class Response{
		public String accountType;/*账户类型*/
		public String currentFee;/*本次计价*/
		public String status;/*运单状态*/
		public String driverName;/*司机*/
		public String totalFee;/*装车单的总计价*/
		public String totalNumber;/*总件数*/
		public String totalWeight;/*总重量*/
		public String loadingId;/*任务装车单id*/
		public String totalVolume;/*体积*/
		public String waybillNumber;/*运单号*/
		public String vehicleId;/*车辆id*/
		public String carOwnerName;/*车主*/
		public String vehicleLicense;/*车辆牌照*/
		public String driverLicense;
		public String driverPhone;/*司机*/
		public String sendTime;/*发车时间*/
		public String createCompanyName;/*创建公司名称*/
		public String carOwnerId;/*车主id*/
		public String tranLine;/*运输路线*/
		public String createPointName;/*创建网点名称*/
		public String departureCityName;/*出发地城市名称*/
		public String departurePointName;/*出发*/
		public String remark;/*备注*/
		public String departurePointId;/*出发地*/
		public String createPointId;/*创建网点id*/
		public String departureCityId;/*出发地城市编码id*/
		public String vehicleType;/*车辆类型*/
		public String vehicleLengthName;/*车长*/
		public String loadingNo;/*任务装车单号*/
		public String arrivePointName;/*到达*/
		public String vehicleNo;/*车牌号*/
		public String carOwnerAccount;
		public String createCompanyId;/*创建公司id*/
		public String arriveCityId;/*到达城市编码id*/
		public String arriveCityName;/*到达城市名称*/
		public String returnFee;
		public String carOwnerPhone;
		public String appStatus;
		public String arrivePointId;/*到达*/
		public String arriveFee;
		
		public List<RouteBean> routeList;/*进入出发到达点列表*/
	}

	public static class Request{
		public List<LoadCarOrderBean> detailList;
		public String orgId;/*接单用户id*/
		public String loadingId;/*任务装车单的id*/
	}
}
