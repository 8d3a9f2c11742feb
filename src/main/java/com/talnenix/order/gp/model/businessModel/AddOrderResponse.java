package com.talnenix.order.gp.model.businessModel;

import java.io.Serializable;

public class AddOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
