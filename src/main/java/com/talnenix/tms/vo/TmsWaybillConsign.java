/*
 * Holds the party details of one waybill, with a consigner side and a consignee side. Each side
 * has an id, telephone, mobile, company id and name, contact name, and an address split into
 * province, city, area, code and a free-text remainder. Every field is a private String passed
 * through unchanged by a plain get/set pair, so nothing is validated, trimmed or defaulted, and
 * each value stays null until set. Only the consignee side has coordinate fields, and waybillId
 * links the record to its waybill.
 */
package com.talnenix.tms.vo;

/**
 * 
 * <pre>
 * 运单收发货人信息
 * </pre>
 */
public class TmsWaybillConsign {
    /**
     * waybillId ties this record to a waybill; TmsWaybillGoodsdetail and TmsWaybillReturnbill
     * carry a waybillId of their own, so the three kinds of record can be matched on it.
     */
    private String waybillId;
    /**
     * The consigner identifier is spelled consigerId, and its accessors follow that spelling, so
     * any mapping by property name must use consigerId exactly.
     */
    private String consigerId;
    /**
     * Telephone and mobile are separate fields on each side, so a caller holding only one number
     * fills one and leaves the other null.
     */
    private String consignerTelphone;
    private String consignerCompanyId;
    private String consignerCompanyName;
    private String consignerName;
    private String consignerMobile;
    /**
     * The address parts are stored separately and never joined here, so any display address must
     * be assembled by the caller from province, city, area and the remaining text.
     */
    private String consignerAddrProvince;
    private String consignerAddrCity;
    private String consignerAddrArea;
    /**
     * The address code is kept as a String, so leading zeros in a code survive unchanged where a
     * numeric type would drop them.
     */
    private String consignerAddrCode;
    private String consignerAddrOther;
    /**
     * The consignee coordinates are strings, not numbers, so any map or distance use must parse
     * them. A null or non-numeric value passes through this class unchecked.
     */
    private String consigneeAddrX;
    private String consigneeAddrY;
    /**
     * The consignee fields from here mirror the consigner fields one for one and in the same
     * order, so code mapping both parties can treat the two sides in parallel.
     */
    private String consigneeId;
    private String consigneeTelphone;
    private String consigneeCompanyId;
    private String consigneeCompanyName;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeAddrProvince;
    private String consigneeAddrCity;
    private String consigneeAddrArea;
    private String consigneeAddrCode;
    private String consigneeAddrOther;
    /**
     * createTime is a String, so its date format is whatever the filling code writes; nothing here
     * parses or checks it.
     */
    private String createTime;    //添加到运输单创建时间
    /**
     * The accessors below store and return the given references directly and perform no checks, so
     * a null passed to a setter is returned as null by the matching getter.
     */
    public String getWaybillId() {
        return waybillId;
    }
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
    public void setConsigneeAddrOther(String consigneeAddrOther) {
        this.consigneeAddrOther = consigneeAddrOther;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
