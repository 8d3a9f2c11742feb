/*
 * Response that returns the transNo produced by a cash withdrawal; the no-argument check returns
 * null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;

public class FetchCashResponse extends BaseResponse {
    private static final long serialVersionUID = -899333058301895933L;

    public String transNo; // 批次交易号

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    /**
     * Returns null, so a response whose transNo is still null passes this method.
     */
    @Override
    public String[] check() {
        return null;
    }

    
}
