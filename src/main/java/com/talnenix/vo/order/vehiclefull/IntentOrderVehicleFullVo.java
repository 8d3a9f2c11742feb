/*
 * Carries one vehicle-booking intent order as a flat serializable record of route, vehicle, cargo,
 * price, status and timing fields, with no logic beyond plain accessors. Every field is public, so
 * callers may read and write it directly or through the getters and setters, and both paths use
 * the same storage.
 */
package com.talnenix.vo.order.vehiclefull;

import java.io.Serializable;

/**订车单转运单vo
 */
public class IntentOrderVehicleFullVo implements Serializable{

	/**
	 * Declared explicitly so the serialized form stays compatible while fields are added; Java
	 * serialization honours it whatever its access modifier.
	 */
	public static final long serialVersionUID = 1L;
	
	/**
	 * Keys use Integer rather than int, so an unset id or userId stays null instead of becoming 0.
	 */
	public Integer id;
	public Integer userId;
    public String consignerAddress;//发货地
    public String consigneeAddress;//终点
    public String vehicleModel;//车型参数id
    public String vehicleLong;//车长参数id
	/**
	 * Quantities, prices and counts below are plain Strings, so callers must parse them before
	 * comparing or adding; as text, "10" sorts before "9".
	 */
	public String cargoName;//货物名称 
	public String loadingTonnage;//载重
	public String expectedPrice;//期望价格
	/**
	 * pushType and state are Integer, so null is a third possible value beside the documented 0
	 * and 1.
	 */
	public Integer pushType;//退回状态 0：未退回 1：退回
	public Integer state;//状态 0：未接单 1：已接单
	public String quotenum;//报价数量
	public String isState;//是否短拨
	public String vehicleLongName;//车长名称
	public String vehicleModelName;//车型名称
    public String intentOrderNo;//订车单号
    /**
     * Times are kept as Strings in whatever format the producer wrote; nothing here parses or
     * checks them.
     */
    public String createTime;//意向单生成时间
    public String overTime;//意向单有效时间
    public String stowageTime;//装货时间
    public String ownerCargoPhone;//货主电话
    /**
     * piece through cargoType, and _actionsOpen, have no getter or setter, so they are reached
     * only as public fields.
     */
    public String piece;//件数
    public String consignerPhone;//发货人联系方式
    public String remark;//备注
    public String volume;//体积 
    public String cargoType;//货物类型

	/**
	 * A primitive boolean, so it starts false and cannot be null.
	 */
	public boolean _actionsOpen;//视图流，用于行悬浮使用
    
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getConsignerAddress() {
		return consignerAddress;
	}
	public void setConsignerAddress(String consignerAddress) {
		this.consignerAddress = consignerAddress;
	}
	public String getConsigneeAddress() {
		return consigneeAddress;
	}
	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}
	public String getVehicleModel() {
		return vehicleModel;
	}
	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}
	public String getVehicleLong() {
		return vehicleLong;
	}
	public void setVehicleLong(String vehicleLong) {
		this.vehicleLong = vehicleLong;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public String getLoadingTonnage() {
		return loadingTonnage;
	}
	public void setLoadingTonnage(String loadingTonnage) {
		this.loadingTonnage = loadingTonnage;
	}
	public String getExpectedPrice() {
		return expectedPrice;
	}
	public void setExpectedPrice(String expectedPrice) {
		this.expectedPrice = expectedPrice;
	}
	public Integer getPushType() {
		return pushType;
	}
	public void setPushType(Integer pushType) {
		this.pushType = pushType;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getQuotenum() {
		return quotenum;
	}
	public void setQuotenum(String quotenum) {
		this.quotenum = quotenum;
	}
	public String getIsState() {
		return isState;
	}
	public void setIsState(String isState) {
		this.isState = isState;
	}
	public String getVehicleModelName() {
		return vehicleModelName;
	}
	public void setVehicleModelName(String vehicleModelName) {
		this.vehicleModelName = vehicleModelName;
	}
	public String getVehicleLongName() {
		return vehicleLongName;
	}
	public void setVehicleLongName(String vehicleLongName) {
		this.vehicleLongName = vehicleLongName;
	}
	public String getIntentOrderNo() {
		return intentOrderNo;
	}
	public void setIntentOrderNo(String intentOrderNo) {
		this.intentOrderNo = intentOrderNo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getOverTime() {
		return overTime;
	}
	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}
	public String getStowageTime() {
		return stowageTime;
	}
	public void setStowageTime(String stowageTime) {
		this.stowageTime = stowageTime;
	}
	public String getOwnerCargoPhone() {
		return ownerCargoPhone;
	}
	public void setOwnerCargoPhone(String ownerCargoPhone) {
		this.ownerCargoPhone = ownerCargoPhone;
	}
	
    
    
}
