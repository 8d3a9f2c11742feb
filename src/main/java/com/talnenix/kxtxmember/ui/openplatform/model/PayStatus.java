package com.talnenix.kxtxmember.ui.openplatform.model;

import java.io.Serializable;

public class PayStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private String payStatus;

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
