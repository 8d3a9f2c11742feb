package com.talnenix.order.appModel;

import com.talnenix.order.businessModel.TOrderUnusualVo;

import java.io.Serializable;

public class TOrderUnusual implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String securityCode;
        private String type;
        private TOrderUnusualVo TOrderUnusualVo;
        private String orderId;
        private String isSignowner;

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

        public TOrderUnusualVo getTOrderUnusualVo() {
            return TOrderUnusualVo;
        }

        public void setTOrderUnusualVo(TOrderUnusualVo TOrderUnusualVo) {
            this.TOrderUnusualVo = TOrderUnusualVo;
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
    }
}
