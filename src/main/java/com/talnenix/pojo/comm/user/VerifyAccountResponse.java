/*
 * Response type that adds no fields; its check override returns null instead of an array.
 */
package com.talnenix.pojo.comm.user;

import com.talnenix.framework.protocol.BaseResponse;

public class VerifyAccountResponse extends BaseResponse {

	private static final long serialVersionUID = -8317569777355738248L;

	@Override
	public String[] check() {
		return null;
	}

}
