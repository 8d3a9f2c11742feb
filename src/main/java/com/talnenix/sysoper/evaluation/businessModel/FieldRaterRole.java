/*
 * Holds one dimension's score line: the dimension name, its score as a String and the dimension
 * id. It is the element type of SearchFieldStaByRater's response list.
 */
package com.talnenix.sysoper.evaluation.businessModel;

import java.io.Serializable;

/**
 * Description Summary:
 * SearchFieldStaByRater方法
 */

public class FieldRaterRole implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fieldName;
    /**
     * Kept as a String, so it is null when unset, and callers must parse it before comparing or
     * summing.
     */
    private String cent;
    private String fieldId ;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getCent() {
        return cent;
    }

    public void setCent(String cent) {
        this.cent = cent;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }
}
