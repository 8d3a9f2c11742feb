/*
 * Carries a rated id and a rater role, both as Strings, with the same shape as
 * FieldRaterRoleEsbRequest.
 */
package com.talnenix.sysoper.evaluation.businessModel;

import java.io.Serializable;

public class ScoreRaterRoleEsbRequest implements Serializable {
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
