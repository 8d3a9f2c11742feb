package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

public class OrderChange implements Serializable {

    private static final long serialVersionUID = 1L;

    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
