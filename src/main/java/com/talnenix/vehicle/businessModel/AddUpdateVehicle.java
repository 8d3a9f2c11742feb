/*
 * Data carrier for adding or updating a vehicle. Request holds the vehicle's own attributes
 * (plate, size, load, volume, engine and frame numbers, pictures, route areas, work hours)
 * together with its owner, model, drivers, trailers and the driver ids to remove. Several state
 * fields start with default codes, so a newly built request already carries them unless a setter
 * or direct assignment replaces them. Most fields are public and also have accessors, so they can
 * be read or written either way. Response declares no members.
 */
package com.talnenix.vehicle.businessModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增和更新车辆
 * 
 */
public class AddUpdateVehicle implements Serializable {

    /**
     * Fixed serialization version for the outer class; changing it stops earlier serialized forms
     * of this class from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds every value sent when a vehicle is created or changed; nothing here checks that
     * required values are present.
     */
    public static class Request {

        private String belongCityCode;
        private String startWork;
        private String endWork;
        private String workStatus;
        private String isCityDis;
        /**
         * Public and also exposed through accessors; the list is stored and returned as the same
         * reference, and it stays null unless something assigns it.
         */
        public ArrayList<String> delDriverIds;
        /**
         * 认证 0未认证 1审核中 2已认证
         */
        public String authencatioinState = "0";
        /**
         * 调度
         */
        public String transportState = "0";

        /**
         * Starts as "1" on every new request; only an explicit set or assignment changes it.
         */
        public String source = "1";
        /**
         * Starts as "0" on every new request, in the same way as the state defaults above.
         */
        public String deleteFlg = "0";
        public String regTime;
        public String vdirvelicno;
        public String remark;

        /**
         * 车辆所属于
         */
        public OwnerInfo ownerInfo;
        /**
         * 车辆型号
         */
        public VehicleModelInfo vehicleModelInfo;
        /**
         * 司机
         */
        public List<DriverInfo> driverInfoList;
        /**
         * 挂车
         */
        public List<Trailer> trailerList;
        /**
         * Both the id and the plate are public fields without defaults, so they are null on a new
         * request until assigned.
         */
        public String vehicleId;
        public String vehicleNum;

        /**
         * Being an int, plateType reads as 0 when never set, whereas the String fields read as
         * null.
         */
        private int plateType;
        private String licenceNo;
        /**
         * The v-prefixed fields use accessors that keep the lowercase v, for example getvPhone and
         * setvPhone.
         */
        public String vPhone;
        public String vWide;
        public String vHeight;
        public String vLoad;
        public String vVolume;// 货车体积
        public String validateCode;
        public String vEnginNum;
        public String vFrameNum;
        public String vPic;
        public String vDirveLicPic;
        public String vFromProvince;
        public String vFromCity;
        public String vFromArea;
        public String vToProvince;
        public String vToCity;
        public String vToArea;
        /**
         * authorise has no getter or setter, so it is reachable only as a public field.
         */
        public String authorise;// 是否授权定位

        public String getBelongCityCode() {
            return belongCityCode;
        }

        public void setBelongCityCode(String belongCityCode) {
            this.belongCityCode = belongCityCode;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public ArrayList<String> getDelDriverIds() {
            return delDriverIds;
        }

        public void setDelDriverIds(ArrayList<String> delDriverIds) {
            this.delDriverIds = delDriverIds;
        }

        public String getIsCityDis() {
            return isCityDis;
        }

        public void setIsCityDis(String isCityDis) {
            this.isCityDis = isCityDis;
        }

        public String getStartWork() {
            return startWork;
        }

        public void setStartWork(String startWork) {
            this.startWork = startWork;
        }

        public String getEndWork() {
            return endWork;
        }

        public void setEndWork(String endWork) {
            this.endWork = endWork;
        }

        public String getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }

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

        /**
         * Returns the stored list; a caller that adds to it changes this request's drivers
         * directly.
         */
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
         * Returns "0" unless changed, because of the field's initial value.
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

        public String getAuthencatioinState() {
            return authencatioinState;
        }

        public void setAuthencatioinState(String authencatioinState) {
            this.authencatioinState = authencatioinState;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        /**
         * Returns 0 when setPlateType was never called.
         */
        public int getPlateType() {
            return plateType;
        }

        public void setPlateType(int plateType) {
            this.plateType = plateType;
        }

        public String getLicenceNo() {
            return licenceNo;
        }

        public void setLicenceNo(String licenceNo) {
            this.licenceNo = licenceNo;
        }

    }

    /**
     * Declares no fields or methods.
     */
    public static class Response {

    }
}
