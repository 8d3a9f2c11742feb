/*
 * Response holder whose success flag and message sit in a nested Body, with call metadata kept in
 * Header. ok() and msg() read only body.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.interfaces.IResponse;

/**
 * 用来解析orderDetail接口的返回.<p/>
 */
public class Res5 implements IResponse {
    public Body body;
    public Header header;

    @Override
    public boolean ok() {
        // success is text, so only the exact string "true" passes, and body must already be set
        // before ok() or msg() is called.
        return "true".equals(body.success);
    }

    @Override
    public String msg() {
        return body.msg;
    }

    public static class Header {
        public String properties;
        public String reqSysCode;
        public String serviceCode;
        public String serialNumber;
        public int returnCode;
        public String returnMessage;
        public String exceptionInfo;
    }

    public static class Body {
        public String msg;
        public String msgcode;
        public String success;
    }
}
