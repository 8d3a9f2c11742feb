/*
 * Holds one row of a pud plan result as plain values. It has no logic beyond get/set pairs, and
 * every value goes in and out unchanged. Most fields are public, so callers can set them directly
 * as well as through their setters. Only createCompanyAddress, isAgentPickUp and oilcardNo are
 * private and reachable just through their accessors. Weight, volume and fee totals are kept as
 * strings, so any arithmetic, rounding or formatting is done by whatever code fills or reads this
 * object.
 */
package com.talnenix.tms.vo;

public class PudPlanResult {
	public String id;
	public String pudplanNo;
	public String pudStatus;
	public String pudPlanTime;
	public String createCompanyName;
	/**
	 * detailNumber is a String, unlike the int counters below, so it holds whatever text the
	 * caller supplies and is null until set rather than zero.
	 */
	public String detailNumber;
	public String weightTotal;
	public String volumeTotal;
	public String vehicleNo;
	public String driverName;
	public String driverTel;
	public String feeTotal;
	public String chargeType;
	public String remark;
	/**
	 * extractNum and dispatchNum start at 0 instead of being left unset, so a result built without
	 * calling their setters reports zero counts and never null.
	 */
	public int extractNum=0;
	public int dispatchNum=0;
	/**
	 * createCompanyPhone is public but also has accessors, so a value written straight to the
	 * field is the same one getCreateCompanyPhone returns.
	 */
	public String createCompanyPhone;
	private String createCompanyAddress;
	/**
	 * isAgentPickUp is an int rather than a boolean, so its getter returns whatever number was
	 * stored, 0 when never set; nothing here gives meaning to any other value or restricts the
	 * range.
	 */
	private int isAgentPickUp;
	private String oilcardNo;


	public String getCreateCompanyPhone() {
		return createCompanyPhone;
	}

	public void setCreateCompanyPhone(String createCompanyPhone) {
		this.createCompanyPhone = createCompanyPhone;
	}

	public String getCreateCompanyAddress() {
		return createCompanyAddress;
	}

	public void setCreateCompanyAddress(String createCompanyAddress) {
		this.createCompanyAddress = createCompanyAddress;
	}

	public int getIsAgentPickUp() {
		return isAgentPickUp;
	}

	public void setIsAgentPickUp(int isAgentPickUp) {
		this.isAgentPickUp = isAgentPickUp;
	}

	public String getOilcardNo() {
		return oilcardNo;
	}

	public void setOilcardNo(String oilcardNo) {
		this.oilcardNo = oilcardNo;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPudplanNo() {
		return pudplanNo;
	}
	public void setPudplanNo(String pudplanNo) {
		this.pudplanNo = pudplanNo;
	}
	public String getPudStatus() {
		return pudStatus;
	}
	public void setPudStatus(String pudStatus) {
		this.pudStatus = pudStatus;
	}
	public String getPudPlanTime() {
		return pudPlanTime;
	}
	public void setPudPlanTime(String pudPlanTime) {
		this.pudPlanTime = pudPlanTime;
	}
	public String getCreateCompanyName() {
		return createCompanyName;
	}
	public void setCreateCompanyName(String createCompanyName) {
		this.createCompanyName = createCompanyName;
	}
	public String getDetailNumber() {
		return detailNumber;
	}
	public void setDetailNumber(String detailNumber) {
		this.detailNumber = detailNumber;
	}
	public String getWeightTotal() {
		return weightTotal;
	}
	public void setWeightTotal(String weightTotal) {
		this.weightTotal = weightTotal;
	}
	public String getVolumeTotal() {
		return volumeTotal;
	}
	public void setVolumeTotal(String volumeTotal) {
		this.volumeTotal = volumeTotal;
	}
	public String getVehicleNo() {
		return vehicleNo;
	}
	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public String getDriverTel() {
		return driverTel;
	}
	public void setDriverTel(String driverTel) {
		this.driverTel = driverTel;
	}
	public String getFeeTotal() {
		return feeTotal;
	}
	public void setFeeTotal(String feeTotal) {
		this.feeTotal = feeTotal;
	}
	public String getChargeType() {
		return chargeType;
	}
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getExtractNum() {
		return extractNum;
	}
	public void setExtractNum(int extractNum) {
		this.extractNum = extractNum;
	}
	public int getDispatchNum() {
		return dispatchNum;
	}
	public void setDispatchNum(int dispatchNum) {
		this.dispatchNum = dispatchNum;
	}
}
