package com.talnenix.tms.vo;

import java.io.Serializable;
import java.util.List;

public class WayBillSign implements Serializable {

    private static final long serialVersionUID = 1L;

    private String latitude;
    private String longitude;
    private String waybillNo;
    private String waybillId;
    private String signer;
    private String signException;
    private String descException;
    private String signType;
    private String retBill;
    private String retBillNum;
    private String retBillType;
    private String retBillRemark;
    private String cardType;
    private String cardNo;
    private String chargeUp;
    private String chargePayment;
    private String remark;
    private String employeeId;
    private String employeeName;
    private List<signImgs> list;
    public Object warehouseFee;
    private String intent;
    public String mgr;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public String getSignException() {
        return signException;
    }

    public void setSignException(String signException) {
        this.signException = signException;
    }

    public String getDescException() {
        return descException;
    }

    public void setDescException(String descException) {
        this.descException = descException;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getRetBill() {
        return retBill;
    }

    public void setRetBill(String retBill) {
        this.retBill = retBill;
    }

    public String getRetBillNum() {
        return retBillNum;
    }

    public void setRetBillNum(String retBillNum) {
        this.retBillNum = retBillNum;
    }

    public String getRetBillType() {
        return retBillType;
    }

    public void setRetBillType(String retBillType) {
        this.retBillType = retBillType;
    }

    public String getRetBillRemark() {
        return retBillRemark;
    }

    public void setRetBillRemark(String retBillRemark) {
        this.retBillRemark = retBillRemark;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getChargeUp() {
        return chargeUp;
    }

    public void setChargeUp(String chargeUp) {
        this.chargeUp = chargeUp;
    }

    public String getChargePayment() {
        return chargePayment;
    }

    public void setChargePayment(String chargePayment) {
        this.chargePayment = chargePayment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public List<signImgs> getList() {
        return list;
    }

    public void setList(List<signImgs> list) {
        this.list = list;
    }

    public Object getWarehouseFee() {
        return warehouseFee;
    }

    public void setWarehouseFee(Object warehouseFee) {
        this.warehouseFee = warehouseFee;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getMgr() {
        return mgr;
    }

    public void setMgr(String mgr) {
        this.mgr = mgr;
    }

    public static class signImgs implements Serializable {
        private String fileKey;
        private String fileType;

        public String getFileKey() {
            return fileKey;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }
    }
}
