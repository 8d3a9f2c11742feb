/*
 * Describes one vehicle: plate, owner and driver contacts, credit score, model, length, load,
 * volume, completed-order count, home region, status and whether it is a familiar vehicle. Values
 * are set through setters or through one of two positional constructors that differ only by the
 * vvolume argument. Neither constructor sets dailycity or familiarVehicle, so those stay null and
 * false unless a setter is called.
 */
package com.talnenix.vehicle.businessModel;

import java.io.Serializable;

public class VehicleInfo implements Serializable{

    private String vehiclenum;// 车牌号
    private String vehiclephone;// 车主电话
    private String ownerId;//车主ID
    private String driverPhone;// 司机电话
    private String driverName;// 司机姓名
    private String score;// 车主信用
    private String vehicleModel;// 车型
    private String vehicleLength;// 车长
    private String vload;// 载重
    private String doneCount;// 历史承运完成单数
    private String vfromprovince;//省
    private String vfromcity;//市
    private String vfromarea;//区
    private String status;//车辆状态
    /**
     * Only the fifteen-argument constructor or setVvolume fills it, so the fourteen-argument
     * constructor leaves it null.
     */
    private String vvolume;
    /**
     * Primitive, so it defaults to false and is never null; its getter is named getFamiliarVehicle
     * rather than isFamiliarVehicle, a form JavaBeans tools still accept for a boolean.
     */
    private boolean familiarVehicle;//是否常用车辆

    public String getDailycity() {
        return dailycity;
    }

    public void setDailycity(String dailycity) {
        this.dailycity = dailycity;
    }

    /**
     * Declared among the accessors rather than with the other fields; no constructor sets it, so
     * it is filled only through setDailycity.
     */
    private String dailycity;

    public String getVvolume() {
        return vvolume;
    }

    public void setVvolume(String vvolume) {
        this.vvolume = vvolume;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setFamiliarVehicle(boolean familiarVehicle) {
        this.familiarVehicle = familiarVehicle;
    }

    public boolean getFamiliarVehicle() {
        return familiarVehicle;
    }

    public String getVehiclephone() {
        return vehiclephone;
    }

    public void setVehiclephone(String vehiclephone) {
        this.vehiclephone = vehiclephone;
    }

    public String getVehiclenum() {
        return vehiclenum;
    }

    public void setVehiclenum(String vehiclenum) {
        this.vehiclenum = vehiclenum;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVload() {
        return vload;
    }

    public void setVload(String vload) {
        this.vload = vload;
    }

    public String getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(String doneCount) {
        this.doneCount = doneCount;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Positional constructor of fourteen Strings that starts with ownerId then vehiclephone,
     * unlike the field declaration order; since every parameter is a String, a swapped pair
     * compiles and silently lands in the wrong field. It leaves vvolume and dailycity null and
     * familiarVehicle false.
     */
    public VehicleInfo(String ownerId,String vehiclephone, String vehiclenum, String driverPhone, String driverName, String score, String vehicleModel, String vehicleLength, String vload, String doneCount, String vfromprovince, String vfromcity, String vfromarea, String status) {
        this.ownerId=ownerId;
        this.vehiclephone = vehiclephone;
        this.vehiclenum = vehiclenum;
        this.driverPhone = driverPhone;
        this.driverName = driverName;
        this.score = score;
        this.vehicleModel = vehicleModel;
        this.vehicleLength = vehicleLength;
        this.vload = vload;
        this.doneCount = doneCount;
        this.vfromprovince = vfromprovince;
        this.vfromcity = vfromcity;
        this.vfromarea = vfromarea;
        this.status = status;
    }

    /**
     * Kept explicitly because the other constructors remove the implicit default one; every field
     * then stays at its default until a setter runs.
     */
    public VehicleInfo() {
    }
    /**
     * Same as the fourteen-argument form with vvolume inserted just before status; Java picks the
     * constructor by argument count, so a caller supplying volume must pass it second to last,
     * e.g. (..., vfromarea, vvolume, status).
     */
    public VehicleInfo(String ownerId,String vehiclephone, String vehiclenum, String driverPhone, String driverName, String score, String vehicleModel, String vehicleLength, String vload, String doneCount, String vfromprovince, String vfromcity, String vfromarea, String vvolume,String status) {
        this.ownerId=ownerId;
        this.vehiclephone = vehiclephone;
        this.vehiclenum = vehiclenum;
        this.driverPhone = driverPhone;
        this.driverName = driverName;
        this.score = score;
        this.vehicleModel = vehicleModel;
        this.vehicleLength = vehicleLength;
        this.vload = vload;
        this.doneCount = doneCount;
        this.vfromprovince = vfromprovince;
        this.vfromcity = vfromcity;
        this.vfromarea = vfromarea;
        this.vvolume = vvolume;
        this.status = status;
    }
}
