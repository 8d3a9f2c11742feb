/*
 * Holds the request and response for per-dimension score totals. The request names the rated
 * party's id and the rater role, both as Strings. The response returns a list of FieldRaterRole
 * entries and a success flag. The request's field names and types match FieldRaterRoleEsbRequest,
 * so values can be copied across field for field.
 */
package com.talnenix.sysoper.evaluation.appModel;

import com.talnenix.sysoper.evaluation.businessModel.FieldRaterRole;

import java.io.Serializable;
import java.util.List;

/**
 * Description Summary:  网点订单、园区订单、运输订单评分总数查询(运营商)
 */

public class SearchFieldStaByRater implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Request {
        private String ratedId ;
        /**
         * The role is a String here, while the record classes keep roles as int, so a conversion
         * is needed between them.
         */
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


    public static class Response {
        /**
         * Null until set; the getter returns the stored list reference.
         */
        private List<FieldRaterRole> data;
        /**
         * A boxed Boolean, so it has three states: true, false and null when never set. Unboxing
         * it while it is null, as in if (getSuccess()), throws a NullPointerException.
         */
        private Boolean success ;


        public List<FieldRaterRole> getData() {
            return data;
        }

        public void setData(List<FieldRaterRole> data) {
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
