/*
 * A plain holder for one vehicle's details: size, load, registration, route, contact phones and
 * quoted freight. Every field is text except expectPrice, an Integer. The fields are public and
 * also have pass-through accessors, so reads and writes by either route act on the same value, and
 * nothing is validated or derived. No code in this class parses, converts or keeps any two fields
 * consistent with each other.
 */
package com.talnenix.kxtxmember.v3.bean.trunk;

/**
 * Vehicle 车辆信息
 */
public class Vehicle {
     public String id; // 车辆id
     public String vehicleNum; // 车牌号
     public String vehicleModel; // 车辆型号
     public String carType; // 车型
     /**
      * vehicleLong and carLong are separate fields. Neither is computed from the other, so they
      * can disagree.
      */
     public String vehicleLong;
     public String carLong; // 车长
     public String carWidth; // 车宽
     public String carHeight; // 车高
     public String tonnage; // 吨位
     public String ratedLoad; // 额定载重
     /**
      * volume and carVolume are stored separately. Nothing here computes a volume from carLong,
      * carWidth or carHeight.
      */
     public String volume;
     public String carVolume; // 车辆长宽高
     public String engineNum;
     public String carFrameNum; // 车架号
     public String insuranceCardNum;
     public String hitchUnit; // 挂靠单位
     public String operateCertificate; // 运营证号
     public String carPicture; // 车辆照片
     public String expectStream; // 行驶路线
     public String assignShareClient;
     /**
      * The date is kept as raw text and is never parsed, so any format the source sends is kept as
      * it is.
      */
     public String carRegisterDate; // 注册日期
     public String freightState;
     public String driverPhone; // 司机手机号
     public String ownerPhone; // 车主手机号
     public String orderNo;
     /**
      * This is the only non-String field. As a boxed Integer it may be null, and unboxing a null
      * into an int throws NullPointerException.
      */
     public Integer expectPrice; // 期望运费
     public String freight; // 运费
     public String msgFreightTime; // 短信报价时间
     public String remark; // 备注
     public String departArea; // 出发地
     public String arriveArea; // 目的地
     /**
      * A flag stored as text rather than a boolean. Callers must compare the string themselves.
      */
     public String isIssue; // 是否有货
     public String expectStreamDepart; // 行驶路线 始发地
     public String expectStreamArrive; // 行驶路线 目的地
     /**
      * Stored as text, like isIssue, with no boolean conversion.
      */
     public String tandemAxle; // 是否双轴

     /**
      * The only constructor. It sets nothing, so every field, including expectPrice, starts as
      * null until a setter or a direct field write fills it.
      */
     public Vehicle() {

     }

     /**
      * Each accessor reads or writes its field directly. Setting null is allowed and nothing is
      * trimmed or checked.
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

     /**
      * Returns the stored volume text unchanged, whatever its units. It does not fall back to
      * carVolume when empty.
      */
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

     /**
      * Like the rest, the id accessor is a pass-through. No uniqueness or format is enforced here.
      */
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
      * May return null when no expected price was set. Callers that need a number must check
      * before unboxing.
      */
     public Integer getExpectPrice() {
          return expectPrice;
     }

     /**
      * Accepts null, which clears the expected price rather than setting it to zero.
      */
     public void setExpectPrice(Integer expectPrice) {
          this.expectPrice = expectPrice;
     }

     /**
      * freight is text while expectPrice is an Integer, so comparing them needs a conversion
      * outside this class.
      */
     public String getFreight() {
          return freight;
     }

     public void setFreight(String freight) {
          this.freight = freight;
     }

     /**
      * The quote time is returned as the raw string that was stored. No time parsing happens here.
      */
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

     /**
      * Returns the raw flag text. Callers decide which values count as true.
      */
     public String getIsIssue() {
          return isIssue;
     }

     public void setIsIssue(String isIssue) {
          this.isIssue = isIssue;
     }

     public String getOwnerPhone() {
          return ownerPhone;
     }

     public void setOwnerPhone(String ownerPhone) {
          this.ownerPhone = ownerPhone;
     }

     /**
      * The route's start and end are stored apart from expectStream, and nothing here joins or
      * splits them.
      */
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

     /**
      * Stores the text as given. Nothing validates it against the expected values.
      */
     public void setTandemAxle(String tandemAxle) {
          this.tandemAxle = tandemAxle;
     }

}
