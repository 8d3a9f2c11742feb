package com.talnenix.sysoper.appModel;

import java.io.Serializable;

public class OrganizeManage implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String orgId;
        private String userId;
        private String memberId;
        private String employeeId;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }
    }

    public static class Response implements Serializable {
        public BaseData data;

        public BaseData getData() {
            return data;
        }

        public void setData(BaseData data) {
            this.data = data;
        }
    }
}
