/*
 * Request with no fields of its own; its check returns null.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

public class QueryCarriageTaskRequest extends BaseRequest{

	@Override
	public String check(String str) {
		return null;
	}
	
}
