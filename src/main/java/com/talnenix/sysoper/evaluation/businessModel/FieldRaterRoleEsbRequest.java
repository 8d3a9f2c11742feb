/*
 * Carries a rated id and a rater role, both as Strings; the names and types match
 * SearchFieldStaByRater.Request, so values can be copied field for field.
 */
package com.talnenix.sysoper.evaluation.businessModel;

import java.io.Serializable;

public class FieldRaterRoleEsbRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ratedId ;
    private String raterRole;

    public String getRatedId() {
        return ratedId;
    }

    public void setRatedId(String ratedId) {
        this.ratedId = ratedId;
    }

    public String getRaterRole() {
        return raterRole;
    }

    public void setRaterRole(String raterRole) {
        this.raterRole = raterRole;
    }
}
