/*
 * Request that carries a single cargoEntiretyId string through a plain getter and setter. Its
 * check returns null for any jsonstr, so that id is not passed to checkParams.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

public class QuoteOwnerListRequest extends BaseRequest {
	public String cargoEntiretyId;
	

	/**
	 * @return cargoEntiretyId
	 */
	public String getCargoEntiretyId() {
		return cargoEntiretyId;
	}

	/**
	 * @param cargoEntiretyId 要设置的 cargoEntiretyId
	 */
	public void setCargoEntiretyId(String cargoEntiretyId) {
		this.cargoEntiretyId = cargoEntiretyId;
	}

	@Override
	public String check(String jsonstr) {
		return null;
	}
}
