/*
 * Holds the input for joining as a KX member: a Request with an entry qualification request ID, a
 * VIP user ID, an identity and a region code, all plain strings in public fields with getter and
 * setter pairs, and a Response with no members.
 */
package com.talnenix.account.api.oper;

import java.io.Serializable;

public class JoinKXMember implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No format or presence checks happen here; each setter stores its argument unchanged, and an
     * unset field stays null.
     */
    public static class Request{
        /**
         * 入驻资质认定申请ID
         */
        public String vipQualificationsRequestId;

        /**
         * VIP用户ID
         */
        public String vipUsersId;

        /*
         * 卡芯身份
         */
        public String identityId;


        /**
         * 卡芯地域
         */
        public String addressCode;


        public String getVipQualificationsRequestId() {
            return vipQualificationsRequestId;
        }

        public void setVipQualificationsRequestId(String vipQualificationsRequestId) {
            this.vipQualificationsRequestId = vipQualificationsRequestId;
        }

        public String getVipUsersId() {
            return vipUsersId;
        }

        public void setVipUsersId(String vipUsersId) {
            this.vipUsersId = vipUsersId;
        }

        public String getIdentityId() {
            return identityId;
        }

        public void setIdentityId(String identityId) {
            this.identityId = identityId;
        }

        public String getAddressCode() {
            return addressCode;
        }

        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }


    }

    /**
     * Empty, so callers get no fields back from it.
     */
    public static class Response{

    }


}
