/*
 * Describes the request filters and one result row for a query on vehicle availability records.
 * Request carries route, vehicle size and load filters, plus a departure time and a sort type, all
 * as Strings. Response is a single record whose route, size and load fields reuse the filters'
 * names. Neither nested class computes anything: every getter returns its field and every setter
 * replaces it. Some Response fields start with preset values, so an object that is never filled
 * still reports zero counts and a grade of "4.0".
 */
package com.talnenix.vehicle.api.oper;

import java.io.Serializable;

/**
 * 根据条件查询车辆空闲状态信息
 */
public class SearchVehicleEmptyList implements Serializable{

	/**
	 * Covers only the outer class; Request and Response do not implement Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Describes one result row; this class defines no list or paging wrapper around it.
	 */
	public static class Response {
		/**
		 * id, orderNo and vehicleNum are Strings, as is vehicleId further down, whereas
		 * SearchTVehicleList.Response.Records keeps vehicleId as an int.
		 */
		public String id;
		public String orderNo;
		public String vehicleNum;
		/** 车厢类型 */
		public String carType;

		/** 车长 */
		public String vehicleLong;

		/** 方数 */
		public String volume;

		/** 吨位 */
		public String tonnage;

		/** 期望单价 */
		public Integer expectPrice;

		/** 应收运费 */
		public String freight;

		/** 物价员/工人 */
		public String assignClient;

		/** 信息费付款方式 */
		public String msgFreightTime;

		/** 备注 */
		public String remark;

		/** 发车地区 */
		public String departArea;

		/** 预定义字段：目的地 */
		public String arriveArea;

		/** 预约时间段 */
		public String expectStream;

		/** 预定义字段 */
		public String nowDate;

		/** 预定义字段 */
		public String endDate;

		/** 预定义字段 */
		public String ageing;

		/**
		 * Contact and owner fields carry no format checks; ownerPhone here has the same name as
		 * the ownerPhone filter in Request.
		 */
		public String driverPhone;
		public String ownerPhone;
		public String ownerId;
		/**
		 * carVolume, ratedLoad and vehicleModel share names with Request filters, so a row can be
		 * set side by side with the criteria. All of them are Strings and need parsing for numeric
		 * comparison.
		 */
		public String carVolume;
		public String ratedLoad;
		public String vehicleModel;
		/**
		 * isBack is a String flag with no accepted values defined here.
		 */
		public String isBack;
		/**
		 * These counts are Strings defaulting to "0", so a new row reports zero until set. Raising
		 * one means parsing, adding and writing back, for example "0" to "1".
		 */
		public String quoteNum = "0";
		public String submitNum = "0";
		/**
		 * Nothing here keeps vehicleLongName or vehicleModelName in step with vehicleLong or
		 * vehicleModel; setting one leaves the other unchanged.
		 */
		public String vehicleLongName;
		
		public String vehicleModelName;

		/** 综合评级:评星(后台不保存) */
		public String synthesizeGrade = "4.0";

		/** 综合评级:评星(浮点型)(后台不保存) */
		public float synthesizeGradeFloatVal;

        public String vehicleId;

        public String isStale;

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
         * expectPrice is a boxed Integer, so it can be null, and unboxing an unset value into an
         * int throws NullPointerException.
         */
        public Integer getExpectPrice() {
            return expectPrice;
        }

        public void setExpectPrice(Integer expectPrice) {
            this.expectPrice = expectPrice;
        }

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

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getIsBack() {
            return isBack;
        }

        public void setIsBack(String isBack) {
            this.isBack = isBack;
        }

        public String getQuoteNum() {
            return quoteNum;
        }

        public void setQuoteNum(String quoteNum) {
            this.quoteNum = quoteNum;
        }

        public String getSubmitNum() {
            return submitNum;
        }

        public void setSubmitNum(String submitNum) {
            this.submitNum = submitNum;
        }

		public String getVehicleLongName() {
			return vehicleLongName;
		}

		public void setVehicleLongName(String vehicleLongName) {
			this.vehicleLongName = vehicleLongName;
		}

		public String getVehicleModelName() {
			return vehicleModelName;
		}

		public void setVehicleModelName(String vehicleModelName) {
			this.vehicleModelName = vehicleModelName;
		}

        public String getAgeing() {
            return ageing;
        }

        public void setAgeing(String ageing) {
            this.ageing = ageing;
        }

		/**
		 * The String grade defaults to "4.0" while synthesizeGradeFloatVal defaults to 0.0f. The
		 * two are stored independently, so setting one does not update the other, and a reader of
		 * the float sees 0.0 until it is set explicitly.
		 */
		public String getSynthesizeGrade() {
			return synthesizeGrade;
		}

		public void setSynthesizeGrade(String synthesizeGrade) {
			this.synthesizeGrade = synthesizeGrade;
		}

		public float getSynthesizeGradeFloatVal() {
			return synthesizeGradeFloatVal;
		}

		public void setSynthesizeGradeFloatVal(float synthesizeGradeFloatVal) {
			this.synthesizeGradeFloatVal = synthesizeGradeFloatVal;
		}

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        /**
         * isStale is a String rather than a boolean, so callers compare text values; no accepted
         * values are defined here.
         */
        public String getIsStale() {
            return isStale;
        }

        public void setIsStale(String isStale) {
            this.isStale = isStale;
        }
	}

	/**
	 * All filter criteria are Strings defaulting to null; the class does not mark which are
	 * required or how a null filter is treated.
	 */
	public static class Request {
		
		public String departArea;
		public String arriveArea;
		public String vehicleLong;
		public String vehicleModel;
		public String ratedLoad;
		public String carVolume;
		public String ownerPhone;
		/**
		 * departTime and sortType exist only on the request; Response has nowDate and endDate but
		 * no field that echoes these two back.
		 */
		public String departTime;
		public String isBack;
		public String sortType;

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

        public String getVehicleLong() {
            return vehicleLong;
        }

        public void setVehicleLong(String vehicleLong) {
            this.vehicleLong = vehicleLong;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getRatedLoad() {
            return ratedLoad;
        }

        public void setRatedLoad(String ratedLoad) {
            this.ratedLoad = ratedLoad;
        }

        public String getCarVolume() {
            return carVolume;
        }

        public void setCarVolume(String carVolume) {
            this.carVolume = carVolume;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }

        public String getDepartTime() {
            return departTime;
        }

        public void setDepartTime(String departTime) {
            this.departTime = departTime;
        }

        public String getIsBack() {
            return isBack;
        }

        public void setIsBack(String isBack) {
            this.isBack = isBack;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

	}
}
