/*
 * Request that carries one CargoQuote through a plain getter and setter. Its check returns null
 * for any jsonstr, so unlike the phoneNum requests it passes no parameter names to checkParams.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;
import com.talnenix.pojo.order.vehiclefull.CargoQuote;

public class QuoteCarOrderRequest extends BaseRequest {
	public CargoQuote cargoQuote;

	/**
	 * @return cargoQuote
	 */
	public CargoQuote getCargoQuote() {
		return cargoQuote;
	}

	/**
	 * @param cargoQuote 要设置的 cargoQuote
	 */
	public void setCargoQuote(CargoQuote cargoQuote) {
		this.cargoQuote = cargoQuote;
	}

	@Override
	public String check(String jsonstr) {
		return null;
	}
	
}
