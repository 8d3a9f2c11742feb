/*
 * Holds one return-bill entry for a waybill: status, type code and name, quantity, sign-in time,
 * point and company ids, and a remark, each read and written through a plain accessor with no
 * checks.
 */
package com.talnenix.order.order.model.appModel;

import java.io.Serializable;

public class TmsWaybillReturnbill implements Serializable {

	private String waybillId;
	/**
	 * Status, type and quantity are boxed Integers that start null, so unboxing them to int throws
	 * NullPointerException when unset.
	 */
	private Integer returnbillStatus;
    /**
     * The sign-in time is text with no format enforced here.
     */
    private String returnbillSigninTime;
    private String pointId;
    private String companyId;
    private Integer returnbillType;
    /**
     * Type name is set separately from the type code, so nothing here keeps the two in step.
     */
    private String returnbillTypeName;
    private Integer returnbillQuantity;
    private String returnbillRemark;
	public String getWaybillId() {
		return waybillId;
	}
	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}
	public Integer getReturnbillStatus() {
		return returnbillStatus;
	}
	public void setReturnbillStatus(Integer returnbillStatus) {
		this.returnbillStatus = returnbillStatus;
	}
	public String getReturnbillSigninTime() {
		return returnbillSigninTime;
	}
	public void setReturnbillSigninTime(String returnbillSigninTime) {
		this.returnbillSigninTime = returnbillSigninTime;
	}
	public String getPointId() {
		return pointId;
	}
	public void setPointId(String pointId) {
		this.pointId = pointId;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public Integer getReturnbillType() {
		return returnbillType;
	}
	public void setReturnbillType(Integer returnbillType) {
		this.returnbillType = returnbillType;
	}
	public String getReturnbillTypeName() {
		return returnbillTypeName;
	}
	public void setReturnbillTypeName(String returnbillTypeName) {
		this.returnbillTypeName = returnbillTypeName;
	}
	public Integer getReturnbillQuantity() {
		return returnbillQuantity;
	}
	public void setReturnbillQuantity(Integer returnbillQuantity) {
		this.returnbillQuantity = returnbillQuantity;
	}
	public String getReturnbillRemark() {
		return returnbillRemark;
	}
	public void setReturnbillRemark(String returnbillRemark) {
		this.returnbillRemark = returnbillRemark;
	}

}
