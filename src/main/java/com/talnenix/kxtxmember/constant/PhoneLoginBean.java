/*
 * Data holder for a login response, made up of the user record, a message, a success string, the
 * user's relation record and a list of function rights. Every field is a public String or a nested
 * holder, filled by whatever deserializes the response. @Keep stops shrinking from renaming or
 * removing these classes and fields, so mapping by field name still matches.
 */
package com.talnenix.kxtxmember.constant;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class PhoneLoginBean {

    public LoginData data;
    public String msg;
    /**
     * A String rather than a boolean, so callers compare text instead of testing a flag.
     */
    public String success;
    public UserRelation userRelation;
    public List<Right> userFunction;

    @Keep
    public static class LoginData {

        public String loginName;
        public String regType;
        public String userId;
        public String imgId;
        public String userName;
        public String phoneNumber;
    }

    @Keep
    public static class UserRelation {

        public String id;
        public String userName;
        public String relaLogin;
        public String relaUserid;
        public String relaName;
        public String userId;
        public String pointId;
        public String pointName;
        public String phoneNumber;
        public String hubAddress;
        public String consignerCity;
        public String isDelete;
        public String hubCity;
        public String orgCode;
        public String createTime;
        public String updateTime;
    }

    @Keep
    public static class Right {


        /**
         * Constant codes in the same form as functionCode, so a caller can check whether
         * userFunction holds a given right by comparing strings; the F1, F2 and F3 prefixes group
         * them.
         */
        public static final String SJHCX ="F1001";
        public static final String YDHCX ="F1002";
        public static final String YJCX ="F1003";
        public static final String DDLR ="F1004";
        public static final String XDD ="F1005";
        public static final String SMTM ="F1006";
        public static final String PSDCX ="F2001";
        public static final String YDLR ="F2002";
        public static final String DDZYD ="F2003";
        public static final String WYCJ ="F2004";
        public static final String ZZJY ="F2005";
        public static final String YDGL ="F2006";
        public static final String FBDD ="F2007";
        public static final String CLGL ="F2008";
        public static final String WDRW ="F3001";
        public static final String GZSQ ="F3002";

        public String functionCode;
        public String functionName;
    }
}
