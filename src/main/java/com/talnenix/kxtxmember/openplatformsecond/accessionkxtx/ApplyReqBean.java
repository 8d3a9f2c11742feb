/*
 * Plain request bean for a shop application that holds only String fields, each with a getter and
 * setter that do no checks. Every field is null until set, and any value, including an empty
 * string, is kept exactly as given. Which fields are filled, and in what format, is decided by the
 * code that builds the request.
 */
package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

public class ApplyReqBean {

    private String address;

    private String area;
    private String companyFrontPhoto;
    private String companyId;

    /**
     * endTime and startTime are free text; nothing here checks their format or that the start
     * comes before the end.
     */
    private String endTime;

    /**
     * feature is a single string, so any set of several features has to fit in one value.
     */
    private String feature;

    private String headPortrait;

    private String introduce;
    private String mobile;
    private String name;
    private String qrCode;

    private String shopAnnouncement;

    private String startTime;

    private String vipUsersId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getShopAnnouncement() {
        return shopAnnouncement;
    }

    public void setShopAnnouncement(String shopAnnouncement) {
        this.shopAnnouncement = shopAnnouncement;
    }

    public String getCompanyFrontPhoto() {
        return companyFrontPhoto;
    }

    public void setCompanyFrontPhoto(String companyFrontPhoto) {
        this.companyFrontPhoto = companyFrontPhoto;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getVipUsersId() {
        return vipUsersId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getFeature() {
        return feature;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setVipUsersId(String vipUsersId) {
        this.vipUsersId = vipUsersId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
