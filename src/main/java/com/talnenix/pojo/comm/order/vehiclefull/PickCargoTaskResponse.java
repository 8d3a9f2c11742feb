/*
 * Response that adds two strings, result and securityNum, to BaseResponse; a field named
 * securityNum also appears in SignOrderUnusualRequest.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseResponse;

public class PickCargoTaskResponse extends BaseResponse{
	
	public String result;
	public String securityNum;


	public String getSecurityNum() {
		return securityNum;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
