package com.talnenix.account.api.oper;

import java.io.Serializable;

public class KxMemberInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String addressCode;
        public String identityId;

        public String getAddressCode() {
            return addressCode;
        }

        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }

        public String getIdentityId() {
            return identityId;
        }

        public void setIdentityId(String identityId) {
            this.identityId = identityId;
        }
    }

    public static class Response implements Serializable {
        private String contacts;
        private String mobile;
        private String riskCost;
        private String netCost;
        private String systemCost;
        private String joinCost;

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRiskCost() {
            return riskCost;
        }

        public void setRiskCost(String riskCost) {
            this.riskCost = riskCost;
        }

        public String getNetCost() {
            return netCost;
        }

        public void setNetCost(String netCost) {
            this.netCost = netCost;
        }

        public String getSystemCost() {
            return systemCost;
        }

        public void setSystemCost(String systemCost) {
            this.systemCost = systemCost;
        }

        public String getJoinCost() {
            return joinCost;
        }

        public void setJoinCost(String joinCost) {
            this.joinCost = joinCost;
        }
    }
}
