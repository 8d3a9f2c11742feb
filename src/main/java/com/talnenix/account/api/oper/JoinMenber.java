/*
 * Defines the data for a member join: the Request pairs the VIP user's phone number with the kxtx
 * name and number, and the Response has no members.
 */
package com.talnenix.account.api.oper;

import java.io.Serializable;

public class JoinMenber implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This phoneNum is separate from the one in BaseRequest, since this Request extends nothing;
     * each accessor only reads or writes its own field.
     */
    public static class Request{
        /**
         * VIP用户电话号码
         */
        public String phoneNum;

        /**
         * 卡芯姓名
         */
        public String kxtxName;

        /*
         * 卡芯号码
         */
        public String kxtxMobile;

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getKxtxName() {
            return kxtxName;
        }

        public void setKxtxName(String kxtxName) {
            this.kxtxName = kxtxName;
        }

        public String getKxtxMobile() {
            return kxtxMobile;
        }

        public void setKxtxMobile(String kxtxMobile) {
            this.kxtxMobile = kxtxMobile;
        }

    }

    public static class Response{

    }


}
