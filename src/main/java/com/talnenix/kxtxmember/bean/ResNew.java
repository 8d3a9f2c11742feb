/*
 * Response holder that uses the same success-equals-1 rule as Res3 and also meets
 * IResponseWithList. size() always returns 0 and data() always returns null, so it carries no
 * list.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.interfaces.IResponseWithList;

/**
 * 框架post后的返回.<p/>
 */
public class ResNew implements IResponseWithList {

    public int success;
    public String msg;
    public String msgcode;
    public String time;
    public String tracklog;

    @Override
    public boolean ok() {
        return success == 1;
    }

    public String msg() {
        return msg;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object data() {
        return null;
    }
}
