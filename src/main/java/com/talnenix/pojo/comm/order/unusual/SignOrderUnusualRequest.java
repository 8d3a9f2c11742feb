/*
 * Request object on BaseRequest that holds an order vehicle id, a receipt type and a security
 * number as strings, plus one TOrderUnusual and one ImgSignorderPo object; every field is public
 * and also has a getter and setter.
 */
package com.talnenix.pojo.comm.order.unusual;

import com.talnenix.framework.protocol.BaseRequest;
import com.talnenix.pojo.order.vehiclefull.ImgSignorderPo;
import com.talnenix.vo.order.unusual.TOrderUnusual;

public class SignOrderUnusualRequest extends BaseRequest {
	/**
	 * orderVehicleId
	 */
	public String orderVehicleId;
	/**
	 * receiptType
	 */
	public String receiptType;
	/**
	 * securityNum
	 */
	public String securityNum;
	/**
	 * tOrderUnusual
	 */
	public TOrderUnusual tOrderUnusual;
	/**
	 * ImgSignorderPo
	 */
	public ImgSignorderPo imgSignorderPo;

	public String getOrderVehicleId() {
		return orderVehicleId;
	}

	public void setOrderVehicleId(String orderVehicleId) {
		this.orderVehicleId = orderVehicleId;
	}

	public String getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	public String getSecurityNum() {
		return securityNum;
	}

	public void setSecurityNum(String securityNum) {
		this.securityNum = securityNum;
	}

	/**
	 * The accessor names keep the field's lowercase t right after get and set, so they read
	 * gettOrderUnusual and settOrderUnusual.
	 */
	public TOrderUnusual gettOrderUnusual() {
		return tOrderUnusual;
	}

	public void settOrderUnusual(TOrderUnusual tOrderUnusual) {
		this.tOrderUnusual = tOrderUnusual;
	}

	public ImgSignorderPo getImgSignorderPo() {
		return imgSignorderPo;
	}

	public void setImgSignorderPo(ImgSignorderPo imgSignorderPo) {
		this.imgSignorderPo = imgSignorderPo;
	}

	/**
	 * Looks at no field and returns null for any str.
	 */
	@Override
	public String check(String str) {
		return null;
	}
}
