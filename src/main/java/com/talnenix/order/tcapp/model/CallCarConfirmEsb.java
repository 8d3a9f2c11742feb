/*
 * Holds a confirmed car call as one flat request: city and company ids, points, model, freight,
 * distance, vehicle data, cargo owner contact details and a list of child OrderSameInfoEsb
 * entries. Every scalar field is a string, so numbers such as freight and distance travel
 * unparsed, and the Response class is empty.
 */
package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderSameInfoEsb;

import java.util.List;

public class CallCarConfirmEsb {
	/**
	 * The accessors are not in field order, but each of the twenty fields has exactly one getter
	 * and one setter.
	 */
	public static class Request{

		private String cityCode;
		private String oneCityId;
		private String oneCityNo;
		private String companyId;
		private String companyName;
		private String firstPoint;//	首投送网点
		private String pointId;
		private String pointName;
		private String modelId;
		/**
		 * Nothing here checks freight against the children list; the two are set separately and
		 * may disagree.
		 */
		private String freight;//	订单总运费
		private String distance;
		private String vload;//	实际载重
		private String vehicleNo;
		/**
		 * The accessors are getvVolume and setvVolume, with the lowercase v kept, so code that
		 * finds properties by accessor name must use that exact form.
		 */
		private String vVolume;
		private String remark;//	备注
		private String ownerCargoId;
		private String ownerCargoName;
		private String ownerCargoPhone;
		private String sys;//自有规划参数
		/**
		 * children is held by reference and stays null until setChildren is called.
		 */
		private List<OrderSameInfoEsb> children;

		public String getSys() {
			return sys;
		}

		public void setSys(String sys) {
			this.sys = sys;
		}

		public String getOwnerCargoId() {
			return ownerCargoId;
		}

		public void setOwnerCargoId(String ownerCargoId) {
			this.ownerCargoId = ownerCargoId;
		}

		public String getOwnerCargoName() {
			return ownerCargoName;
		}

		public void setOwnerCargoName(String ownerCargoName) {
			this.ownerCargoName = ownerCargoName;
		}

		public String getOwnerCargoPhone() {
			return ownerCargoPhone;
		}

		public void setOwnerCargoPhone(String ownerCargoPhone) {
			this.ownerCargoPhone = ownerCargoPhone;
		}

		public String getOneCityId() {
			return oneCityId;
		}

		public void setOneCityId(String oneCityId) {
			this.oneCityId = oneCityId;
		}

		public String getOneCityNo() {
			return oneCityNo;
		}

		public void setOneCityNo(String oneCityNo) {
			this.oneCityNo = oneCityNo;
		}

		public String getCompanyId() {
			return companyId;
		}

		public void setCompanyId(String companyId) {
			this.companyId = companyId;
		}

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public String getPointId() {
			return pointId;
		}

		public void setPointId(String pointId) {
			this.pointId = pointId;
		}

		public String getPointName() {
			return pointName;
		}

		public void setPointName(String pointName) {
			this.pointName = pointName;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getFirstPoint() {
			return firstPoint;
		}

		public void setFirstPoint(String firstPoint) {
			this.firstPoint = firstPoint;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getFreight() {
			return freight;
		}

		public void setFreight(String freight) {
			this.freight = freight;
		}

		public String getCityCode() {
			return cityCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public String getVehicleNo() {
			return vehicleNo;
		}

		public void setVehicleNo(String vehicleNo) {
			this.vehicleNo = vehicleNo;
		}

		public String getModelId() {
			return modelId;
		}

		public void setModelId(String modelId) {
			this.modelId = modelId;
		}

		public String getVload() {
			return vload;
		}

		public void setVload(String vload) {
			this.vload = vload;
		}

		public String getvVolume() {
			return vVolume;
		}

		public void setvVolume(String vVolume) {
			this.vVolume = vVolume;
		}

		public List<OrderSameInfoEsb> getChildren() {
			return children;
		}

		public void setChildren(List<OrderSameInfoEsb> children) {
			this.children = children;
		}
	}
	public static class Response{

	}
}
