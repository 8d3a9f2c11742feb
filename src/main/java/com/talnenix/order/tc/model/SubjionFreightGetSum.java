/*
 * Pairs an order id with a single charge string, both starting as null. No summing happens here,
 * so whoever fills addCharge must supply the total already computed.
 */
package com.talnenix.order.tc.model;

public class SubjionFreightGetSum {

    private String orderInfoId;

    /**
     * 附加运费
     */
    private String addCharge;

    public String getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public String getAddCharge() {
        return addCharge;
    }

    public void setAddCharge(String addCharge) {
        this.addCharge = addCharge;
    }
}
