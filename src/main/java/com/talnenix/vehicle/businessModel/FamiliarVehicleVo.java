package com.talnenix.vehicle.businessModel;

import java.io.Serializable;

/**
 * Serializable value object. Every field is a String and stays null until it is set. The setters
 * store values as given, with no validation.
 */
public class FamiliarVehicleVo implements Serializable {

	/**
	 * Fixed UID. Changing it makes streams written with the old value fail with
	 * InvalidClassException on reading.
	 */
	private static final long serialVersionUID = 5103022990991315227L;
	
	/**
	 * Java serialization matches fields by name, not by declaration order. Reordering is harmless,
	 * but renaming a field drops its value when older data is read. Adding a field leaves it null
	 * for such data.
	 */
	private String dailycity;
	private String authencatioinstate;
	private String tradeNum;
	private String fraction;
	private String position;
	private String memberid;
	private String vehicleModelCode;
	private String vehicleLengthCode;
	private String modelname;
	private String lengthname;
	/**
	 * The three ids are stored as plain strings, and nothing here checks that they refer to each
	 * other or to existing records.
	 */
	private String friendshipVehicleId;
	private String vehiclenum;
	private String ownerVehicleId;
	private String vehicleDriverId;
	private String vfromarea;
	private String vtoarea;
	/**
	 * Kept as a string, so it must be parsed before any numeric comparison or sum.
	 */
	private String vload;
	private String drivername;
	private String driverphone;
	private String ownerphone;
	private String ownername;
	/**
	 * Both coordinates are strings with no range check. An unset value is null, not "0".
	 */
	private String lng;//经度
	private String lat;//纬度
	
	
	
	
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
	
	
	
}
