package com.talnenix.sysoper.account.businessModel;

import java.io.Serializable;

public class OrgsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgType;
    private boolean checkStatu;
    private String orgId;
    private String orgName;

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public boolean isCheckStatu() {
        return checkStatu;
    }

    public void setCheckStatu(boolean checkStatu) {
        this.checkStatu = checkStatu;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
