/*
 * Carries a freight breakdown as five independent String amounts with plain accessors and no
 * calculation. Nothing here ties freightTotal to startFare, exceFreight or collectionMoney, so a
 * caller who sets one amount must update any others that depend on it.
 */
package com.talnenix.order.tc.model;

/**
 * 运费总金额返回
 */
public class FrightInfo {
	
    /**
     * 运费总额
     */
    private String freightTotal;
    
    
    /**
     * 里程单价
     */
    private String mileageTotal;
    
    /**
     * 起步价
     */
    private String startFare;
    
    /**
     * 超出起步价部分的运费
     */
    private String exceFreight;
    
    /**
     * 代收金额
     */
    private String collectionMoney;
    
	/**
	 * Each accessor only reads or replaces its field; a value is never normalised, so "100" and
	 * "100.00" are stored as given.
	 */
	public String getFreightTotal() {
		return freightTotal;
	}

	public void setFreightTotal(String freightTotal) {
		this.freightTotal = freightTotal;
	}

	public String getMileageTotal() {
		return mileageTotal;
	}

	public void setMileageTotal(String mileageTotal) {
		this.mileageTotal = mileageTotal;
	}

	public String getStartFare() {
		return startFare;
	}

	public void setStartFare(String startFare) {
		this.startFare = startFare;
	}

	public String getExceFreight() {
		return exceFreight;
	}

	public void setExceFreight(String exceFreight) {
		this.exceFreight = exceFreight;
	}

	public String getCollectionMoney() {
		return collectionMoney;
	}

	public void setCollectionMoney(String collectionMoney) {
		this.collectionMoney = collectionMoney;
	}
    
    
}
