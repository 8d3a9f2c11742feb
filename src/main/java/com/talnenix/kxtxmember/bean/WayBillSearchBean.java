package com.talnenix.kxtxmember.bean;

import java.io.Serializable;

public class WayBillSearchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String operateTime;
    private String statusName;
    private String remark;

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
