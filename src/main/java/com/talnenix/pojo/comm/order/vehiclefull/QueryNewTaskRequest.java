/*
 * Request whose check passes jsonstr to checkParams with the single parameter name phoneNum.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;

/**
 * 整车首页可捆绑的运单
 */
public class QueryNewTaskRequest extends BaseRequest {
	@Override
	public String check(String jsonstr) {
		String[] strs = {"phoneNum"};
		return super.checkParams(jsonstr, strs);
	}
}
