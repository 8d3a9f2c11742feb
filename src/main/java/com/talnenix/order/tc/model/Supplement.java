package com.talnenix.order.tc.model;

import java.io.Serializable;

public class Supplement implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String amount;
    private String state;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
