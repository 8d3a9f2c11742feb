package com.talnenix.sysoper.evaluation.businessModel;

import java.io.Serializable;

public class EvaluationDimension implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldName;
    private String id;
    private float cent;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getCent() {
        return cent;
    }

    public void setCent(float cent) {
        this.cent = cent;
    }
}
