package com.talnenix.order.tcapp.model;

import com.talnenix.order.tc.model.OrderPic;

import java.io.Serializable;
import java.util.List;

public class SaveOrderTcSignNew implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String latitude;
        private String longitude;
        private String isFreightCollect;
        private String isFreightAdvance;
        private String isReceiptSign;
        private String receiptRemark;
        private String remark;
        private String signName;
        private String certificateNo;
        private String isAbnormal;
        private String abnormalRemark;
        private List<OrderPic> orderPic;
        public String mgr;
        private String orderId;
        private String orderInfoId;
        private String signId;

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

        public String getIsFreightCollect() {
            return isFreightCollect;
        }

        public void setIsFreightCollect(String isFreightCollect) {
            this.isFreightCollect = isFreightCollect;
        }

        public String getIsFreightAdvance() {
            return isFreightAdvance;
        }

        public void setIsFreightAdvance(String isFreightAdvance) {
            this.isFreightAdvance = isFreightAdvance;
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

        public List<OrderPic> getOrderPic() {
            return orderPic;
        }

        public void setOrderPic(List<OrderPic> orderPic) {
            this.orderPic = orderPic;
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
