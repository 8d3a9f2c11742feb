package com.talnenix.order.appModel;

import com.talnenix.order.businessModel.SecurityCodeVo;

import java.io.Serializable;

public class SecurityCode implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String orderId;
        private String type;
        private String securityCode;
        public String mgr;
        private int cargoShortage;
        private int cargoDamaged;
        private String receiverPhone;
        private String senderPhone;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSecurityCode() {
            return securityCode;
        }

        public void setSecurityCode(String securityCode) {
            this.securityCode = securityCode;
        }

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public int getCargoShortage() {
            return cargoShortage;
        }

        public void setCargoShortage(int cargoShortage) {
            this.cargoShortage = cargoShortage;
        }

        public int getCargoDamaged() {
            return cargoDamaged;
        }

        public void setCargoDamaged(int cargoDamaged) {
            this.cargoDamaged = cargoDamaged;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }
    }

    public static class Response implements Serializable {
        private SecurityCodeVo securityCodeVo;

        public SecurityCodeVo getSecurityCodeVo() {
            return securityCodeVo;
        }

        public void setSecurityCodeVo(SecurityCodeVo securityCodeVo) {
            this.securityCodeVo = securityCodeVo;
        }
    }
}
