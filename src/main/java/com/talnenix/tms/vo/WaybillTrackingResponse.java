package com.talnenix.tms.vo;

import java.io.Serializable;
import java.util.List;

public class WaybillTrackingResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<WaybillTrackingSign> records;

    public List<WaybillTrackingSign> getRecords() {
        return records;
    }

    public void setRecords(List<WaybillTrackingSign> records) {
        this.records = records;
    }
}
