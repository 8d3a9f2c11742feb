/*
 * Serializable response holder for a task list reply. Unlike Res2, ok() passes only when Result
 * equals 1, so a Result of 0 counts as failure here.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.interfaces.IResponse;

import java.io.Serializable;

/**
 * 获取任务列表的返回<p/>
 */
public class Res4 implements IResponse, Serializable {
    private static final long serialVersionUID = -565743347948303929L;
    public int Result;
    public String ErrorCode;
    public String ErrorMsg;

    @Override
    public boolean ok() {
        return 1 == Result;
    }

    @Override
    public String msg() {
        return ErrorMsg;
    }
}
