/*
 * Holds the same three String properties as FrightStandard: carModel, startFare and exceFreight.
 * Any arithmetic on the fares needs the caller to parse them first, and a null value must be
 * handled before parsing.
 */
package com.talnenix.order.tc.model;

public class FrightStandardEsb {
	/**
	 * 车型
	 */
	private String carModel;
	
    /**
     * 起步价
     */
    private String startFare;
    
    /**
     * 每公里费用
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
