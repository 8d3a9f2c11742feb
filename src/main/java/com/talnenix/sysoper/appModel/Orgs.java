package com.talnenix.sysoper.appModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Orgs implements Serializable {

    private static final long serialVersionUID = 1L;

    public String mgr;
    private String orgId;
    private String orgName;
    private ArrayList<Employee> managers;

    public String getMgr() {
        return mgr;
    }

    public void setMgr(String mgr) {
        this.mgr = mgr;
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

    public ArrayList<Employee> getManagers() {
        return managers;
    }

    public void setManagers(ArrayList<Employee> managers) {
        this.managers = managers;
    }
}
