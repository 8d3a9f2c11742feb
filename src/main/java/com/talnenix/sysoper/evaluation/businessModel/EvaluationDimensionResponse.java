package com.talnenix.sysoper.evaluation.businessModel;

import java.io.Serializable;
import java.util.List;

public class EvaluationDimensionResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flowId;
    private List<EvaluationDimension> fieldList;

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public List<EvaluationDimension> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<EvaluationDimension> fieldList) {
        this.fieldList = fieldList;
    }
}
