package com.talnenix.vehicle.vo;

import java.io.Serializable;

/**
 * Serializable view object whose fields are all private and reachable only through the accessors.
 * Every field is a String, including counts, scores and coordinates, so callers do any numeric
 * conversion. They must also handle null or non-numeric text.
 */
public class FamiliarVehicleVo implements Serializable {
	/**
	 * Keep this value stable: changing it makes previously serialized forms incompatible.
	 */
	private static final long serialVersionUID = 5103022990991315227L;
	
	private String friendshipVehicleId;//关系车ID
	
	private String vehicleDriverId;//关系车司机ID
	
	private String ownerVehicleId;//车主车辆ID
	
	private String memberid;//车主会员ID
	
	private String cardNo;//交易卡号
	
	/**
	 * Coordinates are kept as text, and no parsing or range check happens in this class.
	 */
	private String lat;//地图搜索经
	
	private String lng;//地图搜索纬
	
	private String dailycity;//运输线路
	
	private String ownerphone;//车主手机号

	private String ownername;//车主名字
	
	private String drivername;//司机名字
	
	private String driverphone;//司机手机号
	
	private String vehiclenum;//车牌号
	
	/**
	 * The codes here and the display names in modelname and lengthname are separate fields.
	 * Nothing in this class keeps them consistent, so set both when either changes.
	 */
	private String vehicleModelCode;//车型ID
	
	private String vehicleLengthCode;//车长id
	
	private String modelname;//车型
	
	private String lengthname;//车长
	
	/**
	 * Load is text as well, so no unit or numeric validation is applied.
	 */
	private String vload;//载重
	
	private String vfromarea;//始发地
	
	private String vtoarea;//目的地
	
	/**
	 * The accessor names follow this spelling exactly. Renaming the field or its getter and setter
	 * changes the bean property name that serializers and mappers see.
	 */
	private String authencatioinstate;//是否已认证
	
	/**
	 * Count kept as text; it is null when never set, not zero.
	 */
	private String tradeNum;//交易数量
	
	/**
	 * Score kept as text; it is null when never set, not zero.
	 */
	private String fraction;//评分
	
	private String position;//地址

	/**
	 * @return the cardNo
	 */
	public String getCardNo() {
		return cardNo;
	}

	/**
	 * @param cardNo the cardNo to set
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * @return the lat
	 */
	public String getLat() {
		return lat;
	}

	/**
	 * @param lat the lat to set
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * @return the lng
	 */
	public String getLng() {
		return lng;
	}

	/**
	 * @param lng the lng to set
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}

	/**
	 * @return the ownerphone
	 */
	public String getOwnerphone() {
		return ownerphone;
	}

	/**
	 * @param ownerphone the ownerphone to set
	 */
	public void setOwnerphone(String ownerphone) {
		this.ownerphone = ownerphone;
	}

	/**
	 * @return the ownername
	 */
	public String getOwnername() {
		return ownername;
	}

	/**
	 * @param ownername the ownername to set
	 */
	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	/**
	 * @return the drivername
	 */
	public String getDrivername() {
		return drivername;
	}

	/**
	 * @param drivername the drivername to set
	 */
	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	/**
	 * @return the driverphone
	 */
	public String getDriverphone() {
		return driverphone;
	}

	/**
	 * @param driverphone the driverphone to set
	 */
	public void setDriverphone(String driverphone) {
		this.driverphone = driverphone;
	}

	/**
	 * @return the vehiclenum
	 */
	public String getVehiclenum() {
		return vehiclenum;
	}

	/**
	 * @param vehiclenum the vehiclenum to set
	 */
	public void setVehiclenum(String vehiclenum) {
		this.vehiclenum = vehiclenum;
	}

	/**
	 * @return the vehicleModelCode
	 */
	public String getVehicleModelCode() {
		return vehicleModelCode;
	}

	/**
	 * @param vehicleModelCode the vehicleModelCode to set
	 */
	public void setVehicleModelCode(String vehicleModelCode) {
		this.vehicleModelCode = vehicleModelCode;
	}

	/**
	 * @return the vehicleLengthCode
	 */
	public String getVehicleLengthCode() {
		return vehicleLengthCode;
	}

	/**
	 * @param vehicleLengthCode the vehicleLengthCode to set
	 */
	public void setVehicleLengthCode(String vehicleLengthCode) {
		this.vehicleLengthCode = vehicleLengthCode;
	}

	/**
	 * @return the modelname
	 */
	public String getModelname() {
		return modelname;
	}

	/**
	 * @param modelname the modelname to set
	 */
	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	/**
	 * @return the lengthname
	 */
	public String getLengthname() {
		return lengthname;
	}

	/**
	 * @param lengthname the lengthname to set
	 */
	public void setLengthname(String lengthname) {
		this.lengthname = lengthname;
	}

	/**
	 * @return the vfromarea
	 */
	public String getVfromarea() {
		return vfromarea;
	}

	/**
	 * @param vfromarea the vfromarea to set
	 */
	public void setVfromarea(String vfromarea) {
		this.vfromarea = vfromarea;
	}

	/**
	 * @return the vtoarea
	 */
	public String getVtoarea() {
		return vtoarea;
	}

	/**
	 * @param vtoarea the vtoarea to set
	 */
	public void setVtoarea(String vtoarea) {
		this.vtoarea = vtoarea;
	}

	/**
	 * @return the dailycity
	 */
	public String getDailycity() {
		return dailycity;
	}

	/**
	 * @param dailycity the dailycity to set
	 */
	public void setDailycity(String dailycity) {
		this.dailycity = dailycity;
	}

	/**
	 * @return the authencatioinstate
	 */
	public String getAuthencatioinstate() {
		return authencatioinstate;
	}

	/**
	 * @param authencatioinstate the authencatioinstate to set
	 */
	public void setAuthencatioinstate(String authencatioinstate) {
		this.authencatioinstate = authencatioinstate;
	}

	/**
	 * @return the tradeNum
	 */
	public String getTradeNum() {
		return tradeNum;
	}

	/**
	 * @param tradeNum the tradeNum to set
	 */
	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}

	/**
	 * @return the fraction
	 */
	public String getFraction() {
		return fraction;
	}

	/**
	 * @param fraction the fraction to set
	 */
	public void setFraction(String fraction) {
		this.fraction = fraction;
	}

	/**
	 * @return the position
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * @return the memberid
	 */
	public String getMemberid() {
		return memberid;
	}

	/**
	 * @param memberid the memberid to set
	 */
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	/**
	 * @return the friendshipVehicleId
	 */
	public String getFriendshipVehicleId() {
		return friendshipVehicleId;
	}

	/**
	 * @param friendshipVehicleId the friendshipVehicleId to set
	 */
	public void setFriendshipVehicleId(String friendshipVehicleId) {
		this.friendshipVehicleId = friendshipVehicleId;
	}

	/**
	 * @return the ownerVehicleId
	 */
	public String getOwnerVehicleId() {
		return ownerVehicleId;
	}

	/**
	 * @param ownerVehicleId the ownerVehicleId to set
	 */
	public void setOwnerVehicleId(String ownerVehicleId) {
		this.ownerVehicleId = ownerVehicleId;
	}

	/**
	 * @return the vehicleDriverId
	 */
	public String getVehicleDriverId() {
		return vehicleDriverId;
	}

	/**
	 * @param vehicleDriverId the vehicleDriverId to set
	 */
	public void setVehicleDriverId(String vehicleDriverId) {
		this.vehicleDriverId = vehicleDriverId;
	}

	/**
	 * @return the vload
	 */
	public String getVload() {
		return vload;
	}

	/**
	 * @param vload the vload to set
	 */
	public void setVload(String vload) {
		this.vload = vload;
	}
	
	

}
