/*
 * IResponseWithList holder that counts a code of 10000 as success. size() always returns 0 and
 * data() always returns null.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.interfaces.IResponseWithList;

public class ResponseAppNew implements IResponseWithList {
    private int code;
    private String msg;

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Object data() {
        return null;
    }
    @Override
    public boolean ok() {
        return code == 10000;
    }
}
