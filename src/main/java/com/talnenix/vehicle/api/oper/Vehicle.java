/*
 * Carries the data for adding a vehicle. Owner, vehicle model, driver and trailer details come as
 * separate business objects, and the plate, dimensions, registration and route fields come as
 * Strings. Several status fields start with preset String values, so a Request built without
 * setting them carries "0" for authentication, transport and delete state and "1" for source.
 * Response is empty. Unlike the other classes in this package, the outer class does not implement
 * Serializable.
 */
package com.talnenix.vehicle.api.oper;

import com.talnenix.vehicle.businessModel.DriverInfo;
import com.talnenix.vehicle.businessModel.OwnerInfo;
import com.talnenix.vehicle.businessModel.Trailer;
import com.talnenix.vehicle.businessModel.VehicleModelInfo;

import java.util.List;

/**
 * 添加车辆
 */
public class Vehicle {
	
	/**
	 * driverInfoList and trailerList stay null until set, so readers have to handle both null and
	 * empty lists.
	 */
	public static class Request {
      //车主信息
		public OwnerInfo ownerInfo;
		//车辆信息
		public VehicleModelInfo vehicleModelInfo;
		//司机信息
		public List<DriverInfo> driverInfoList;
		//绑定车尾
		public List<Trailer> trailerList;
      	/**
      	 * Accessor names keep the field's own casing after get and set, as getvPhone does for
      	 * vPhone. Renaming a field means renaming its accessors to match.
      	 */
      	public String vehicleNum; // 车牌号
		public String vPhone;
		public String vWide; // 车宽
		public String vHeight; // 车高
		/**
		 * Load, volume and dimensions are Strings with no unit or numeric check here; a value like
		 * "abc" is accepted as is.
		 */
		public String vLoad; // 载重
		public String vVolume; // 体积
		/**
		 * validateCode travels with the vehicle data; nothing in this class checks it.
		 */
		public String validateCode; // 验证码
		public String vEnginNum; // 发动机号
		public String vFrameNum; // 车架号
		public String vPic; // 车辆照片
		public String vFromProvince; // 省
		public String vFromCity; // 市
		public String vFromArea;
		public String vToProvince; // 目的地省
		public String vToCity; // 目的地城市
		public String vToArea;
		/**
		 * regTime is a String, so its date format is whatever the caller supplies.
		 */
		public String regTime; // 注册时间
		/**
		 * Its accessors are getVdirvelicno and setVdirvelicno, capitalised unlike the getv-style
		 * accessors of the other v-prefixed fields, because this field name is all lower case.
		 */
		public String vdirvelicno; // 行驶证号码
		public String remark; // 备注
		public String vDirveLicPic; // 行驶证照片
		// 认证状态 0：未通过 1:已通过-2:待认证
		public String authencatioinState = "0"; 
		// 停运1 可用 0
		public String transportState = "0";
		// 来源，默认 1
		public String source  = "1"; 
		// 是否删除 1：删除  与否：0
		public String deleteFlg  = "0"; 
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
		/**
		 * transportState, source, deleteFlg and authencatioinState are Strings in this request.
		 * SearchTVehicleList.Response.Records holds them as a String, an int, a boolean and an
		 * int, so copying between the two means converting, for example deleteFlg "0" to false and
		 * source "1" to 1.
		 */
		public String getTransportState() {
			return transportState;
		}
		public void setTransportState(String transportState) {
			this.transportState = transportState;
		}
		public String getSource() {
			return source;
		}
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
		 * No setter call is needed to get the default "0"; setting null here replaces the default
		 * with null rather than restoring it.
		 */
		public String getAuthencatioinState() {
			return authencatioinState;
		}
		public void setAuthencatioinState(String authencatioinState) {
			this.authencatioinState = authencatioinState;
		}
		
	}

    /**
     * Empty: this class defines no result fields for adding a vehicle.
     */
    public static class Response {
    	
    }
}
