/*
 * Request carrying one intent order number.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

public class GetIntentOrderInfoRequest extends BaseRequest{

	/**
	 * intentOrderNo
	 */
	public String intentOrderNo;
	
	/**
	 * Passes str and a one-name array holding intentOrderNo to the base checkParams, and returns
	 * that call's result unchanged.
	 */
	@Override
	public String check(String str) {
		String[] _str = {"intentOrderNo"};
		return super.checkParams(str, _str);
	}

	public String getIntentOrderNo() {
		return intentOrderNo;
	}

	public void setIntentOrderNo(String intentOrderNo) {
		this.intentOrderNo = intentOrderNo;
	}
}
