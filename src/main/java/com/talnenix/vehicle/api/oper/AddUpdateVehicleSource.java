/*
 * Request holds one vehicle-source listing as 25 public strings (ids, plate, type, size, tonnage,
 * route, times, phones and prices), each with a get/set pair that reads or writes the field
 * directly. No field has an initialiser, so all start null. Response is empty, and the outer class
 * adds only a serial version number.
 */
package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

/**
 * Ñ³³µ ÔËµ¥Ä£¿é ÔËµ¥²éÑ¯
 */
public class AddUpdateVehicleSource implements Serializable {
	/**
	 * As in AddUpdateVehicle, the nested Request is a separate class and is not Serializable
	 * through this declaration.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * volume and carVolume, and tonnage and ratedLoad, exist as separate fields; nothing here
	 * keeps them in step.
	 */
	public static class Request {

		/** ID */
		public String id;
		/** ÔËµ¥ºÅ */
		public String orderNo;
		/** ³µÁ¾³µÅÆºÅ */
		public String vehicleNum;
		/** ³µÁ¾ÀàÐÍ */
		public String carType;
		/** °Ú³¤ */
		public String vehicleLong;
		/** °ÚÊý */
		public String volume;
		/** ÀÛ¹À¶Ö */
		public String tonnage;
		/** Ô¤¼ÆÁ÷Ïò */
		public String expectStream;
		/** Ô¤¼Æ¹É·Ý */
		public String freight;
		/** ÐÐ¹ÜÈË */
		public String assignClient;
		/** ÉêÇë¹É·ÝÊ±¼ä */
		public String msgFreightTime;
		/** ±¸×¢ */
		public String remark;
		/** ±¼³ö²ÞµØµã */
		public String departArea;
		/** ÔËÊäÄ¿µÄµØ */
		public String arriveArea;
		/** ·¢³µÊ±¼ä */
		public String nowDate;
		/** ½×¶Î½áÊøÊ±¼ä */
		public String endDate;
		/** ÌåÕý */
		public String carVolume;
		/** ¶î¶¨ÔØÖÊÁ¿ */
		public String ratedLoad;
		/** ³µÁ¾³µÄ£ÐÍ */
		public String vehicleModel;
		/** ³µÖ÷ÊÖ»úºÅ */
		public String ownerPhone;
		/** ¼ÝÊ»Ô±ÊÖ»úºÅ */
		public String driverPhone;
		/** ÊÇ·ñÅä»õ 1£ºÊÇ£¬0²»ÊÇ */
		public String isBack;
		/** ·¢²¼Ê±¼ä */
		public String issueTime;
		/** ³ªÆÀ¼Û */
		public String expectPrice;
		/** Ê±Ð§£º 1£ºÖÖÖ²ÓÃ */
		public String ageing;

		/**
		 * id and orderNo are independent; neither is generated or checked in this class.
		 */
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}

		public String getCarType() {
			return carType;
		}

		public void setCarType(String carType) {
			this.carType = carType;
		}

		/**
		 * vehicleLong, volume and tonnage are strings, so no unit, sign or number check is made on
		 * set.
		 */
		public String getVehicleLong() {
			return vehicleLong;
		}

		public void setVehicleLong(String vehicleLong) {
			this.vehicleLong = vehicleLong;
		}

		public String getVolume() {
			return volume;
		}

		public void setVolume(String volume) {
			this.volume = volume;
		}

		public String getTonnage() {
			return tonnage;
		}

		public void setTonnage(String tonnage) {
			this.tonnage = tonnage;
		}

		public String getExpectStream() {
			return expectStream;
		}

		public void setExpectStream(String expectStream) {
			this.expectStream = expectStream;
		}

		/**
		 * freight and expectPrice are also strings; no currency format or decimal rule is applied
		 * here.
		 */
		public String getFreight() {
			return freight;
		}

		public void setFreight(String freight) {
			this.freight = freight;
		}

		public String getAssignClient() {
			return assignClient;
		}

		public void setAssignClient(String assignClient) {
			this.assignClient = assignClient;
		}

		public String getMsgFreightTime() {
			return msgFreightTime;
		}

		public void setMsgFreightTime(String msgFreightTime) {
			this.msgFreightTime = msgFreightTime;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		/**
		 * departArea and arriveArea are single strings, unlike the split province, city and area
		 * fields of the vehicle requests.
		 */
		public String getDepartArea() {
			return departArea;
		}

		public void setDepartArea(String departArea) {
			this.departArea = departArea;
		}

		public String getArriveArea() {
			return arriveArea;
		}

		public void setArriveArea(String arriveArea) {
			this.arriveArea = arriveArea;
		}

		/**
		 * nowDate, endDate, msgFreightTime and issueTime are plain strings with no date format,
		 * and nothing here checks that endDate falls after nowDate.
		 */
		public String getNowDate() {
			return nowDate;
		}

		public void setNowDate(String nowDate) {
			this.nowDate = nowDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getCarVolume() {
			return carVolume;
		}

		public void setCarVolume(String carVolume) {
			this.carVolume = carVolume;
		}

		public String getRatedLoad() {
			return ratedLoad;
		}

		public void setRatedLoad(String ratedLoad) {
			this.ratedLoad = ratedLoad;
		}

		public String getVehicleModel() {
			return vehicleModel;
		}

		public void setVehicleModel(String vehicleModel) {
			this.vehicleModel = vehicleModel;
		}

		/**
		 * Phone fields are stored as given; no digit count or pattern is checked on set.
		 */
		public String getOwnerPhone() {
			return ownerPhone;
		}

		public void setOwnerPhone(String ownerPhone) {
			this.ownerPhone = ownerPhone;
		}

		public String getDriverPhone() {
			return driverPhone;
		}

		public void setDriverPhone(String driverPhone) {
			this.driverPhone = driverPhone;
		}

		/**
		 * isBack and ageing are free strings; this class does not limit them to any set of codes.
		 */
		public String getIsBack() {
			return isBack;
		}

		public void setIsBack(String isBack) {
			this.isBack = isBack;
		}

		public String getIssueTime() {
			return issueTime;
		}

		public void setIssueTime(String issueTime) {
			this.issueTime = issueTime;
		}

		public String getExpectPrice() {
			return expectPrice;
		}

		public void setExpectPrice(String expectPrice) {
			this.expectPrice = expectPrice;
		}

		public String getAgeing() {
			return ageing;
		}

		public void setAgeing(String ageing) {
			this.ageing = ageing;
		}

	}

	/**
	 * Empty; an instance carries no data.
	 */
	public static class Response {

	}
}
