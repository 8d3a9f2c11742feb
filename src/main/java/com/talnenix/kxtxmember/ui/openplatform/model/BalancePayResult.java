/*
 * A serializable holder for the payment order number returned by a balance payment, with one
 * private field, a getter and a setter.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

import java.io.Serializable;

/**
 * Description:余额支付
 */
public class BalancePayResult implements Serializable {

    private String paymentOrderNo;

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }
}
