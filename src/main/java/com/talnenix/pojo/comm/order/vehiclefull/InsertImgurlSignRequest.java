/*
 * Request wrapping one ImgSignorderPo object, which is the same type that SignOrderUnusualRequest
 * also carries.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;
import com.talnenix.pojo.order.vehiclefull.ImgSignorderPo;

public class InsertImgurlSignRequest extends BaseRequest{
	/**
	 * ImgSignorderPo
	 */
	public ImgSignorderPo imgSignorderPo;

	/**
	 * Checks no field and returns null for any str.
	 */
	@Override
	public String check(String str) {
		return null;
	}

	public ImgSignorderPo getImgSignorderPo() {
		return imgSignorderPo;
	}

	public void setImgSignorderPo(ImgSignorderPo imgSignorderPo) {
		this.imgSignorderPo = imgSignorderPo;
	}
	
}
