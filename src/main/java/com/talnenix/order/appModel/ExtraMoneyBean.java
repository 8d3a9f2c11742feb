package com.talnenix.order.appModel;

import java.io.Serializable;

public class ExtraMoneyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private ExtraMoneyItem newOrderFlow;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ExtraMoneyItem getNewOrderFlow() {
        return newOrderFlow;
    }

    public void setNewOrderFlow(ExtraMoneyItem newOrderFlow) {
        this.newOrderFlow = newOrderFlow;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
