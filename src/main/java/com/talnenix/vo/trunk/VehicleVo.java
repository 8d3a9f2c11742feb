/*
 * Holds one truck listing's driver, route, vehicle dimensions, load, pricing and registration
 * details as a serializable bean of private fields, each reached only through its getter and
 * setter. Nothing is computed or validated: every setter stores its argument unchanged, nulls
 * included, and every getter returns the stored value. Almost all values, including ids,
 * measurements and freight, are Strings; expectPrice alone is an Integer, so mapping code must
 * convert types at that one field.
 */
package com.talnenix.vo.trunk;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and data serialized before the change then fails to
 * deserialize.
 */
public class VehicleVo implements Serializable {
	/**
	 * The key is a String here, unlike the Integer id of the intent-order record, so code that
	 * joins the two must convert one side.
	 */
	private String id;//主键
	private String driverPhone;//司机电话
	private String orderNo;//车单号
	private String driverId;//司机id
	private String vehicleNum;//车牌号
	/**
	 * Integer, so it is null when unset, and comparing it with the String freight means parsing
	 * freight first.
	 */
	private Integer expectPrice;//期望价格
	private String msgFreightTime;//期望出车日期
	private String remark;//备注
	private String departArea;//出发地
	private String arriveArea;//到达地
	private String ownerPhone;//货主电话
	private String expectStreamDepart;//预计货源存放地点
	private String expectStreamArrive;//卸货地点
	/**
	 * vehicleModel, vehicleLong and tandemAxle each have a matching ...Name field further down;
	 * each pair is separate storage, so setting one never updates the other and whoever builds the
	 * object must fill both.
	 */
	private String vehicleModel;//车型
	private String carType;//车型名称
	private String vehicleLong;//车长
	/**
	 * Dimensions, tonnage and volume are free text with no unit enforced; compared as Strings they
	 * order by characters, so "12.5" sorts before "9.6".
	 */
	private String carLong;//货车长
	private String carWidth;//货车宽
	private String carHeight;//货车高
	private String tonnage;//预计载重
	private String ratedLoad;//标载
	private String volume;//预计体积
	private String carVolume;//货车体积
	private String freight;//运费
	private String driverName;//司机姓名
	private String tandemAxle;//货车搭板
	/**
	 * userId is a String here, not the Integer used by the intent-order record, so values passed
	 * between the two need conversion.
	 */
	private String userId;
	private String vehicleModelName;
    private String tandemAxleName;
    private String vehicleLongName;
    private String ownerName;
    private String engineNum;// 发动机号
    private String carFrameNum;// 车架号
    private String insuranceCardNum; // 保险凭证编号
    private String hitchUnit;// 挂靠单位
    private String operateCertificate;// 经营许可证编号
    private String carPicture;// 货车照片
    private String expectStream;// 预计货流
    private String assignShareClient;// 指定分享人
    /**
     * synthesizeGrade has no logic attached; it is stored and returned exactly as given.
     */
    private String synthesizeGrade;
    private String freightState; // 货车状态
    /**
     * The registration date stays a String; nothing parses it, so its format is whatever the
     * producer supplied.
     */
    private String carRegisterDate ;//车辆登记
	
	/**
	 * Accessors below follow no field order, but each pairs with its own field of the same name
	 * and type; a new field needs both methods added for bean-based mapping to see it.
	 */
	public String getVehicleNum() {
		return vehicleNum;
	}
	public void setVehicleNum(String vehicleNum) {
		this.vehicleNum = vehicleNum;
	}
	public String getVehicleModel() {
		return vehicleModel;
	}
	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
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
	public String getCarLong() {
		return carLong;
	}
	public void setCarLong(String carLong) {
		this.carLong = carLong;
	}
	public String getCarWidth() {
		return carWidth;
	}
	public void setCarWidth(String carWidth) {
		this.carWidth = carWidth;
	}
	public String getCarHeight() {
		return carHeight;
	}
	public void setCarHeight(String carHeight) {
		this.carHeight = carHeight;
	}
	public String getTonnage() {
		return tonnage;
	}
	public void setTonnage(String tonnage) {
		this.tonnage = tonnage;
	}
	public String getRatedLoad() {
		return ratedLoad;
	}
	public void setRatedLoad(String ratedLoad) {
		this.ratedLoad = ratedLoad;
	}
	public String getVolume() {
		return volume;
	}
	public void setVolume(String volume) {
		this.volume = volume;
	}
	public String getCarVolume() {
		return carVolume;
	}
	public void setCarVolume(String carVolume) {
		this.carVolume = carVolume;
	}
	public String getEngineNum() {
		return engineNum;
	}
	public void setEngineNum(String engineNum) {
		this.engineNum = engineNum;
	}
	public String getCarFrameNum() {
		return carFrameNum;
	}
	public void setCarFrameNum(String carFrameNum) {
		this.carFrameNum = carFrameNum;
	}
	public String getInsuranceCardNum() {
		return insuranceCardNum;
	}
	public void setInsuranceCardNum(String insuranceCardNum) {
		this.insuranceCardNum = insuranceCardNum;
	}
	public String getHitchUnit() {
		return hitchUnit;
	}
	public void setHitchUnit(String hitchUnit) {
		this.hitchUnit = hitchUnit;
	}
	public String getOperateCertificate() {
		return operateCertificate;
	}
	public void setOperateCertificate(String operateCertificate) {
		this.operateCertificate = operateCertificate;
	}
	public String getCarPicture() {
		return carPicture;
	}
	public void setCarPicture(String carPicture) {
		this.carPicture = carPicture;
	}
	public String getExpectStream() {
		return expectStream;
	}
	public void setExpectStream(String expectStream) {
		this.expectStream = expectStream;
	}
	public String getAssignShareClient() {
		return assignShareClient;
	}
	public void setAssignShareClient(String assignShareClient) {
		this.assignShareClient = assignShareClient;
	}
	public String getCarRegisterDate() {
		return carRegisterDate;
	}
	public void setCarRegisterDate(String carRegisterDate) {
		this.carRegisterDate = carRegisterDate;
	}
	public String getFreightState() {
		return freightState;
	}
	public void setFreightState(String freightState) {
		this.freightState = freightState;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDriverPhone() {
		return driverPhone;
	}
	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	/**
	 * The only numeric accessor pair: setExpectPrice accepts null, and unboxing the result of
	 * getExpectPrice into an int would then throw NullPointerException.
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
	public String getOwnerPhone() {
		return ownerPhone;
	}
	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}
	public String getExpectStreamDepart() {
		return expectStreamDepart;
	}
	public void setExpectStreamDepart(String expectStreamDepart) {
		this.expectStreamDepart = expectStreamDepart;
	}
	public String getExpectStreamArrive() {
		return expectStreamArrive;
	}
	public void setExpectStreamArrive(String expectStreamArrive) {
		this.expectStreamArrive = expectStreamArrive;
	}
	public String getTandemAxle() {
		return tandemAxle;
	}
	public void setTandemAxle(String tandemAxle) {
		this.tandemAxle = tandemAxle;
	}
	public String getDriverId() {
		return driverId;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public String getSynthesizeGrade() {
		return synthesizeGrade;
	}
	public void setSynthesizeGrade(String synthesizeGrade) {
		this.synthesizeGrade = synthesizeGrade;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public String getVehicleModelName() {
		return vehicleModelName;
	}
	public void setVehicleModelName(String vehicleModelName) {
		this.vehicleModelName = vehicleModelName;
	}
	public String getTandemAxleName() {
		return tandemAxleName;
	}
	public void setTandemAxleName(String tandemAxleName) {
		this.tandemAxleName = tandemAxleName;
	}
	public String getVehicleLongName() {
		return vehicleLongName;
	}
	public void setVehicleLongName(String vehicleLongName) {
		this.vehicleLongName = vehicleLongName;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

}
