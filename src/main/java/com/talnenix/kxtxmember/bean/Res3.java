/*
 * Response holder where success must equal exactly 1 for ok() to pass. msg() returns the msg
 * field, while msgcode, time and tracklog are only stored.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.interfaces.IResponse;

/**
 * 框架post后的返回.<p/>
 */
public class Res3 implements IResponse {
    public int success;
    public String msg;
    public String msgcode;
    public String time;
    public String tracklog;

    @Override
    public boolean ok() {
        return 1 == success;
    }

    @Override
    public String msg() {
        return msg;
    }
}
