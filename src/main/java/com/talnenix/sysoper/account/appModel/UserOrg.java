package com.talnenix.sysoper.account.appModel;

import com.talnenix.sysoper.account.businessModel.OrgsInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class UserOrg implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String employeeId;

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }
    }

    public static class Response implements Serializable {
        private ArrayList<OrgsInfo> orgsInfos;

        public ArrayList<OrgsInfo> getOrgsInfos() {
            return orgsInfos;
        }

        public void setOrgsInfos(ArrayList<OrgsInfo> orgsInfos) {
            this.orgsInfos = orgsInfos;
        }
    }
}
