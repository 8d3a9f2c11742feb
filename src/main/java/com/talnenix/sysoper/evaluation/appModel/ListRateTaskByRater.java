/*
 * Defines the request for listing pending rating tasks by rater id; the response class declares no
 * fields.
 */
package com.talnenix.sysoper.evaluation.appModel;

import java.io.Serializable;

/**
 * Description Summary:  网点待评价列表查询(运营商)
 */

public class ListRateTaskByRater implements Serializable {
    /**
     * A fixed version id for the outer class's serialized form.
     */
    private static final long serialVersionUID = 1L;


    public static class Request {
        private String raterId;

        public String getRaterId() {
            return raterId;
        }

        public void setRaterId(String raterId) {
            this.raterId = raterId;
        }
    }


    /**
     * Declares no fields or methods, so an instance carries no data.
     */
    public static class Response {


    }
}
