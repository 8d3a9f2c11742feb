/*
 * Holds one goods line of a waybill: the waybill and goods ids, name, package type, quantity,
 * weight and volume with their prices, type id and name, declared price and insurance fee. Every
 * accessor stores or returns its field unchanged, with no parsing or arithmetic, so no total or
 * fee is computed here.
 */
package com.talnenix.order.order.model.appModel;

import java.io.Serializable;

public class TmsWaybillGoodsdetail implements Serializable {

	private String waybillId;
    private String goodsId;
    private String goodsName;
    private String goodsPackageType;
    /**
     * The only numeric field is a boxed Integer that starts null; unboxing it into an int throws
     * NullPointerException when unset.
     */
    private Integer goodsQuantity;
    /**
     * Weight, volume and their prices are text, so any charge built from them needs the caller to
     * parse and multiply, handling null and bad input.
     */
    private String goodsWeight;
    private String weightPrice;
    private String goodsVolume;
    private String volumePrice;
    private String goodsTypeId;
    private String goodsType;
    /**
     * Spelled goodsDecaredPrice, so its bean property keeps that spelling for any mapping by name.
     */
    private String goodsDecaredPrice;
    private String goodsInsuranceFee;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	public String getWaybillId() {
		return waybillId;
	}

	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsPackageType() {
		return goodsPackageType;
	}

	public void setGoodsPackageType(String goodsPackageType) {
		this.goodsPackageType = goodsPackageType;
	}

	public Integer getGoodsQuantity() {
		return goodsQuantity;
	}

	public void setGoodsQuantity(Integer goodsQuantity) {
		this.goodsQuantity = goodsQuantity;
	}

	public String getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public String getWeightPrice() {
		return weightPrice;
	}

	public void setWeightPrice(String weightPrice) {
		this.weightPrice = weightPrice;
	}

	public String getGoodsVolume() {
		return goodsVolume;
	}

	public void setGoodsVolume(String goodsVolume) {
		this.goodsVolume = goodsVolume;
	}

	public String getVolumePrice() {
		return volumePrice;
	}

	public void setVolumePrice(String volumePrice) {
		this.volumePrice = volumePrice;
	}

	public String getGoodsTypeId() {
		return goodsTypeId;
	}

	public void setGoodsTypeId(String goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getGoodsDecaredPrice() {
		return goodsDecaredPrice;
	}

	public void setGoodsDecaredPrice(String goodsDecaredPrice) {
		this.goodsDecaredPrice = goodsDecaredPrice;
	}

	public String getGoodsInsuranceFee() {
		return goodsInsuranceFee;
	}

	public void setGoodsInsuranceFee(String goodsInsuranceFee) {
		this.goodsInsuranceFee = goodsInsuranceFee;
	}
	

}
