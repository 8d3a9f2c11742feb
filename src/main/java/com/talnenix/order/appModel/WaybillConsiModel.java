/*
 * Holds the sender and receiver details of one waybill: company, person, phone numbers, an address
 * code, and the address split into province, city, area and other text, plus a few receiver-only
 * fields. Fields are private and reached through getters and setters, and two methods join each
 * party's four address parts into one line. The join methods write back into the fields, turning
 * null or empty parts into "". So a part's getter returns null before its join runs and "" after
 * it, and the result depends on what the setters last stored.
 */
package com.talnenix.order.appModel;

import android.text.TextUtils;

public class WaybillConsiModel {

    private String waybillId;
    private String consignerCompanyId;
    private String consignerCompanyName;
    private String consignerName;
    private String consignerTelphone;
    /**
     * The sender has both a mobile and a telephone field, while the receiver side has only
     * consigneeMobile.
     */
    private String consignerMobile;
    /**
     * The address code is kept beside the text parts, but neither join method reads it; the joined
     * address comes only from province, city, area and other.
     */
    private String consignerAddrCode;
    private String consignerAddrProvince;
    private String consignerAddrCity;
    private String consignerAddrArea;
    /**
     * Holds the address text after the area, which getConsignerAddr appends last.
     */
    private String consignerAddrOther;
    private String consigneeCompanyName;
    private String consigneeName;
    private String consigneeMobile;
    private String consigneeAddrCode;
    private String consigneeAddrProvince;
    private String consigneeAddrCity;
    private String consigneeAddrArea;
    private String consigneeAddrOther;
    /**
     * consigneeAddrX and consigneeAddrY are stored as strings and are not part of the joined
     * receiver address.
     */
    private String consigneeAddrX;
    private String consigneeAddrY;
    private String consigneeId;
    private String createTime;

    public String getConsigneeCompanyName() {
        return consigneeCompanyName;
    }

    public void setConsigneeCompanyName(String consigneeCompanyName) {
        this.consigneeCompanyName = consigneeCompanyName;
    }

    public String getConsignerAddrArea() {
        // Returns the raw field, which may be null until getConsignerAddr has run and ""
        // afterwards if it was empty.
        return consignerAddrArea;
    }

    public void setConsignerAddrArea(String consignerAddrArea) {
        this.consignerAddrArea = consignerAddrArea;
    }

    public String getConsigneeId() {
        return consigneeId;
    }

    public void setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsignerCompanyName() {
        return consignerCompanyName;
    }

    public void setConsignerCompanyName(String consignerCompanyName) {
        this.consignerCompanyName = consignerCompanyName;
    }

    public String getConsignerTelphone() {
        return consignerTelphone;
    }

    public void setConsignerTelphone(String consignerTelphone) {
        this.consignerTelphone = consignerTelphone;
    }

    public String getConsignerAddrProvince() {
        // Follows the same rule as the other sender address parts: a null here turns into "" once
        // getConsignerAddr is called.
        return consignerAddrProvince;
    }

    public void setConsignerAddrProvince(String consignerAddrProvince) {
        this.consignerAddrProvince = consignerAddrProvince;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsignerAddrOther() {
        return consignerAddrOther;
    }

    public void setConsignerAddrOther(String consignerAddrOther) {
        this.consignerAddrOther = consignerAddrOther;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getConsignerMobile() {
        return consignerMobile;
    }

    public void setConsignerMobile(String consignerMobile) {
        this.consignerMobile = consignerMobile;
    }

    public String getConsigneeAddrOther() {
        return consigneeAddrOther;
    }

    public void setConsigneeAddrOther(String consigneeAddrOther) {
        // A setter can put null back after a join. The next join call normalizes it again, because
        // each call rechecks every part.
        this.consigneeAddrOther = consigneeAddrOther;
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

    public String getConsignerAddrCity() {
        return consignerAddrCity;
    }

    public void setConsignerAddrCity(String consignerAddrCity) {
        this.consignerAddrCity = consignerAddrCity;
    }

    public String getConsignerName() {
        return consignerName;
    }

    public void setConsignerName(String consignerName) {
        this.consignerName = consignerName;
    }

    public String getConsignerAddrCode() {
        return consignerAddrCode;
    }

    public void setConsignerAddrCode(String consignerAddrCode) {
        this.consignerAddrCode = consignerAddrCode;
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

    public String getConsignerCompanyId() {
        return consignerCompanyId;
    }

    public void setConsignerCompanyId(String consignerCompanyId) {
        this.consignerCompanyId = consignerCompanyId;
    }

    public String getConsigneeAddrProvince() {
        // Like every receiver address part, this returns null or "" depending on whether
        // getConsigneeAddr has run since the field was last set.
        return consigneeAddrProvince;
    }

    public void setConsigneeAddrProvince(String consigneeAddrProvince) {
        this.consigneeAddrProvince = consigneeAddrProvince;
    }

    /**
     * 获取发货人地址
     **/
    public String getConsignerAddr() {

        // TextUtils.isEmpty is true for both null and "", so each missing part is stored back as
        // "" and the concatenation below never prints "null".
        if (TextUtils.isEmpty(this.consignerAddrProvince))
            this.consignerAddrProvince = "";
        if (TextUtils.isEmpty(this.consignerAddrCity))
            this.consignerAddrCity = "";
        if (TextUtils.isEmpty(this.consignerAddrArea))
            this.consignerAddrArea = "";
        if (TextUtils.isEmpty(this.consignerAddrOther))
            this.consignerAddrOther = "";

        // Joins the parts with no separator, in province, city, area, other order. For example
        // province "P", city null, area "A" and other "O" give "PAO", and consignerAddrCity is
        // left as "".
        return this.consignerAddrProvince + this.consignerAddrCity + this.consignerAddrArea + this.consignerAddrOther;
    }

    /**
     * 获取收货人地址
     **/
    public String getConsigneeAddr() {

        // Applies the same normalization on the receiver side, writing "" back into the consignee
        // fields so later getters see it.
        if (TextUtils.isEmpty(this.consigneeAddrProvince))
            this.consigneeAddrProvince = "";
        if (TextUtils.isEmpty(this.consigneeAddrCity))
            this.consigneeAddrCity = "";
        if (TextUtils.isEmpty(this.consigneeAddrArea))
            this.consigneeAddrArea = "";
        if (TextUtils.isEmpty(this.consigneeAddrOther))
            this.consigneeAddrOther = "";

        // Joins the receiver parts in the same order without separators; when all four are missing
        // the result is "" rather than null.
        return this.consigneeAddrProvince + this.consigneeAddrCity + this.consigneeAddrArea + this.consigneeAddrOther;
    }

}
