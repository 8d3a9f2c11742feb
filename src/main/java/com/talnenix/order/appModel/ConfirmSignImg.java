package com.talnenix.order.appModel;

import java.io.Serializable;

public class ConfirmSignImg implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String securityCode;
        private String type;
        public String mgr;
        private String receiptType;
        private String position;
        private String remark;
        private String imgUrl1;
        private String imgUrl2;
        private String imgUrl3;
        private String imgUrl4;
        private String imgUrl5;
        private String orderId;
        private String isSignowner;
        private String confirmId;
        private String confirmName;
        private String confirmPhone;

        public String getSecurityCode() {
            return securityCode;
        }

        public void setSecurityCode(String securityCode) {
            this.securityCode = securityCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getReceiptType() {
            return receiptType;
        }

        public void setReceiptType(String receiptType) {
            this.receiptType = receiptType;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getImgUrl1() {
            return imgUrl1;
        }

        public void setImgUrl1(String imgUrl1) {
            this.imgUrl1 = imgUrl1;
        }

        public String getImgUrl2() {
            return imgUrl2;
        }

        public void setImgUrl2(String imgUrl2) {
            this.imgUrl2 = imgUrl2;
        }

        public String getImgUrl3() {
            return imgUrl3;
        }

        public void setImgUrl3(String imgUrl3) {
            this.imgUrl3 = imgUrl3;
        }

        public String getImgUrl4() {
            return imgUrl4;
        }

        public void setImgUrl4(String imgUrl4) {
            this.imgUrl4 = imgUrl4;
        }

        public String getImgUrl5() {
            return imgUrl5;
        }

        public void setImgUrl5(String imgUrl5) {
            this.imgUrl5 = imgUrl5;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getIsSignowner() {
            return isSignowner;
        }

        public void setIsSignowner(String isSignowner) {
            this.isSignowner = isSignowner;
        }

        public String getConfirmId() {
            return confirmId;
        }

        public void setConfirmId(String confirmId) {
            this.confirmId = confirmId;
        }

        public String getConfirmName() {
            return confirmName;
        }

        public void setConfirmName(String confirmName) {
            this.confirmName = confirmName;
        }

        public String getConfirmPhone() {
            return confirmPhone;
        }

        public void setConfirmPhone(String confirmPhone) {
            this.confirmPhone = confirmPhone;
        }
    }
}
