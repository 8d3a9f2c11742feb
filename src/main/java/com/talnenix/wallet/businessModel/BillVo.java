/*
 * Holds one wallet bill record as plain strings. It covers the trade number with its external and
 * related numbers, the operation and amount types, state, amount and fee, the bank card and asset
 * container involved, and the creation and update times. Every field is a String, so amounts and
 * times pass through exactly as the caller formatted them, and nothing here parses, validates or
 * converts them. Most fields are private with a getter and setter pair. checkState and
 * transferState are public with no accessors, so they are reached only as fields.
 */
package com.talnenix.wallet.businessModel;

public class BillVo {
    private String createTime;      //创建交易时间
    private String operatorType;   //操作类型
    private String amountType;      //操作金额类型
    private String tradeNo;         //交易号
    private String tradeType;       //交易类型
    private String externalId;      //外部交易号
    private String relateId;        //相关交易号
    private String state;           //交易状态
    /**
     * One field serves as both the withdrawal and the recharge amount, so this field alone does
     * not tell which kind it holds. It is kept as text, so no rounding or scale is applied here.
     */
    private String amount;          //提现金额/充值金额
    private String receiveId;      //充值到哪个银行卡的id
    private String bankCardNo;      //我的银行卡号
    private String ownBank;         //我的银行名称
    /**
     * Public and without a getter or setter, unlike its neighbours, so any code that copies or
     * maps this object only through accessors leaves this field and transferState out.
     */
    public String checkState;//对账状态
    public String transferState;//划账状态
    private String userId;
    private String assetsName;//我充值进入了那个容器
    private String updateTime;//充值改变时间
    /**
     * Arrival flag as text, "0" for not arrived and "1" for arrived per the note; null or any
     * other value passes through unchecked.
     */
    private String isArrival;   //是否到账 0：未到账  1：已到账
    private String externalNo;  //外部流水号
    private String  otherUserId;
    private String cardName; //用户的银行别名(备注)

    /**
     * Fee is kept as its own string, apart from amount; nothing here adds or subtracts it, so any
     * net figure is worked out by whoever fills or reads the record.
     */
    private String rechargeFees; //手续费
    private String remark;//备注

    public String getOperatorType() {
        return operatorType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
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

    public String getAssetsName() {
        return assetsName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIsArrival() {
        return isArrival;
    }

    public void setIsArrival(String isArrival) {
        this.isArrival = isArrival;
    }

    public String getExternalNo() {
        return externalNo;
    }

    public void setExternalNo(String externalNo) {
        this.externalNo = externalNo;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getRechargeFees() {
        return rechargeFees;
    }

    public void setRechargeFees(String rechargeFees) {
        this.rechargeFees = rechargeFees;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
