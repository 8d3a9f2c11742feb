package com.talnenix.sysoper.evaluation.businessModel;

import java.io.Serializable;
import java.util.List;

public class RateHistoryByRateData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<EvaluationRecordsResponse> records;

    public List<EvaluationRecordsResponse> getRecords() {
        return records;
    }

    public void setRecords(List<EvaluationRecordsResponse> records) {
        this.records = records;
    }
}
