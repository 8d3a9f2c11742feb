/*
 * Pairs a car model with two fare values, all kept as unparsed text. Its three property names
 * match FrightStandardEsb exactly, so a copy that matches properties by name moves every field
 * between the two.
 */
package com.talnenix.order.tc.model;

/**
 * 运费标准及收取的标准
 */
public class FrightStandard {
	/**
	 * 车型
	 */
	private String carModel;
	
    /**
     * 起步价
     */
    private String startFare;
    
    /**
     * 每超出多少公里设置
     */
    private String exceFreight;

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getExceFreight() {
		return exceFreight;
	}

	public void setExceFreight(String exceFreight) {
		this.exceFreight = exceFreight;
	}

	public String getStartFare() {
		return startFare;
	}

	public void setStartFare(String startFare) {
		this.startFare = startFare;
	}
    
	
}
