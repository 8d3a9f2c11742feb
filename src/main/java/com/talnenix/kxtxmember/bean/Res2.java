/*
 * Response holder for one family of calls. ok() reports success only when Result is 0, and msg()
 * hands back ErrorMsg unchanged.
 */
package com.talnenix.kxtxmember.bean;

import com.talnenix.kxtxmember.interfaces.IResponse;

/**
 * 解析“启运，发运，到达，送货”接口相关返回.<p/>
 */
public class Res2 implements IResponse {
    public String ErrorCode;
    public String ErrorMsg;
    public int Result;

    @Override
    public boolean ok() {
        return Result == 0;
    }

    @Override
    public String msg() {
        return ErrorMsg;
    }
}
