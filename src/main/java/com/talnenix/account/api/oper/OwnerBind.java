/*
 * Gathers what an owner-binding call sends: four image fields (driver licence, driving licence,
 * vehicle and ID card), a user ID, a certificate type and the VIP qualification request ID. The
 * Request exposes each as a public String field with a matching getter and setter, while the
 * Response declares nothing. The image fields are plain strings, so the class holds whatever text
 * callers put there and does no image handling.
 */
package com.talnenix.account.api.oper;

import java.io.Serializable;

/**
 * 车主绑定
 */
public class OwnerBind implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shares driversImg, userId and vipQualificationsRequestId with DriverBind.Request by name
     * only; the two are unrelated types, so values must be copied field by field to move between
     * them.
     */
    public static class Request{


        /**
         * 司机证照
         */
        public String driversImg;

        /**
         * 车辆行驶执照
         */
        public String drivingImg;


        /**
         * 车辆照片
         */
        public String carImg;

        /**
         * 身份证图片
         */
        public String idCardImg;
        /**
         * 用户ID
         */
        public String userId;


        /**
         * 证书类型
         */
        public String certifyType;

        /**
         * VIP入驻资质认定申请ID
         */
        public String vipQualificationsRequestId;

        public String getVipQualificationsRequestId() {
            return vipQualificationsRequestId;
        }

        public void setVipQualificationsRequestId(String vipQualificationsRequestId) {
            this.vipQualificationsRequestId = vipQualificationsRequestId;
        }

        /**
         * certifyType is free text; no set of allowed values is enforced here.
         */
        public String getCertifyType() {
            return certifyType;
        }

        public void setCertifyType(String certifyType) {
            this.certifyType = certifyType;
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

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


    }

    public static class Response{

    }


}
