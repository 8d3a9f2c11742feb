/*
 * Response that returns the paymentOrderNo created for a recharge; its no-argument check returns
 * null.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;

public class RechargeResponse extends BaseResponse {
    private static final long serialVersionUID = -4821066187222273770L;
    /**
     * Null until set, because check does not require it.
     */
    public String paymentOrderNo;

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }

    @Override
    public String[] check() {
        return null;
    }

}
