/*
 * Request that withdraws an amount for a user to a chosen card, with an urgency flag and a remark.
 * check names userId, phoneNum, amount and drawCardInfoID for checkParams. That leaves isUrgent
 * and remark outside the named set.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseRequest;

public class FetchCashRequest extends BaseRequest {
    private static final long serialVersionUID = 1438139495901498091L;
    public String userId;

    /**
     * A boxed Double, so it can be null; nothing in this class limits its sign or precision.
     */
    public Double amount;

    /**
     * Starts as false, so it holds a value even when setIsUrgent is never called; the setter can
     * still store null.
     */
    public Boolean isUrgent = false;

    /**
     * Starts as an empty string rather than null; setRemark can replace it with any value,
     * including null.
     */
    public String remark = "";

    public String drawCardInfoID;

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

    public Boolean getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(Boolean isUrgent) {
        this.isUrgent = isUrgent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDrawCardInfoID() {
        return drawCardInfoID;
    }

    public void setDrawCardInfoID(String drawCardInfoID) {
        this.drawCardInfoID = drawCardInfoID;
    }

    @Override
    public String check(String ot) {
        // Passes ot and these four names to the inherited checkParams and returns that result
        // unchanged.
        String str[] = {"userId", "phoneNum", "amount", "drawCardInfoID"};
        return super.checkParams(ot, str);
    }

    
}
