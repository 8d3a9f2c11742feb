package com.talnenix.kxtxmember.openplatformsecond.managepro;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startStationName;
    private String endStationName;
    private int productType;
    private BigDecimal transDuration;
    public boolean isCoverageProvince;
    private String province;
    private int productStatus;
    private BigDecimal weightPrice;
    private BigDecimal volumnPrice;
    private String sourceId;
    private String startPointName;
    private String endPointName;
    private String loginId;

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getStartPointName() {
        return startPointName;
    }

    public void setStartPointName(String startPointName) {
        this.startPointName = startPointName;
    }

    public String getEndPointName() {
        return endPointName;
    }

    public void setEndPointName(String endPointName) {
        this.endPointName = endPointName;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
