/*
 * Holds the sender and receiver details of one waybill as plain strings: for each party an id,
 * phone, mobile, company id and name, person name, and an address split into province, city, area,
 * code and an other part, plus two more consignee address values and the consign, create and
 * update times. Every accessor stores or returns its field without parsing or validation, so times
 * and ids keep whatever text form the caller gave. Setters do not depend on each other and can run
 * in any order.
 */
package com.talnenix.order.order.model.appModel;

import java.io.Serializable;

public class TmsWaybillConsign implements Serializable {

		/**
		 * Times are kept as text with no format enforced here, so comparing or sorting them
		 * depends on the format callers write.
		 */
		private String updateTime;
    private String consignDate;
    private String waybillId;
    /**
     * Spelled consigerId, so its bean property is consigerId; any mapping by property name must
     * use that spelling rather than consignerId.
     */
    private String consigerId;
    /**
     * Telephone and mobile are separate fields; nothing here requires either to be set.
     */
    private String  consignerTelphone;
    private String  consignerCompanyId;
    private String  consignerCompanyName;
    private String  consignerName;
    private String  consignerMobile;
    private String  consignerAddrProvince;
    private String  consignerAddrCity;
    private String  consignerAddrArea;
    private String  consignerAddrCode;
    private String  consignerAddrOther;
    /**
     * Although declared among the consigner fields, these two belong to the consignee by name and
     * are read through getConsigneeAddrX and getConsigneeAddrY.
     */
    private String  consigneeAddrX;
    private String  consigneeAddrY;

	/**
	 * The consignee fields mirror the consigner fields one for one, including the Telphone
	 * spelling, which the bean property names follow.
	 */
	private String consigneeId;
	private String  consigneeTelphone;
	private String  consigneeCompanyId;
	private String  consigneeCompanyName;
	private String  consigneeName;
	private String  consigneeMobile;
	private String consigneeAddrProvince;
	private String consigneeAddrCity;
	private String consigneeAddrArea;
	private String consigneeAddrCode;
	private String consigneeAddrOther;
	/**
	 * Only createTime has a non-null default, and every other field starts null. getCreateTime
	 * also handles this field being null.
	 */
	private String createTime = "";

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getConsignDate() {
		return consignDate;
	}

	public void setConsignDate(String consignDate) {
		this.consignDate = consignDate;
	}
	
	public String getWaybillId() {
		return waybillId;
	}
	/**
	 * Holds the waybill id as text; TmsWaybillGoodsdetail and TmsWaybillReturnbill each declare a
	 * String waybillId too, so records can be matched by it.
	 */
	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}

	public String getConsigerId() {
		return consigerId;
	}
	public void setConsigerId(String consigerId) {
		this.consigerId = consigerId;
	}
	public String getConsignerTelphone() {
		return consignerTelphone;
	}
	public void setConsignerTelphone(String consignerTelphone) {
		this.consignerTelphone = consignerTelphone;
	}
	public String getConsignerCompanyId() {
		return consignerCompanyId;
	}
	public void setConsignerCompanyId(String consignerCompanyId) {
		this.consignerCompanyId = consignerCompanyId;
	}
	public String getConsignerCompanyName() {
		return consignerCompanyName;
	}
	public void setConsignerCompanyName(String consignerCompanyName) {
		this.consignerCompanyName = consignerCompanyName;
	}
	public String getConsignerName() {
		return consignerName;
	}
	public void setConsignerName(String consignerName) {
		this.consignerName = consignerName;
	}
	public String getConsignerMobile() {
		return consignerMobile;
	}
	public void setConsignerMobile(String consignerMobile) {
		this.consignerMobile = consignerMobile;
	}
	public String getConsignerAddrProvince() {
		return consignerAddrProvince;
	}
	public void setConsignerAddrProvince(String consignerAddrProvince) {
		this.consignerAddrProvince = consignerAddrProvince;
	}
	public String getConsignerAddrCity() {
		return consignerAddrCity;
	}
	public void setConsignerAddrCity(String consignerAddrCity) {
		this.consignerAddrCity = consignerAddrCity;
	}
	public String getConsignerAddrArea() {
		return consignerAddrArea;
	}
	public void setConsignerAddrArea(String consignerAddrArea) {
		this.consignerAddrArea = consignerAddrArea;
	}
	public String getConsignerAddrCode() {
		// Returns the stored code text; this class does not derive it from province, city or area,
		// so it can disagree with them.
		return consignerAddrCode;
	}
	public void setConsignerAddrCode(String consignerAddrCode) {
		this.consignerAddrCode = consignerAddrCode;
	}
	public String getConsignerAddrOther() {
		return consignerAddrOther;
	}
	public void setConsignerAddrOther(String consignerAddrOther) {
		this.consignerAddrOther = consignerAddrOther;
	}

	/**
	 * Returned as a string; callers that need a number must parse it and handle null and
	 * non-numeric text.
	 */
	public String getConsigneeAddrX() {
		return consigneeAddrX;
	}

	public void setConsigneeAddrX(String consigneeAddrX) {
		this.consigneeAddrX = consigneeAddrX;
	}

	public String getConsigneeAddrY() {
		return consigneeAddrY;
	}

	public void setConsigneeAddrY(String consigneeAddrY) {
		this.consigneeAddrY = consigneeAddrY;
	}

	public String getConsigneeId() {
		return consigneeId;
	}
	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}
	/**
	 * The property name keeps the field's Telphone spelling, so bean mapping by name sees
	 * consigneeTelphone.
	 */
	public String getConsigneeTelphone() {
		return consigneeTelphone;
	}
	public void setConsigneeTelphone(String consigneeTelphone) {
		this.consigneeTelphone = consigneeTelphone;
	}
	public String getConsigneeCompanyId() {
		return consigneeCompanyId;
	}
	public void setConsigneeCompanyId(String consigneeCompanyId) {
		this.consigneeCompanyId = consigneeCompanyId;
	}
	public String getConsigneeCompanyName() {
		return consigneeCompanyName;
	}
	public void setConsigneeCompanyName(String consigneeCompanyName) {
		this.consigneeCompanyName = consigneeCompanyName;
	}
	public String getConsigneeName() {
		return consigneeName;
	}
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}
	public String getConsigneeMobile() {
		return consigneeMobile;
	}
	public void setConsigneeMobile(String consigneeMobile) {
		this.consigneeMobile = consigneeMobile;
	}
	public String getConsigneeAddrProvince() {
		return consigneeAddrProvince;
	}
	public void setConsigneeAddrProvince(String consigneeAddrProvince) {
		this.consigneeAddrProvince = consigneeAddrProvince;
	}
	public String getConsigneeAddrCity() {
		return consigneeAddrCity;
	}
	public void setConsigneeAddrCity(String consigneeAddrCity) {
		this.consigneeAddrCity = consigneeAddrCity;
	}
	public String getConsigneeAddrArea() {
		return consigneeAddrArea;
	}
	public void setConsigneeAddrArea(String consigneeAddrArea) {
		this.consigneeAddrArea = consigneeAddrArea;
	}
	public String getConsigneeAddrCode() {
		return consigneeAddrCode;
	}
	public void setConsigneeAddrCode(String consigneeAddrCode) {
		this.consigneeAddrCode = consigneeAddrCode;
	}
	public String getConsigneeAddrOther() {
		return consigneeAddrOther;
	}
	/**
	 * No setter trims or normalises its input, so whitespace and empty strings are kept as given.
	 */
	public void setConsigneeAddrOther(String consigneeAddrOther) {
		this.consigneeAddrOther = consigneeAddrOther;
	}
	/**
	 * Calls isEmpty on createTime only when it is not null, so after setCreateTime(null) this
	 * getter returns null.
	 */
	public String getCreateTime() {
		if(createTime != null && !createTime.isEmpty()){
		}

		return createTime;
	}

	/**
	 * An empty string is the unset value. getCreateTime also handles null.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	

}
