package com.talnenix.pojo.order.vehiclefull;

import java.io.Serializable;

public class OrderStateTrackPo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String time;
    public String messages;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }
}
