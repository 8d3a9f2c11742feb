package com.talnenix.kxtxmember.ui.realname.model;

import java.io.Serializable;

public class AuthSubmitVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardImage1;
    private String cardImage2;
    private String cardImageHold;
    private int type;
    private String userId;
    private String realName;
    private String cardNumber;

    public String getCardImage1() {
        return cardImage1;
    }

    public void setCardImage1(String cardImage1) {
        this.cardImage1 = cardImage1;
    }

    public String getCardImage2() {
        return cardImage2;
    }

    public void setCardImage2(String cardImage2) {
        this.cardImage2 = cardImage2;
    }

    public String getCardImageHold() {
        return cardImageHold;
    }

    public void setCardImageHold(String cardImageHold) {
        this.cardImageHold = cardImageHold;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
