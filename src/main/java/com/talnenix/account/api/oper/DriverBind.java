/*
 * Carries the fields of a driver-binding call: a Request with a user ID, a driver licence image
 * and a VIP qualification request ID, each a public String field that also has a getter and
 * setter, next to a Response with no members.
 */
package com.talnenix.account.api.oper;

import java.io.Serializable;

/**
 * 司机绑定
 */
public class DriverBind implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing here checks the fields; each setter just stores its argument, so an unset field
     * stays null.
     */
    public static class Request{
        /**
         * 用户ID
         */
        public String userId;

        /**
         * 司机证照
         */
        public String driversImg;
        /**
         * VIP入驻资质认定申请ID
         */
        public String vipQualificationsRequestId;

        public String getDriversImg() {
            return driversImg;
        }
        public void setDriversImg(String driversImg) {
            this.driversImg = driversImg;
        }
        public String getUserId() {
            return userId;
        }
        public void setUserId(String userId) {
            this.userId = userId;
        }
        public String getVipQualificationsRequestId() {
            return vipQualificationsRequestId;
        }
        public void setVipQualificationsRequestId(String vipQualificationsRequestId) {
            this.vipQualificationsRequestId = vipQualificationsRequestId;
        }


    }

    /**
     * Declares no members, so the reply carries no data through this type.
     */
    public static class Response{

    }


}
