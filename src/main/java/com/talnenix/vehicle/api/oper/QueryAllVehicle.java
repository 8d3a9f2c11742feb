/*
 * Defines the request and response shapes for a vehicle query as plain data holders with no logic
 * of their own. Request carries three String filters, and Response carries a list of VehicleVo
 * rows. Each row bundles OwnerInfo, VehicleModelInfo, driver and trailer objects with the
 * vehicle's own text fields. Every VehicleVo field is public and also has a getter and setter, so
 * direct assignment and the setters change the same state. Four VehicleVo fields start with preset
 * strings, and a new row reports those values until they are overwritten.
 */
package com.talnenix.vehicle.api.oper;

import com.talnenix.vehicle.businessModel.DriverInfo;
import com.talnenix.vehicle.businessModel.OwnerInfo;
import com.talnenix.vehicle.businessModel.Trailer;
import com.talnenix.vehicle.businessModel.VehicleModelInfo;

import java.io.Serializable;
import java.util.List;

public class QueryAllVehicle {
	/**
	 * Filters live in public fields with no accessors, so callers assign them directly. Each one
	 * is a String and stays null when it is not assigned.
	 */
	public static class Request {
	  // 查询运输方式 时使到
		
	  public String vehicleModel;
	  //{0,"未指定"},{1,"小于9.6米的转配"},{2,"小于11.7米"},{3,"小于12.5米"},{4,"大于12.5小于13米"},{5,"大于13米的转配"}
	  
	  //承运状态 0 没有正在承运 1 正在承运
	  public String freightState;
	  
	  //车主手机
	  public String phone; 
	}
	
	/**
	 * The list starts as null, not as an empty list, until a caller assigns it, so readers see
	 * null for a response that was never filled.
	 */
	public static class Response {
		public List<VehicleVo> list;
		
        /**
         * Implements Serializable without declaring a serialVersionUID, so Java derives the
         * identifier from the class shape. Adding, removing or retyping a field therefore changes
         * it, and rows serialized before the change no longer read back.
         */
        public static class VehicleVo implements Serializable {
        	
            public  OwnerInfo ownerInfo;

            public  VehicleModelInfo vehicleModelInfo; 

            public List<DriverInfo>  driverInfoList;
            
            public List<Trailer>       trailerList;
            
            public  String vehicleNum;   ////车牌号
            
        	public  String vPhone;  //电话号码
        	
            public  String vWide;////宽度
        	
            public  String vHeight;//高度

            public  String vLoad; //载重
        	
            public  String vVolume;  //体积

            public String validateCode;//验证码
            
            public  String vEnginNum;//引擎号

            public  String vFrameNum;  //车架号

            public  String vPic;  //车辆证件图片

            public  String vFromProvince;  //出发地
        	
            public  String vFromCity;  //出发地
        	
            public  String vFromArea;  //出发地

            public  String vToProvince;  //目的地
        	
            public  String vToCity;  //目的地
        	
            public  String vToArea;  //目的地
            
            /**
             * Defaults to the text "0", so a row built without calling the setter reports that
             * state. The value is a String, not a number or boolean.
             */
            public  String transportState = "0";////是否承接状态 0 没有承接、1 已经承接
        	
        	/**
        	 * Defaults to "1" rather than "0", so rows that never set a source report the second
        	 * listed code.
        	 */
        	public String source = "1"; //0 未指定、1 发货方、2 物流信息部
        	
        	/**
        	 * Held as the text "0", while the search response keeps its delete flag as a primitive
        	 * boolean. Copying between the two needs an explicit string-to-boolean rule.
        	 */
        	public String deleteFlg =  "0";
        	
            public  String regTime; //注册时间
            
            public  String vdirvelicno; //行驶证编码
            
            public String remark ; //备注
            
            public String vDirveLicPic;///行驶证
            
            /**
             * Defaults to "0" like the other state fields. Its getter and setter follow the same
             * spelling as the field.
             */
            public  String authencatioinState = "0" ;//审核状态信息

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

			/**
			 * Stores the caller's list object itself, not a copy, so later changes to that list
			 * show through this row. The same holds for the trailer list setter.
			 */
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

			public String getAuthencatioinState() {
				return authencatioinState;
			}

			public void setAuthencatioinState(String authencatioinState) {
				this.authencatioinState = authencatioinState;
			}

        }
	}
	
	
}
