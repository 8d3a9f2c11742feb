/*
 * Request carries a vehicle's data: owner, model, driver and trailer records plus plate, photo,
 * phone, size, load and route strings, and three status fields preset by their initialisers. Every
 * field is public and also has a get/set pair that reads or writes it directly, so both routes
 * reach the same value. Response has no members.
 */
package com.talnenix.vehicle.api.oper;

import com.talnenix.vehicle.businessModel.DriverInfo;
import com.talnenix.vehicle.businessModel.OwnerInfo;
import com.talnenix.vehicle.businessModel.Trailer;
import com.talnenix.vehicle.businessModel.VehicleModelInfo;

import java.util.List;

/**
 * Holds only the two nested types; AddCar itself has no state or methods.
 */
public class AddCar {
	/**
	 * DriverInfo, Trailer and VehicleModelInfo come from the businessModel package here, while
	 * AddUpdateVehicle.Request takes them from vo, so lists from one request cannot be assigned to
	 * the other without conversion.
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
		/** 车牌图片 */
		public String vPic;
		//驾驶证图片
		public String vDirverLicPic;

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
		 * vEnginNum and vFrameNum are free-form strings; no length or format rule is applied in
		 * this class.
		 */
		public String vEnginNum;
		
		public String vFrameNum;
		
		/**
		 * The three vFrom fields and the three vTo fields are independent strings; nothing here
		 * requires a city to lie in the given province or any level to be filled.
		 */
		public String vFromProvince;
		
		public String vFromCity;
		
		public String vFromArea;

		public String vToProvince;
		
		public String vToCity;
		
		public String vToArea;
		
		/** 认证状态 */
		public String authencationinState = "0";
		/** 是否在运输中 */
		public String transportState = "0";
		/** 推送认证短信验证码 */
		public String validateCode;
		/** 数据来源 */
		public String source = "1";

		/**
		 * Accessors here neither validate nor copy; a null passed to a setter is stored as given.
		 */
		public OwnerInfo getOwnerInfo(){
			return ownerInfo;
		}

		public void setOwnerInfo(OwnerInfo ownerInfo){
			this.ownerInfo = ownerInfo;
		}

		public VehicleModelInfo getVehicleModelInfo(){
			return vehicleModelInfo;
		}

		public void setVehicleModelInfo(VehicleModelInfo vehicleModelInfo){
			this.vehicleModelInfo = vehicleModelInfo;
		}

		/**
		 * Returns the stored list itself, not a copy, and null until set, so adding to the
		 * returned list changes this request.
		 */
		public List<DriverInfo> getDriverInfoList(){
			return driverInfoList;	
		}

		public void setDriverInfoList(List<DriverInfo> driverInfoList){
			this.driverInfoList = driverInfoList;
		}

		public List<Trailer> getTrailerList()
		{
			return trailerList;
		}

		public void setTrailerList(List<Trailer> trailerList)
		{
			this.trailerList = trailerList;
		}

		public String getVehicleNum(){
			return vehicleNum;
		}

		public void setVehicleNum(String vehicleNum){
			this.vehicleNum=vehicleNum;
		}

		public String getvPhone() {
			return vPhone;
		}

		public void setvPhone(String vPhone) {
			this.vPhone = vPhone;
		}

		/**
		 * Width, height, load and volume are kept as strings, so no unit or number check is made
		 * when they are set.
		 */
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

		/**
		 * validateCode has no initialiser and stays null unless set.
		 */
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


		public String getvDirverLicPic() {
			return vDirverLicPic;
		}

		public void setvDirverLicPic(String vDirverLicPic) {
			this.vDirverLicPic = vDirverLicPic;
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

		/**
		 * Starts as "0" from the field initialiser, so a request that never calls this setter
		 * still carries "0".
		 */
		public String getAuthencationinState() {
			return authencationinState;
		}

		public void setAuthencationinState(String authencationinState) {
			this.authencationinState = authencationinState;
		}

		/**
		 * Also preset to "0".
		 */
		public String getTransportState() {
			return transportState;
		}

		public void setTransportState(String transportState) {
			this.transportState = transportState;
		}

		/**
		 * Preset to "1"; setting null replaces the default rather than restoring it.
		 */
		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}
	}

	/**
	 * Has no fields or methods, so an instance carries no data.
	 */
	public static class Response{

	}
}
