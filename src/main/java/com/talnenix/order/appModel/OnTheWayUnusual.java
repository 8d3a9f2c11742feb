/*
 * Groups the request and response shapes for reporting an in-transit exception. Request gathers an
 * order id, plate number, exception type, longitude and latitude, up to nine image strings, a
 * remark and a position. Each has a plain getter and setter, and nothing is checked. Response
 * wraps a list of OnTheWayUnusualVo records.
 */
package com.talnenix.order.appModel;

import com.talnenix.order.businessModel.OnTheWayUnusualVo;

import java.io.Serializable;
import java.util.List;

/**
 * 在途异常
 *
 */
public class OnTheWayUnusual implements Serializable {
	/**
	 * Fixed stream version for Java serialization of the outer class; changing it makes earlier
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1984227037911881344L;

	/**
	 * orderId is public and also has accessors, while every other field is private and reachable
	 * only through its getter and setter.
	 */
	public static class Request {
		public String orderId; // 订单ID
		private String vehicleNum;// 车牌号
		private String type;//异常类型
		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		/**
		 * Nine separate image fields, imgUnusual1 to imgUnusual9, each set on its own; nothing
		 * here fills them in order or limits how many are used.
		 */
		public String getImgUnusual1() {
			return imgUnusual1;
		}

		public void setImgUnusual1(String imgUnusual1) {
			this.imgUnusual1 = imgUnusual1;
		}

		public String getImgUnusual2() {
			return imgUnusual2;
		}

		public void setImgUnusual2(String imgUnusual2) {
			this.imgUnusual2 = imgUnusual2;
		}

		public String getImgUnusual3() {
			return imgUnusual3;
		}

		public void setImgUnusual3(String imgUnusual3) {
			this.imgUnusual3 = imgUnusual3;
		}

		public String getImgUnusual4() {
			return imgUnusual4;
		}

		public void setImgUnusual4(String imgUnusual4) {
			this.imgUnusual4 = imgUnusual4;
		}

		public String getImgUnusual5() {
			return imgUnusual5;
		}

		public void setImgUnusual5(String imgUnusual5) {
			this.imgUnusual5 = imgUnusual5;
		}

		public String getImgUnusual6() {
			return imgUnusual6;
		}

		public void setImgUnusual6(String imgUnusual6) {
			this.imgUnusual6 = imgUnusual6;
		}

		public String getImgUnusual7() {
			return imgUnusual7;
		}

		public void setImgUnusual7(String imgUnusual7) {
			this.imgUnusual7 = imgUnusual7;
		}

		public String getImgUnusual8() {
			return imgUnusual8;
		}

		public void setImgUnusual8(String imgUnusual8) {
			this.imgUnusual8 = imgUnusual8;
		}

		public String getImgUnusual9() {
			return imgUnusual9;
		}

		public void setImgUnusual9(String imgUnusual9) {
			this.imgUnusual9 = imgUnusual9;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		/**
		 * Coordinates are kept as strings with no parsing or range check; the fields sit after the
		 * accessors, which Java allows.
		 */
		private String lng;// 经度
		private String lat;// 纬度
		private String imgUnusual1;// 图片1
		private String imgUnusual2;// 图片2
		private String imgUnusual3;// 图片3
		private String imgUnusual4;// 图片4
		private String imgUnusual5;// 图片5
		private String imgUnusual6;// 图片6
		private String imgUnusual7;// 图片7
		private String imgUnusual8;// 图片8
		private String imgUnusual9;// 图片9
		private String remark;// 留言
		private String position;// 位置
	}

	/**
	 * Holds the exception list; the getter returns the same list object that was set, or null if
	 * none was.
	 */
	public static class Response  {
		public List<OnTheWayUnusualVo> onTheWayUnusualList;

		public List<OnTheWayUnusualVo> getOnTheWayUnusualList() {
			return onTheWayUnusualList;
		}

		public void setOnTheWayUnusualList(
				List<OnTheWayUnusualVo> onTheWayUnusualList) {
			this.onTheWayUnusualList = onTheWayUnusualList;
		}

	}
}
