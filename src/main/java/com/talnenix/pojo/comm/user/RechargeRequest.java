/*
 * Request that tops up a user's balance by an amount. It carries two integer options with preset
 * values. check names userId, phoneNum and amount for checkParams.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseRequest;

/**
 * 充值请求
 */
public class RechargeRequest extends BaseRequest {

    private static final long serialVersionUID = -6366788435162195759L;
    public String userId;

    public Double amount;

    /**
     * Starts at 1 and keeps that value unless setPaymentType replaces it; as a boxed Integer it
     * can also be set to null.
     */
    public Integer paymentType = 1;

    /**
     * Starts at 0 and, like paymentType, is not among the names that check passes on.
     */
    public Integer inputIsExp = 0;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getInputIsExp() {
        return inputIsExp;
    }

    public void setInputIsExp(Integer inputIsExp) {
        this.inputIsExp = inputIsExp;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String check(String ot) {
        // Passes ot and these three names to the inherited checkParams and returns its result
        // unchanged.
        String str[] = {"userId", "phoneNum", "amount"};
        return super.checkParams(ot, str);
    }

    
}
