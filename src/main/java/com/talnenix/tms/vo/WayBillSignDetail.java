/*
 * Holds the sign-off record for one waybill: signer and time, signing status and type, pickup-card
 * details, exception and payment flags, collected amounts, return-bill data, and a list of image
 * entries in the nested signImg type. Values pass through the accessors unchanged with no checks.
 * Unset int fields read 0, unset booleans read false, and other fields read null.
 */
package com.talnenix.tms.vo;

import java.util.List;

public class WayBillSignDetail {
	/**
	 * 标识
	 */
	private String id;
	/**
	 * 运单号
	 */
	private String waybillNo;
	/**
	 * 运单标识
	 */
	private String waybillId;
	/**
	 * 签收人
	 */
	private String signer;
	/**
	 * 签收状态： 0：未签收，1：已签收
	 */
	private int signStat;
	/**
	 * 是否签收异常 （破损、灭失）
	 */
	private boolean signException;
	/**
	 * 签单异常描述
	 */
	private String descExcepton;
	/**
	 * 签单类型 0：水单只，1：本签单
	 */
	private int signType;
	/**
	 * 提货卡类型 0：无提货卡，1：提货磁卡，2、提货卡片
	 */
	private int cardType;
	/**
	 * 提货卡卡号
	 */
	private String cardNo;
	/**
	 * 签收时间
	 */
	private String signTime;
	/**
	 * 签收收单数量
	 */
	private int imgNum;
	/**
	 * 是否有收款异常
	 */
	private boolean chargeUp;
	/**
	 * 签收货款
	 */
	private String chargePayment;
	/**
	 * 创建人标识
	 */
	private String createrId;
	/**
	 * 创建人
	 */
	private String createrName;
	/**
	 * 签收备注
	 */
	private String remark;
	/**
	 * 承运商网点
	 */
	private String carrierPointId;
	/**
	 * 承运商公司
	 */
	private String carrierCompanyId;
	
	/**
	 * 货款
	 */
	private String goodsPayment;
	/**
	 * 到付
	 */
	private String arrivePayment;
	
	//---------------------收退
	/**
	 * 收退类型：1：运    2：货   1+2：运+货
	 */
	private int returnbillType;
	/**
	 * 收退数量
	 */
	private int returnbillQuantity;

	/**
	 * 收退备注
	 */
	private String returnbillRemark;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWaybillNo() {
		return waybillNo;
	}
	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}
	public String getWaybillId() {
		return waybillId;
	}
	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}
	public String getSigner() {
		return signer;
	}
	public void setSigner(String signer) {
		this.signer = signer;
	}
	/**
	 * A record whose status was never set returns 0, which the field comment treats as not signed,
	 * so an empty record looks unsigned rather than invalid.
	 */
	public int getSignStat() {
		return signStat;
	}
	public void setSignStat(int signStat) {
		this.signStat = signStat;
	}
	/**
	 * The boolean getter uses the is prefix, so under JavaBeans naming the property is
	 * signException; the same holds for isChargeUp and chargeUp.
	 */
	public boolean isSignException() {
		return signException;
	}
	public void setSignException(boolean signException) {
		this.signException = signException;
	}
	public String getDescExcepton() {
		return descExcepton;
	}
	public void setDescExcepton(String descExcepton) {
		this.descExcepton = descExcepton;
	}
	public int getSignType() {
		return signType;
	}
	public void setSignType(int signType) {
		this.signType = signType;
	}
	public int getCardType() {
		return cardType;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getSignTime() {
		return signTime;
	}
	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}
	/**
	 * imgNum is stored apart from imgs, and nothing here keeps it equal to imgs.size(), so a
	 * caller that adds images must update both.
	 */
	public int getImgNum() {
		return imgNum;
	}
	public void setImgNum(int imgNum) {
		this.imgNum = imgNum;
	}
	public boolean isChargeUp() {
		return chargeUp;
	}
	public void setChargeUp(boolean chargeUp) {
		this.chargeUp = chargeUp;
	}
	public String getChargePayment() {
		return chargePayment;
	}
	public void setChargePayment(String chargePayment) {
		this.chargePayment = chargePayment;
	}
	public String getCreaterId() {
		return createrId;
	}
	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}
	public String getCreaterName() {
		return createrName;
	}
	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCarrierPointId() {
		return carrierPointId;
	}
	public void setCarrierPointId(String carrierPointId) {
		this.carrierPointId = carrierPointId;
	}
	public String getCarrierCompanyId() {
		return carrierCompanyId;
	}
	public void setCarrierCompanyId(String carrierCompanyId) {
		this.carrierCompanyId = carrierCompanyId;
	}
	public String getGoodsPayment() {
		return goodsPayment;
	}
	public void setGoodsPayment(String goodsPayment) {
		this.goodsPayment = goodsPayment;
	}
	public String getArrivePayment() {
		return arrivePayment;
	}
	public void setArrivePayment(String arrivePayment) {
		this.arrivePayment = arrivePayment;
	}
	/**
	 * Because the field is an int, the combined case written in the field comment as 1+2 can only
	 * be held as 3; any other int is also accepted without a check.
	 */
	public int getReturnbillType() {
		return returnbillType;
	}
	public void setReturnbillType(int returnbillType) {
		this.returnbillType = returnbillType;
	}
	public int getReturnbillQuantity() {
		return returnbillQuantity;
	}
	public void setReturnbillQuantity(int returnbillQuantity) {
		this.returnbillQuantity = returnbillQuantity;
	}
	public String getReturnbillRemark() {
		return returnbillRemark;
	}
	public void setReturnbillRemark(String returnbillRemark) {
		this.returnbillRemark = returnbillRemark;
	}
	
	/**
	 * Its place below the accessors has no effect in Java. It is null until setImgs is called, and
	 * setImgs keeps the caller's list itself, not a copy.
	 */
	private List<signImg> imgs;
	
	public List<signImg> getImgs() {
		return imgs;
	}
	public void setImgs(List<signImg> imgs) {
		this.imgs = imgs;
	}
	/**
	 * A static nested holder with no link to the enclosing record, so it can be created on its
	 * own; type reads 0 when unset and has no meaning assigned in this class.
	 */
	public static class signImg{
		private String img;
		private int type;
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getImg() {
			return img;
		}
		public void setImg(String img) {
			this.img = img;
		}
	}
}
