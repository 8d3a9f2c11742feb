/*
 * Request whose check returns null for any jsonstr it receives.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

public class QuerySignTaskRequest extends BaseRequest {
	
	@Override
	public String check(String jsonstr) {
		return null;
	}

}
