/*
 * Request collects a vehicle record: owner, model, driver and trailer lists, plate, city code,
 * contact, size, engine, frame, registration, photo and route strings, with four flag fields
 * preset by initialisers. Every field but belongCityCode is public, and each has a get/set pair
 * that reads or writes it directly. Response is empty, and the outer class adds only a serial
 * version number.
 */
package com.talnenix.vehicle.api.oper;

import com.talnenix.vehicle.vo.DriverInfo;
import com.talnenix.vehicle.businessModel.OwnerInfo;
import com.talnenix.vehicle.vo.Trailer;
import com.talnenix.vehicle.vo.VehicleModelInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable here does not extend to the nested Request and Response, which are
 * separate classes and declare no interface of their own.
 */
public class AddUpdateVehicle implements Serializable {
	/**
	 * Only the outer class, which has no instance fields, uses this value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * DriverInfo, Trailer and VehicleModelInfo come from the vo package while OwnerInfo comes from
	 * businessModel, so these lists are not interchangeable with the ones in AddCar.Request.
	 */
	public static class Request{

		/** 车主信息 */
		public OwnerInfo ownerInfo;
		/** 车辆型号信息 */
		public VehicleModelInfo vehicleModelInfo;
		/** 驾驶员信息 */
		public List<DriverInfo> driverInfoList;
		/** 挂车信息 */
		public List<Trailer> trailerList;
		/** 车牌号 */
		public String vehicleNum;
		/** 所属城市编码 */
		private String belongCityCode;
		/** 联系手机号 */
		public String vPhone;
		/** 车宽 */
		public String vWide;
		/** 车长 */
		public String vHeight;
		/** 载重 */
		public String vLoad;
		/** 容积 */
		public String vVolume;

		/**
		 * Like the other size and identity values, these are stored as free strings with no format
		 * rule in this class.
		 */
		public String vEnginNum;

		public String vFrameNum;

		/**
		 * regTime is a string, so no date format or range is enforced when it is set.
		 */
		public String regTime;

		public String vdirvelicno;

		public String remark;

		public String vPic;

		/**
		 * Spelled differently from AddCar's vDirverLicPic, so copying between the two requests
		 * needs an explicit mapping.
		 */
		public String vDirveLicPic;

		/**
		 * As in AddCar, the six route fields are independent strings with no cross-check between
		 * levels.
		 */
		public String vFromProvince;

		public String vFromCity;

		public String vFromArea;

		public String vToProvince;

		public String vToCity;

		public String vToArea;
		/** 认证状态 */
		public String authencatioinState = "0";
		/** 是否在运输中 */
		public String transportState = "0";
		/** 推送认证短信验证码 */
		public String validateCode;
		/** 数据来源 */
		public String source = "1";

		/**
		 * Starts as "0", like the two state fields, so a request that omits it still sends "0"
		 * rather than null.
		 */
		public String deleteFlg = "0";

		/**
		 * belongCityCode is the one private field, so it can be read or written only through this
		 * pair.
		 */
		public String getBelongCityCode() {
			return belongCityCode;
		}

		public void setBelongCityCode(String belongCityCode) {
			this.belongCityCode = belongCityCode;
		}

		public OwnerInfo getOwnerInfo() {
			return ownerInfo;
		}

		public void setOwnerInfo(OwnerInfo ownerInfo) {
			this.ownerInfo = ownerInfo;
		}

		public VehicleModelInfo getVehicleModelInfo() {
			return vehicleModelInfo;
		}

		public void setVehicleModelInfo(VehicleModelInfo vehicleModelInfo) {
			this.vehicleModelInfo = vehicleModelInfo;
		}

		/**
		 * Returns the stored list, not a copy, and null until set.
		 */
		public List<DriverInfo> getDriverInfoList() {
			return driverInfoList;
		}

		public void setDriverInfoList(List<DriverInfo> driverInfoList) {
			this.driverInfoList = driverInfoList;
		}

		public List<Trailer> getTrailerList() {
			return trailerList;
		}

		public void setTrailerList(List<Trailer> trailerList) {
			this.trailerList = trailerList;
		}

		public String getVehicleNum() {
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}

		public String getvPhone() {
			return vPhone;
		}

		public void setvPhone(String vPhone) {
			this.vPhone = vPhone;
		}

		public String getvWide() {
			return vWide;
		}

		public void setvWide(String vWide) {
			this.vWide = vWide;
		}

		public String getvHeight() {
			return vHeight;
		}

		public void setvHeight(String vHeight) {
			this.vHeight = vHeight;
		}

		public String getvLoad() {
			return vLoad;
		}

		public void setvLoad(String vLoad) {
			this.vLoad = vLoad;
		}

		public String getvVolume() {
			return vVolume;
		}

		public void setvVolume(String vVolume) {
			this.vVolume = vVolume;
		}

		public String getValidateCode() {
			return validateCode;
		}

		public void setValidateCode(String validateCode) {
			this.validateCode = validateCode;
		}

		public String getvEnginNum() {
			return vEnginNum;
		}

		public void setvEnginNum(String vEnginNum) {
			this.vEnginNum = vEnginNum;
		}

		public String getvFrameNum() {
			return vFrameNum;
		}

		public void setvFrameNum(String vFrameNum) {
			this.vFrameNum = vFrameNum;
		}

		public String getvPic() {
			return vPic;
		}

		public void setvPic(String vPic) {
			this.vPic = vPic;
		}

		public String getvFromProvince() {
			return vFromProvince;
		}

		public void setvFromProvince(String vFromProvince) {
			this.vFromProvince = vFromProvince;
		}

		public String getvFromCity() {
			return vFromCity;
		}

		public void setvFromCity(String vFromCity) {
			this.vFromCity = vFromCity;
		}

		public String getvFromArea() {
			return vFromArea;
		}

		public void setvFromArea(String vFromArea) {
			this.vFromArea = vFromArea;
		}

		public String getvToProvince() {
			return vToProvince;
		}

		public void setvToProvince(String vToProvince) {
			this.vToProvince = vToProvince;
		}

		public String getvToCity() {
			return vToCity;
		}

		public void setvToCity(String vToCity) {
			this.vToCity = vToCity;
		}

		public String getvToArea() {
			return vToArea;
		}

		public void setvToArea(String vToArea) {
			this.vToArea = vToArea;
		}

		public String getTransportState() {
			return transportState;
		}

		public void setTransportState(String transportState) {
			this.transportState = transportState;
		}

		public String getSource() {
			return source;
		}

		/**
		 * Preset to "1"; passing null replaces that default.
		 */
		public void setSource(String source) {
			this.source = source;
		}

		public String getDeleteFlg() {
			return deleteFlg;
		}

		public void setDeleteFlg(String deleteFlg) {
			this.deleteFlg = deleteFlg;
		}

		public String getRegTime() {
			return regTime;
		}

		public void setRegTime(String regTime) {
			this.regTime = regTime;
		}

		public String getVdirvelicno() {
			return vdirvelicno;
		}

		public void setVdirvelicno(String vdirvelicno) {
			this.vdirvelicno = vdirvelicno;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getvDirveLicPic() {
			return vDirveLicPic;
		}

		public void setvDirveLicPic(String vDirveLicPic) {
			this.vDirveLicPic = vDirveLicPic;
		}

		/**
		 * authencatioinState is spelled differently from AddCar's authencationinState, so a copy
		 * that matches fields by name will miss it; it starts at "0".
		 */
		public String getAuthencatioinState() {
			return authencatioinState;
		}

		public void setAuthencatioinState(String authencatioinState) {
			this.authencatioinState = authencatioinState;
		}
	}

	/**
	 * Empty; carries no data back.
	 */
	public static class Response{

	}
}
