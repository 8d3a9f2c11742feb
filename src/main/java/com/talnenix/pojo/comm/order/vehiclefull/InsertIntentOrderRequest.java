/*
 * Request carrying an IntentOrderVehicleFullPo and a check code string; each field is public and
 * also has a getter and setter.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;
import com.talnenix.pojo.order.vehiclefull.IntentOrderVehicleFullPo;

public class InsertIntentOrderRequest extends BaseRequest{

	/**
	 * intentOrderVehicleFullPo
	 */
	public IntentOrderVehicleFullPo intentOrderVehicleFullPo;

	/**
	 * String field with the same name as the checkCode field in InsertCarOrderRequest.
	 */
	public String checkCode;
	/**
	 * Looks at neither field and returns null for any str.
	 */
	@Override
	public String check(String str) {
		
		return null;
	}

	public IntentOrderVehicleFullPo getIntentOrderVehicleFullPo() {
		return intentOrderVehicleFullPo;
	}

	public void setIntentOrderVehicleFullPo(IntentOrderVehicleFullPo intentOrderVehicleFullPo) {
		this.intentOrderVehicleFullPo = intentOrderVehicleFullPo;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
