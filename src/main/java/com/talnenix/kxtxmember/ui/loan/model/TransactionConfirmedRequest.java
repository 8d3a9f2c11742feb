package com.talnenix.kxtxmember.ui.loan.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionConfirmedRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orgId;
    private String confirmFlag;
    private String beginTime;
    private int currentPage;
    private int pageSize;
    private String waybillNo;
    private String waybillId;
    private ArrayList<String> waybillIds;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId;
    }

    public ArrayList<String> getWaybillIds() {
        return waybillIds;
    }

    public void setWaybillIds(ArrayList<String> waybillIds) {
        this.waybillIds = waybillIds;
    }
}
