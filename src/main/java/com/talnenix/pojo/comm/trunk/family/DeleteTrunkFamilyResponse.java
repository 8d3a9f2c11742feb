/*
 * Empty response for the trunk-family delete call; its no-argument check returns null.
 */
package com.talnenix.pojo.comm.trunk.family;

import com.talnenix.framework.protocol.BaseResponse;

public class DeleteTrunkFamilyResponse extends BaseResponse {
	private static final long serialVersionUID = -7242038164876642901L;

	@Override
	public String[] check() {
		return null;
	}

}
