/*
 * A wider form of the vehicle record used inside VehicleTrackVO. It has the same size, load, route
 * and freight fields as Vehicle, minus isIssue, plus a grade, user, driver and owner references
 * and display names. The display names are stored beside their matching codes and are never
 * derived from them, so the two can drift apart. Every field is public and also has a plain
 * accessor, so both routes share one value. expectPrice is the only non-String field.
 */
package com.talnenix.kxtxmember.v3.bean.trunk;

/**
 * With no constructor declared, the default one leaves every field null, so each value has to be
 * filled by a setter or a direct field write.
 */
public class VehicleVo {
     public String id;
     public String orderNo;
     public String vehicleNum;
     public String vehicleModel;
     public String carType;
     public String vehicleLong;
     public String carLong;
     public String carWidth;
     public String carHeight;
     public String tonnage;
     public String ratedLoad;
     public String volume;
     public String carVolume;
     public String engineNum;
     public String carFrameNum;
     public String insuranceCardNum;
     public String hitchUnit;
     public String operateCertificate;
     public String carPicture;
     public String expectStream;
     public String assignShareClient;
     public String carRegisterDate;
     public String freightState;
     public String driverPhone;
     public String ownerPhone;
     /**
      * A boxed Integer that may be null. Unboxing it without a check throws NullPointerException.
      */
     public Integer expectPrice;
     public String freight;
     public String msgFreightTime;
     public String remark;
     public String departArea;
     public String arriveArea;
     public String expectStreamDepart;
     public String expectStreamArrive;
     /**
      * The raw code is kept here, and the readable text is in tandemAxleName further down. Nothing
      * links the two.
      */
     public String tandemAxle; // 是否双轴
     /**
      * The grade is stored as text and never parsed as a number, so sorting or comparing grades
      * needs a conversion by the caller.
      */
     public String synthesizeGrade;
     /**
      * userId, driverId and ownerPhone are separate fields. None is copied from another, so each
      * must be set on its own.
      */
     public String userId;
     public String driverId; // 车主id
     /**
      * driverName and ownerName are independent strings. Setting one does not fill in the other.
      */
     public String driverName;
     /**
      * These three fields hold display text matching vehicleModel, vehicleLong and tandemAxle.
      * Updating a code does not update its name, so both must be set together when they should
      * agree.
      */
     public String vehicleModelName;
     public String vehicleLongName;
     public String tandemAxleName;
     public String ownerName;

     /**
      * Each accessor reads or writes its field with no checks. Null is accepted and returned as
      * stored.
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

     /**
      * Returns the raw vehicleLong value, not the readable vehicleLongName, which has its own
      * getter.
      */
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
      * May return null when no expected price was set, so check it before any arithmetic.
      */
     public Integer getExpectPrice() {
          return expectPrice;
     }

     /**
      * Passing null clears the value rather than storing zero.
      */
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

     /**
      * Returns the stored driver reference exactly as set. No lookup or check against userId
      * happens here.
      */
     public String getDriverId() {
          return driverId;
     }

     public void setDriverId(String driverId) {
          this.driverId = driverId;
     }

     /**
      * Returns the grade text without converting it to a number.
      */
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

     /**
      * Returns the display name only. It is not looked up from vehicleModel, so it is null unless
      * set explicitly.
      */
     public String getVehicleModelName() {
          return vehicleModelName;
     }

     public void setVehicleModelName(String vehicleModelName) {
          this.vehicleModelName = vehicleModelName;
     }

     /**
      * Display text for tandemAxle. It stays null even when the code is set, unless this field is
      * set too.
      */
     public String getTandemAxleName() {
          return tandemAxleName;
     }

     public void setTandemAxleName(String tandemAxleName) {
          this.tandemAxleName = tandemAxleName;
     }

     /**
      * Set separately from vehicleLong and carLong. Reading it never falls back to either of them.
      */
     public String getVehicleLongName() {
          return vehicleLongName;
     }

     public void setVehicleLongName(String vehicleLongName) {
          this.vehicleLongName = vehicleLongName;
     }

     /**
      * The last of the plain accessors. ownerName is independent of driverName and ownerPhone, and
      * nothing keeps them consistent.
      */
     public String getOwnerName() {
          return ownerName;
     }

     public void setOwnerName(String ownerName) {
          this.ownerName = ownerName;
     }
}
