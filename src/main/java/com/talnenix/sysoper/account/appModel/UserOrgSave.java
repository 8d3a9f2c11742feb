package com.talnenix.sysoper.account.appModel;

import java.io.Serializable;

public class UserOrgSave implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String orgId;
        private String employeeId;
        private String userType;
        private String orgType;
        public String mgr;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }
    }
}
