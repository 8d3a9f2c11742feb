package com.talnenix.order.tcapp.model;

import java.io.Serializable;

public class SaveOrderTcSign implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String isFreightCollect;
        private String isReceiptSign;
        private String receiptRemark;
        private String remark;
        private String signName;
        private String certificateNo;
        private String isAbnormal;
        private String abnormalRemark;
        private String certificatePicture;
        private String receiptPicture;
        private String abnormalPicture;
        private String otherPicture1;
        public String mgr;
        private String orderId;
        private String orderInfoId;
        private String signId;

        public String getIsFreightCollect() {
            return isFreightCollect;
        }

        public void setIsFreightCollect(String isFreightCollect) {
            this.isFreightCollect = isFreightCollect;
        }

        public String getIsReceiptSign() {
            return isReceiptSign;
        }

        public void setIsReceiptSign(String isReceiptSign) {
            this.isReceiptSign = isReceiptSign;
        }

        public String getReceiptRemark() {
            return receiptRemark;
        }

        public void setReceiptRemark(String receiptRemark) {
            this.receiptRemark = receiptRemark;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSignName() {
            return signName;
        }

        public void setSignName(String signName) {
            this.signName = signName;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public String getIsAbnormal() {
            return isAbnormal;
        }

        public void setIsAbnormal(String isAbnormal) {
            this.isAbnormal = isAbnormal;
        }

        public String getAbnormalRemark() {
            return abnormalRemark;
        }

        public void setAbnormalRemark(String abnormalRemark) {
            this.abnormalRemark = abnormalRemark;
        }

        public String getCertificatePicture() {
            return certificatePicture;
        }

        public void setCertificatePicture(String certificatePicture) {
            this.certificatePicture = certificatePicture;
        }

        public String getReceiptPicture() {
            return receiptPicture;
        }

        public void setReceiptPicture(String receiptPicture) {
            this.receiptPicture = receiptPicture;
        }

        public String getAbnormalPicture() {
            return abnormalPicture;
        }

        public void setAbnormalPicture(String abnormalPicture) {
            this.abnormalPicture = abnormalPicture;
        }

        public String getOtherPicture1() {
            return otherPicture1;
        }

        public void setOtherPicture1(String otherPicture1) {
            this.otherPicture1 = otherPicture1;
        }

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderInfoId() {
            return orderInfoId;
        }

        public void setOrderInfoId(String orderInfoId) {
            this.orderInfoId = orderInfoId;
        }

        public String getSignId() {
            return signId;
        }

        public void setSignId(String signId) {
            this.signId = signId;
        }
    }
}
