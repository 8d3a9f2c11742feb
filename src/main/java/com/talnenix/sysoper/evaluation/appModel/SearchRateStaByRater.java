/*
 * Holds the request and response for a user's average score and rating count. The request sends a
 * rater id and a rated role. The response wraps a single ScoreRaterRole plus a success flag. The
 * request's property names differ from ScoreRaterRoleEsbRequest's ratedId and raterRole, so moving
 * values between the two needs explicit mapping.
 */
package com.talnenix.sysoper.evaluation.appModel;

import com.talnenix.sysoper.evaluation.businessModel.ScoreRaterRole;

import java.io.Serializable;

/**
 * Description Summary:  用户分数与评分总数统计查询(运营商)
 */

public class SearchRateStaByRater implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Request {
        /**
         * Both request fields are Strings and stay null until set.
         */
        private String raterId;
        private String ratedRole;

        public String getRaterId() {
            return raterId;
        }

        public void setRaterId(String raterId) {
            this.raterId = raterId;
        }

        public String getRatedRole() {
            return ratedRole;
        }

        public void setRatedRole(String ratedRole) {
            this.ratedRole = ratedRole;
        }
    }

    public static class Response {

        /**
         * A single summary object, not a list; it is null until set.
         */
        private ScoreRaterRole data;
        /**
         * A boxed Boolean that is null when never set; unboxing it in that state throws a
         * NullPointerException.
         */
        private Boolean success;

        public ScoreRaterRole getData() {
            return data;
        }

        public void setData(ScoreRaterRole data) {
            this.data = data;
        }

        public Boolean getSuccess() {
            return success;
        }
        public void setSuccess(Boolean success) {
            this.success = success;
        }
    }



}
