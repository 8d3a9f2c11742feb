package com.talnenix.kxtxmember.ui.realname.model;

import java.io.Serializable;

public class AuthenticationInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int status;
    private int type;
    private String realName;
    private String cardNumber;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
