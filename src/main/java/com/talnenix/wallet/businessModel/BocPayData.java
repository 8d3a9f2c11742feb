/*
 * Carries the fields of one payment order for a bank's direct-pay gateway: merchant code, order
 * number, amount, note, submit time, return page, pay pattern and type, and a signature string.
 * All values are strings that the caller must already format as the gateway expects, because
 * nothing here formats or checks them.
 */
package com.talnenix.wallet.businessModel;

public class BocPayData {
	private String curCode;	//交易币种  //不使用
	private String merchantNo;//商户代码,商户在通联开通的账号
	/**
	 * Text with exactly two decimals, so 12.5 must be set as "12.50"; no formatting happens here.
	 */
	private String orderAmount;//订单金额（保留小数点后2 位） 
	private String orderNo;//订单号（唯一）
	private String orderNote;//订单说明
	/**
	 * Fourteen characters, year through second, with no separators; a different layout is stored
	 * unchanged.
	 */
	private String orderTime;//订单提交时间,格式：yyyyMMddHHmmss，如：19970427133125
	private String orderUrl;//支付完成后跳转的页面
	private String payPattern;//支付模式,只可能是 109 代表 直连支付
	private String payType;//支付方式,只有 00（所有支付方式都支持）, 04：中银WAP ,08：网银 ,33：手机银行 ,32：中银直销支付,00
	private String signData;//签名字符串
	/**
	 * Kept separate from orderNo, so the two numbers are set and read independently.
	 */
	private String paymentOrderNo; //交易订单号
	
	public String getCurCode() {
		return curCode;
	}
	public void setCurCode(String curCode) {
		this.curCode = curCode;
	}
	public String getMerchantNo() {
		return merchantNo;
	}
	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getOrderNote() {
		return orderNote;
	}
	public void setOrderNote(String orderNote) {
		this.orderNote = orderNote;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getOrderUrl() {
		return orderUrl;
	}
	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}
	public String getPayPattern() {
		return payPattern;
	}
	public void setPayPattern(String payPattern) {
		this.payPattern = payPattern;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getSignData() {
		return signData;
	}
	public void setSignData(String signData) {
		this.signData = signData;
	}
	public String getPaymentOrderNo() {
		return paymentOrderNo;
	}
	public void setPaymentOrderNo(String paymentOrderNo) {
		this.paymentOrderNo = paymentOrderNo;
	}
}
