/*
 * Holds a response's message, code, track log, success flag and time as strings. It reports
 * success when success is "1" or "true", and offline when msgcode is "A001".
 */
package com.talnenix.kxtxmember.swkdriver;

public class Res implements IResponse {
    public String msg;
    public String msgcode;
    public String tracklog;
    public String success;
    public String time;

    @Override
    public boolean ok() {
        return success.equals("1") || success.equals("true");
    }

    @Override
    public String msg() {
        return msg;
    }

    @Override
    public boolean isOffline() {
        return msgcode.equals("A001");
    }
}
