/*
 * Carries a record of trade and settlement details as a plain mutable bean. All of its fields are
 * Strings, read and written through one-line accessors with no validation or conversion. Every
 * field here also exists in SettlementVo with the same name and type, so a value can pass from one
 * class's getter to the other's setter unchanged. Unlike SettlementVo, this class does not
 * implement Serializable, so it cannot go through Java object serialization as it stands.
 */
package com.talnenix.wallet.businessModel;

/**
 * The implicit no-argument constructor is the only one, so instances start with every field null
 * and are filled through setters in any order.
 */
public class TranCostVo {
  private String tradeBillType;//交易单据类型
    private String tradeType;
    private String tradeDate;
    private String tradeBillNo;//交易单据号
    private String continuePerson;//继续承运人
    private String consignCustomer;//代理人
    private String consignPerson;//托运人
    private String driver;//司机
    private String carOwnerName;//车主名称
    private String vehicleNumber;//车牌号
    /**
     * balanceAmount, settledBalanceAmount and lossesAmount are text, so comparing or summing them
     * needs parsing by the caller; the class keeps no relation between them.
     */
    private String balanceAmount;//  交易金额
    /**
     * Stored as given; this class fixes no list of allowed status values.
     */
    private String balanceStatus;//结算状态
    private String lossesFeeType;//货损理赔单
    private String arrivePayment;//到付
    private String goodsPayment;//货款
    private String paymentMode;//付款方式
    private String lossesMode;//理赔方式
    private String sysSource;//业务渠道
    /**
     * The flag is a String, not a boolean, so any marker a caller uses is kept verbatim, and null
     * means it was never set.
     */
    private String isSupplementBill;//补单标志
    private String lossesAmount;
    private String settledBalanceAmount;//已付

   /**
    * Getters return the stored reference, and Strings are immutable, so callers cannot change this
    * object through a returned value.
    */
   public String getTradeBillType() {
        return tradeBillType;
    }

    public void setTradeBillType(String tradeBillType) {
        this.tradeBillType = tradeBillType;
    }

    public String getTradeBillNo() {
        return tradeBillNo;
    }

    public void setTradeBillNo(String tradeBillNo) {
        this.tradeBillNo = tradeBillNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getContinuePerson() {
        return continuePerson;
    }

    public void setContinuePerson(String continuePerson) {
        this.continuePerson = continuePerson;
    }

    public String getConsignCustomer() {
        return consignCustomer;
    }

    public void setConsignCustomer(String consignCustomer) {
        this.consignCustomer = consignCustomer;
    }

    public String getConsignPerson() {
        return consignPerson;
    }

    public void setConsignPerson(String consignPerson) {
        this.consignPerson = consignPerson;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getLossesFeeType() {
        return lossesFeeType;
    }

    public void setLossesFeeType(String lossesFeeType) {
        this.lossesFeeType = lossesFeeType;
    }

    public String getLossesAmount() {
        return lossesAmount;
    }

    public void setLossesAmount(String lossesAmount) {
        this.lossesAmount = lossesAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getSettledBalanceAmount() {
        return settledBalanceAmount;
    }

    public void setSettledBalanceAmount(String settledBalanceAmount) {
        this.settledBalanceAmount = settledBalanceAmount;
    }

    public String getArrivePayment() {
        return arrivePayment;
    }

    public void setArrivePayment(String arrivePayment) {
        this.arrivePayment = arrivePayment;
    }

    public String getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getBalanceStatus() {
        return balanceStatus;
    }

    public void setBalanceStatus(String balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

    public String getLossesMode() {
        return lossesMode;
    }

    public void setLossesMode(String lossesMode) {
        this.lossesMode = lossesMode;
    }

    public String getSysSource() {
        return sysSource;
    }

    public void setSysSource(String sysSource) {
        this.sysSource = sysSource;
    }

    public String getIsSupplementBill() {
        return isSupplementBill;
    }

    /**
     * Like every setter here, it assigns the argument as is, so passing null clears the field.
     */
    public void setIsSupplementBill(String isSupplementBill) {
        this.isSupplementBill = isSupplementBill;
    }
}
