/*
 * Serializable holder for three request strings (org id, waybill id, unload type), each with a
 * plain getter and setter and no checks, so any field stays null until set.
 */
package com.talnenix.kxtxmember.chengyuan;

import java.io.Serializable;

/**
 * 成员端电子回单详情Reqs
 */
public class MemberSignDetailReqs implements Serializable {

    private String orgId;

    private String waybillId;

    private String unloadType;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getUnloadType() {
        return unloadType;
    }

    public void setUnloadType(String unloadType) {
        this.unloadType = unloadType;
    }
}
