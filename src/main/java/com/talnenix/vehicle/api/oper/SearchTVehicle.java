/*
 * Describes the request and response for a vehicle search keyed by one vehiclenum string. Response
 * is a flat record that merges vehicle details, coordinates, length and model codes, organization
 * and point names, and one driver's details, plus a list of Trailers rows. Unlike the all-vehicle
 * query, it has no nested owner or model objects. Every field is public and also has a getter and
 * setter, so a caller can fill it either way. Nothing here validates or converts values.
 */
package com.talnenix.vehicle.api.oper;

import java.io.Serializable;
import java.util.List;

public class SearchTVehicle implements Serializable{

	/**
	 * Applies to the outer class only, because the nested classes are static and do not implement
	 * Serializable.
	 */
	public static final long serialVersionUID = 1L;
	
	/**
	 * The single vehiclenum field is declared after its accessors, which makes no difference in
	 * Java. It is reachable both directly and through them.
	 */
	public static class Request {
		
		public String getVehiclenum() {
			return vehiclenum;
		}

		public void setVehiclenum(String vehiclenum) {
			this.vehiclenum = vehiclenum;
		}

		public String vehiclenum;
	}
	public static class Response {
		
		/**
		 * One trailer row, created on its own because the class is static nested. Its IDs and
		 * times are all Strings.
		 */
		public static class Trailers{
			public String trailerId;  //用于保存拖车信息
			
			/**
			 * A String here, while Response.vehicleId is an Integer, so matching a trailer to its
			 * vehicle needs a conversion. For example, Integer.valueOf("42") gives 42, but null or
			 * non-digit text throws NumberFormatException.
			 */
			public String vehicleId; //车辆ID
			
			public String friendshipVehicleId; //T车辆拖车
			
			public String trailerNo; //拖车车牌
			
			/**
			 * Kept as text in whatever format the producer writes. Sorting rows by it as strings
			 * follows time order only if every value uses the same fixed-width layout.
			 */
			public String latestTime; //最新更新时间

			public String getTrailerId() {
				return trailerId;
			}

			public void setTrailerId(String trailerId) {
				this.trailerId = trailerId;
			}

			public String getVehicleId() {
				return vehicleId;
			}

			public void setVehicleId(String vehicleId) {
				this.vehicleId = vehicleId;
			}

			public String getFriendshipVehicleId() {
				return friendshipVehicleId;
			}

			public void setFriendshipVehicleId(String friendshipVehicleId) {
				this.friendshipVehicleId = friendshipVehicleId;
			}

			public String getTrailerNo() {
				return trailerNo;
			}

			public void setTrailerNo(String trailerNo) {
				this.trailerNo = trailerNo;
			}

			public String getLatestTime() {
				return latestTime;
			}

			public void setLatestTime(String latestTime) {
				this.latestTime = latestTime;
			}
		
		}
		
		/**
		 * Coordinates are Strings, so a value such as "31.2" must be parsed before any arithmetic.
		 * Double.parseDouble fails on null or empty text.
		 */
		public String lat;//坐标
		public String lng;//坐标
		public String address;//坐标
		/**
		 * Length and model each come as a code plus a display name, kept side by side. Nothing
		 * ties the pair together, so setting one without the other leaves them out of step.
		 */
		public String vehiclelengthcode;
		public String vehiclelengthname;
		public String vehiclemodelcode;
		public String vehiclemodelname;
		/**
		 * These IDs are Integer rather than int, so they can be null. Unboxing a null one into an
		 * int throws NullPointerException.
		 */
		public Integer vehicleId;
		public Integer ownerVehicleId;
		public Integer vehicleMapModelId;
	    public String vehiclenum;   ////车牌号
	    public String vphone;  //电话号码
	    public String vwide;////宽度
	    public String vheight;//高度
	    public String vload; //在载
	    public String vvolume;  //体积
	    public String validatecode;//验证码
	    public String venginnum;//引擎号
	    public String vframenum;  //车架号
	    public String vpic;  //车辆证件图片
	    public String vdirvelicpic;///行驶证
	    public String vfromprovince;  //出发地
	    public String vfromcity;  //出发地
	    public String vfromarea;  //出发地
	    public String vtoprovince;  //目的地
	    public String vtocity;  //目的地
	    public String vtoarea;  //目的地
	    /**
	     * Unlike the all-vehicle response, these three state fields have no preset value and stay
	     * null until set.
	     */
	    public String authencatioinstate;//认证状态 
	    public String transportstate;
	    public String source;
	    /**
	     * A primitive boolean, so it defaults to false and cannot express an unknown state. The
	     * all-vehicle response stores the same flag as text.
	     */
	    public boolean deleteFlg;
	    /**
	     * Creation and update times and user IDs are plain Strings, with no parsing or format
	     * check here.
	     */
	    public String createTime; //创建时间
	    public String createId; //创建人
	    public String updateTime; //更新时间
	    public String updateId; //更新人
	    public String regTime; //注册时间
	    public String vdirvelicno; //行驶证编码
	    public String remark ; //备注
	    /**
	     * Separate from Trailers.latestTime: the response and each trailer row carry their own
	     * value.
	     */
	    public String latestTime;
	    public String orgId;
	    public String orgName;
	    public String pointId;
	    public String pointName;
	    /**
	     * These five fields flatten a single driver into the record, so only one driver fits here,
	     * unlike the driver list in the all-vehicle response.
	     */
	    public String vehicleDriverId;
	    public String drivername;
	    public String driverphone;
	    public String driverpic;
	    public String driverno;
	    /**
	     * Starts as null, not empty. The setter stores the caller's list object itself, so later
	     * changes to that list show through this response.
	     */
	    public List<Trailers> trailersbyvehicleList;
		public List<Trailers> getTrailersbyvehicleList() {
			return trailersbyvehicleList;
		}

		public void setTrailersbyvehicleList(List<Trailers> trailersbyvehicleList) {
			this.trailersbyvehicleList = trailersbyvehicleList;
		}

		public Integer getVehicleId() {
			return vehicleId;
		}

		public void setVehicleId(Integer vehicleId) {
			this.vehicleId = vehicleId;
		}

		public Integer getOwnerVehicleId() {
			return ownerVehicleId;
		}

		public void setOwnerVehicleId(Integer ownerVehicleId) {
			this.ownerVehicleId = ownerVehicleId;
		}

		public Integer getVehicleMapModelId() {
			return vehicleMapModelId;
		}

		public void setVehicleMapModelId(Integer vehicleMapModelId) {
			this.vehicleMapModelId = vehicleMapModelId;
		}

		public String getVehiclenum() {
			return vehiclenum;
		}

		public void setVehiclenum(String vehiclenum) {
			this.vehiclenum = vehiclenum;
		}

		public String getVphone() {
			return vphone;
		}

		public void setVphone(String vphone) {
			this.vphone = vphone;
		}

		public String getVwide() {
			return vwide;
		}

		public void setVwide(String vwide) {
			this.vwide = vwide;
		}

		public String getVheight() {
			return vheight;
		}

		public void setVheight(String vheight) {
			this.vheight = vheight;
		}

		public String getVload() {
			return vload;
		}

		public void setVload(String vload) {
			this.vload = vload;
		}

		public String getVvolume() {
			return vvolume;
		}

		public void setVvolume(String vvolume) {
			this.vvolume = vvolume;
		}

		public String getValidatecode() {
			return validatecode;
		}

		public void setValidatecode(String validatecode) {
			this.validatecode = validatecode;
		}

		public String getVenginnum() {
			return venginnum;
		}

		public void setVenginnum(String venginnum) {
			this.venginnum = venginnum;
		}

		public String getVframenum() {
			return vframenum;
		}

		public void setVframenum(String vframenum) {
			this.vframenum = vframenum;
		}

		public String getVpic() {
			return vpic;
		}

		public void setVpic(String vpic) {
			this.vpic = vpic;
		}

		public String getVdirvelicpic() {
			return vdirvelicpic;
		}

		public void setVdirvelicpic(String vdirvelicpic) {
			this.vdirvelicpic = vdirvelicpic;
		}

		public String getVfromprovince() {
			return vfromprovince;
		}

		public void setVfromprovince(String vfromprovince) {
			this.vfromprovince = vfromprovince;
		}

		public String getVfromcity() {
			return vfromcity;
		}

		public void setVfromcity(String vfromcity) {
			this.vfromcity = vfromcity;
		}

		public String getVfromarea() {
			return vfromarea;
		}

		public void setVfromarea(String vfromarea) {
			this.vfromarea = vfromarea;
		}

		public String getVtoprovince() {
			return vtoprovince;
		}

		public void setVtoprovince(String vtoprovince) {
			this.vtoprovince = vtoprovince;
		}

		public String getVtocity() {
			return vtocity;
		}

		public void setVtocity(String vtocity) {
			this.vtocity = vtocity;
		}

		public String getVtoarea() {
			return vtoarea;
		}

		public void setVtoarea(String vtoarea) {
			this.vtoarea = vtoarea;
		}

		public String getAuthencatioinstate() {
			return authencatioinstate;
		}

		public void setAuthencatioinstate(String authencatioinstate) {
			this.authencatioinstate = authencatioinstate;
		}

		public String getTransportstate() {
			return transportstate;
		}

		public void setTransportstate(String transportstate) {
			this.transportstate = transportstate;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		/**
		 * Uses the is prefix, which the JavaBeans convention allows for a primitive boolean
		 * property.
		 */
		public boolean isDeleteFlg() {
			return deleteFlg;
		}

		public void setDeleteFlg(boolean deleteFlg) {
			this.deleteFlg = deleteFlg;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getCreateId() {
			return createId;
		}

		public void setCreateId(String createId) {
			this.createId = createId;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getUpdateId() {
			return updateId;
		}

		public void setUpdateId(String updateId) {
			this.updateId = updateId;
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

		public String getLatestTime() {
			return latestTime;
		}

		public void setLatestTime(String latestTime) {
			this.latestTime = latestTime;
		}

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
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

		public String getVehicleDriverId() {
			return vehicleDriverId;
		}

		public void setVehicleDriverId(String vehicleDriverId) {
			this.vehicleDriverId = vehicleDriverId;
		}

		public String getDrivername() {
			return drivername;
		}

		public void setDrivername(String drivername) {
			this.drivername = drivername;
		}

		public String getDriverphone() {
			return driverphone;
		}

		public void setDriverphone(String driverphone) {
			this.driverphone = driverphone;
		}

		public String getDriverpic() {
			return driverpic;
		}

		public void setDriverpic(String driverpic) {
			this.driverpic = driverpic;
		}

		public String getDriverno() {
			return driverno;
		}

		public void setDriverno(String driverno) {
			this.driverno = driverno;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * Returns the stored code as it is; nothing here looks up a name from a code.
		 */
		public String getVehiclelengthcode() {
			return vehiclelengthcode;
		}

		public void setVehiclelengthcode(String vehiclelengthcode) {
			this.vehiclelengthcode = vehiclelengthcode;
		}

		public String getVehiclelengthname() {
			return vehiclelengthname;
		}

		public void setVehiclelengthname(String vehiclelengthname) {
			this.vehiclelengthname = vehiclelengthname;
		}

		public String getVehiclemodelcode() {
			return vehiclemodelcode;
		}

		public void setVehiclemodelcode(String vehiclemodelcode) {
			this.vehiclemodelcode = vehiclemodelcode;
		}

		public String getVehiclemodelname() {
			return vehiclemodelname;
		}

		public void setVehiclemodelname(String vehiclemodelname) {
			this.vehiclemodelname = vehiclemodelname;
		}
	    
		
	}
}
