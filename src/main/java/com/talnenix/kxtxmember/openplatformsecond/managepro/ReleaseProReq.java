package com.talnenix.kxtxmember.openplatformsecond.managepro;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReleaseProReq implements Serializable {

    private static final long serialVersionUID = 1L;

    private String vipUsersId;
    private String loginId;
    private String submitComapanyId;
    private String submitComapanyName;
    private String submitComapanyType;
    private String storeId;
    private String storeName;
    private int productType;
    private int productStatus;
    private BigDecimal weightPrice;
    private BigDecimal volumnPrice;
    private BigDecimal transDuration;
    public boolean isCoverageProvince;
    private String hubid;
    private String hubName;
    private String certification;
    public String companyId;
    public String companyName;
    private String lineName;
    private String lineCode;
    private String startStationCode;
    private String startStationName;
    private String endStationCode;
    private String endStationName;
    private String startPointId;
    private String startPointName;
    private String endPointId;
    private String endPointName;

    public String getVipUsersId() {
        return vipUsersId;
    }

    public void setVipUsersId(String vipUsersId) {
        this.vipUsersId = vipUsersId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getSubmitComapanyId() {
        return submitComapanyId;
    }

    public void setSubmitComapanyId(String submitComapanyId) {
        this.submitComapanyId = submitComapanyId;
    }

    public String getSubmitComapanyName() {
        return submitComapanyName;
    }

    public void setSubmitComapanyName(String submitComapanyName) {
        this.submitComapanyName = submitComapanyName;
    }

    public String getSubmitComapanyType() {
        return submitComapanyType;
    }

    public void setSubmitComapanyType(String submitComapanyType) {
        this.submitComapanyType = submitComapanyType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public BigDecimal getWeightPrice() {
        return weightPrice;
    }

    public void setWeightPrice(BigDecimal weightPrice) {
        this.weightPrice = weightPrice;
    }

    public BigDecimal getVolumnPrice() {
        return volumnPrice;
    }

    public void setVolumnPrice(BigDecimal volumnPrice) {
        this.volumnPrice = volumnPrice;
    }

    public BigDecimal getTransDuration() {
        return transDuration;
    }

    public void setTransDuration(BigDecimal transDuration) {
        this.transDuration = transDuration;
    }

    public boolean getIsCoverageProvince() {
        return isCoverageProvince;
    }

    public void setIsCoverageProvince(boolean isCoverageProvince) {
        this.isCoverageProvince = isCoverageProvince;
    }

    public String getHubid() {
        return hubid;
    }

    public void setHubid(String hubid) {
        this.hubid = hubid;
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getStartStationCode() {
        return startStationCode;
    }

    public void setStartStationCode(String startStationCode) {
        this.startStationCode = startStationCode;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getEndStationCode() {
        return endStationCode;
    }

    public void setEndStationCode(String endStationCode) {
        this.endStationCode = endStationCode;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public String getStartPointId() {
        return startPointId;
    }

    public void setStartPointId(String startPointId) {
        this.startPointId = startPointId;
    }

    public String getStartPointName() {
        return startPointName;
    }

    public void setStartPointName(String startPointName) {
        this.startPointName = startPointName;
    }

    public String getEndPointId() {
        return endPointId;
    }

    public void setEndPointId(String endPointId) {
        this.endPointId = endPointId;
    }

    public String getEndPointName() {
        return endPointName;
    }

    public void setEndPointName(String endPointName) {
        this.endPointName = endPointName;
    }
}
