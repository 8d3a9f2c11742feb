package com.talnenix.tms.vo;

import java.io.Serializable;

public class WaybillTrackingRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String billType;
    private String queryLevel;
    private int pageSize;
    private int currentPage;
    private String billId;

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getQueryLevel() {
        return queryLevel;
    }

    public void setQueryLevel(String queryLevel) {
        this.queryLevel = queryLevel;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }
}
