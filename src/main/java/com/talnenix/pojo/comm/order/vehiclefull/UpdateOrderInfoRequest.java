/*
 * Request that bundles an OrderVehicleFullVo and an OrderPay for an order update, exposed only as
 * public fields without accessors.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;
import com.talnenix.pojo.order.vehiclefull.OrderPay;
import com.talnenix.vo.order.vehiclefull.OrderVehicleFullVo;

public class UpdateOrderInfoRequest extends BaseRequest {

    public OrderVehicleFullVo orderVehicleFullVo;
    
    public OrderPay orderPay;

	/**
	 * Returns an empty string for any ot and checks neither field.
	 */
	@Override
	public String check(String ot) {
		return "";
	}

}
