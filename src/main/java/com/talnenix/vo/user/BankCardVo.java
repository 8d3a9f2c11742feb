package com.talnenix.vo.user;

import java.io.Serializable;

public class BankCardVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardName;
    private String reservePhone;
    private String cardId;
    private boolean is_Default;
    private String functionType;
    private String cardNo;
    public String mgr;
    private String certNo;
    private String bankCode;
    private String bankTel;
    private String cardAddress;
    private String ownBank;
    private String userId;
    private String cardType;
    private String quickFlag;
    private String limitDay;
    private String certType;
    private String cardBankNo;
    private String bindId;
    private String phone;
    private String limitSingle;
    private String cardNum;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getReservePhone() {
        return reservePhone;
    }

    public void setReservePhone(String reservePhone) {
        this.reservePhone = reservePhone;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public boolean isIs_Default() {
        return is_Default;
    }

    public void setIs_Default(boolean is_Default) {
        this.is_Default = is_Default;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMgr() {
        return mgr;
    }

    public void setMgr(String mgr) {
        this.mgr = mgr;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankTel() {
        return bankTel;
    }

    public void setBankTel(String bankTel) {
        this.bankTel = bankTel;
    }

    public String getCardAddress() {
        return cardAddress;
    }

    public void setCardAddress(String cardAddress) {
        this.cardAddress = cardAddress;
    }

    public String getOwnBank() {
        return ownBank;
    }

    public void setOwnBank(String ownBank) {
        this.ownBank = ownBank;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getQuickFlag() {
        return quickFlag;
    }

    public void setQuickFlag(String quickFlag) {
        this.quickFlag = quickFlag;
    }

    public String getLimitDay() {
        return limitDay;
    }

    public void setLimitDay(String limitDay) {
        this.limitDay = limitDay;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCardBankNo() {
        return cardBankNo;
    }

    public void setCardBankNo(String cardBankNo) {
        this.cardBankNo = cardBankNo;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLimitSingle() {
        return limitSingle;
    }

    public void setLimitSingle(String limitSingle) {
        this.limitSingle = limitSingle;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
