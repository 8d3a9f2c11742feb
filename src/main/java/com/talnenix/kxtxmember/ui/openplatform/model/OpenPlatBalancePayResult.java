/*
 * A serializable holder with a single payment order number, shaped the same as BalancePayResult,
 * for the open-platform payment response body.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import java.io.Serializable;

/**
 * Description:开放平台余额支付结果
 */
public class OpenPlatBalancePayResult implements Serializable {

    private String paymentOrderNo;

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }
}
