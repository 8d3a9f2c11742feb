/*
 * IModel for balance payment: it hands back the request bean given to its constructor and names
 * OpenPlatBalancePayResponse as the expected reply.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

public class PayBalanceModel<T> implements IModel {

    private T t;

    public PayBalanceModel(T t) {
        this.t = t;
    }

    @Override
    public T getResqBean() {
        return t;
    }

    @Override
    public Class<?> receBean() {
        return OpenPlatBalancePayResponse.class;
    }

    @Override
    public String getResqURL() {
        // A relative path with no host; the caller supplies the base address.
        return  "v300/wallet/gaPay/gaBalancePay" ;
    }
}
