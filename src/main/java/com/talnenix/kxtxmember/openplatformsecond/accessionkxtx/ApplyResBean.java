package com.talnenix.kxtxmember.openplatformsecond.accessionkxtx;

import java.io.Serializable;

public class ApplyResBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String companyId;
    private String employeeId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
