package com.talnenix.order.gp.model.businessModel;

import java.io.Serializable;

public class SupplementPo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String money;
    private String createTime;
    private String payStatus;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
