/*
 * Request whose check passes jsonstr to checkParams with the single parameter name phoneNum.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

/**
 * 整车首页新意向单和新订单
 */
public class QueryNewOrderRequest extends BaseRequest {
	@Override
	public String check(String jsonstr) {
		String[] strs = {"phoneNum"};
		return super.checkParams(jsonstr, strs);
	}

}
