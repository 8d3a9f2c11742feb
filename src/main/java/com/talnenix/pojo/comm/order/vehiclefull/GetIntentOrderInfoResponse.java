/*
 * Response that adds a single IntentOrderVehicleFullVo to BaseResponse; the field is public, has a
 * getter and setter, and stays null until it is assigned.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;
import com.talnenix.vo.order.vehiclefull.IntentOrderVehicleFullVo;

public class GetIntentOrderInfoResponse extends BaseResponse{
	
	/**
	 * intentOrderVehicleFullVo
	 */
	public IntentOrderVehicleFullVo intentOrderVehicleFullVo;

	public IntentOrderVehicleFullVo getIntentOrderVehicleFullVo() {
		return intentOrderVehicleFullVo;
	}

	public void setIntentOrderVehicleFullVo(IntentOrderVehicleFullVo intentOrderVehicleFullVo) {
		this.intentOrderVehicleFullVo = intentOrderVehicleFullVo;
	}
}
