/*
 * Holds one coupon entry as two BigDecimal amounts, overFee and cutFee, behind plain getters and
 * setters that do no checks, so either may be null.
 */
package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

import java.math.BigDecimal;

public class CouponListItem {
    private BigDecimal overFee;
    private BigDecimal cutFee;

    public BigDecimal getOverFee() {
        return overFee;
    }

    public void setOverFee(BigDecimal overFee) {
        this.overFee = overFee;
    }

    public BigDecimal getCutFee() {
        return cutFee;
    }

    public void setCutFee(BigDecimal cutFee) {
        this.cutFee = cutFee;
    }
}
