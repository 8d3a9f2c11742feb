/*
 * Request that carries the values for signing off a vehicle order: the order id, a signing-image
 * object, the receipt type, a security number, a collection-money flag and a check code. Each
 * value is a public field with a plain getter and setter. The check method validates none of them.
 */
package com.talnenix.pojo.comm.order.vehiclefull;

import com.talnenix.framework.protocol.BaseRequest;
import com.talnenix.pojo.order.vehiclefull.ImgSignorderPo;

/**
 * 车型完全体-签收运单
 */
public class SignOwnerCarTaskRequest extends BaseRequest {
    public String orderVehicleId;
    /**
     * A nested object that is passed through unchanged; this class neither builds it nor inspects
     * it.
     */
    public ImgSignorderPo imgSignorderPo;
    // 回单方式
    public String receiptType;
    // 安检号
    public String securityNum;
    /**
     * Held as a String rather than a Boolean, and this class places no rule on its content.
     */
    public String isCollectionMoney;//是否代收款
    public String checkCode;//验证码

    public String getOrderVehicleId() {
        return orderVehicleId;
    }

    public void setOrderVehicleId(String orderVehicleId) {
        this.orderVehicleId = orderVehicleId;
    }

    public ImgSignorderPo getImgSignorderPo() {
        return imgSignorderPo;
    }

    public void setImgSignorderPo(ImgSignorderPo imgSignorderPo) {
        this.imgSignorderPo = imgSignorderPo;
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

	public String getIsCollectionMoney() {
		return isCollectionMoney;
	}

	public void setIsCollectionMoney(String isCollectionMoney) {
		this.isCollectionMoney = isCollectionMoney;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

    /**
     * Returns null for any ot and reads no field, so an empty or partial sign-off request is not
     * rejected here.
     */
    @Override
    public String check(String ot) {
        return null;
    }
}
