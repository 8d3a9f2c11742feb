package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;

public class QualificationInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String refuseMemo;
    private String isInfoValiable;
    private String registrationNumber;
    private String companyName;
    private String legalName;
    private String idNumber;
    private String phoneNum;
    private String idcardImgz;
    private String idcardImgf;
    private String idcardImgh;
    private String businessLicenceImg;
    private String transportImg;
    private String userId;

    public String getRefuseMemo() {
        return refuseMemo;
    }

    public void setRefuseMemo(String refuseMemo) {
        this.refuseMemo = refuseMemo;
    }

    public String getIsInfoValiable() {
        return isInfoValiable;
    }

    public void setIsInfoValiable(String isInfoValiable) {
        this.isInfoValiable = isInfoValiable;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getIdcardImgz() {
        return idcardImgz;
    }

    public void setIdcardImgz(String idcardImgz) {
        this.idcardImgz = idcardImgz;
    }

    public String getIdcardImgf() {
        return idcardImgf;
    }

    public void setIdcardImgf(String idcardImgf) {
        this.idcardImgf = idcardImgf;
    }

    public String getIdcardImgh() {
        return idcardImgh;
    }

    public void setIdcardImgh(String idcardImgh) {
        this.idcardImgh = idcardImgh;
    }

    public String getBusinessLicenceImg() {
        return businessLicenceImg;
    }

    public void setBusinessLicenceImg(String businessLicenceImg) {
        this.businessLicenceImg = businessLicenceImg;
    }

    public String getTransportImg() {
        return transportImg;
    }

    public void setTransportImg(String transportImg) {
        this.transportImg = transportImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
