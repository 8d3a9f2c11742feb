/*
 * Holds one identity verification record as it is returned to the client: the identity and
 * qualification-request ids, the verification type name, a numeric status and four image
 * references. Every field is public and also has a getter and a setter, so code that writes fields
 * directly and code that uses bean accessors share the same state.
 */
package com.talnenix.sysoper.account.businessModel;

/**
 * 返回的身份认证数据
 *
 */
public class Identity {

    public String vipIdentityId;//身份Id
    public String vipQualificationsRequestId;//资质申请Id
    public String name;//认证类型名称
    /**
     * A primitive int, so a record whose status was never set reads as 0 rather than null; the
     * code gives no meaning to any particular value.
     */
    public int status;//状态
    /**
     * The four image fields are plain Strings; nothing here checks their format or whether they
     * are empty.
     */
    public String driversImg;//驾驶证
    public String drivingImg;//行驶证
    public String carImg;//车辆照片
    public String idCardImg;//身份证照片

    public String getVipQualificationsRequestId() {
        return vipQualificationsRequestId;
    }

    public void setVipQualificationsRequestId(String vipQualificationsRequestId) {
        this.vipQualificationsRequestId = vipQualificationsRequestId;
    }

    public String getVipIdentityId() {
        return vipIdentityId;
    }

    public void setVipIdentityId(String vipIdentityId) {
        this.vipIdentityId = vipIdentityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDriversImg() {
        return driversImg;
    }

    public void setDriversImg(String driversImg) {
        this.driversImg = driversImg;
    }

    public String getDrivingImg() {
        return drivingImg;
    }

    public void setDrivingImg(String drivingImg) {
        this.drivingImg = drivingImg;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getIdCardImg() {
        return idCardImg;
    }

    public void setIdCardImg(String idCardImg) {
        this.idCardImg = idCardImg;
    }
}
