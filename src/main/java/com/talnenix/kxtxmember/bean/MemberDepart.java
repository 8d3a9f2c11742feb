package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

public class MemberDepart implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgId;
    private String loadingId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLoadingId() {
        return loadingId;
    }

    public void setLoadingId(String loadingId) {
        this.loadingId = loadingId;
    }
}
