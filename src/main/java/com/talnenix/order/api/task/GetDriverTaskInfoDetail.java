/*
 * Describes the driver task detail lookup: the request names one plan by id, and the response
 * returns the plan header with its detail rows.
 */
package com.talnenix.order.api.task;

import com.talnenix.tms.vo.PudPlanDetailResult;
import com.talnenix.tms.vo.PudPlanResult;

import java.util.List;

public class GetDriverTaskInfoDetail {

    public static class  Request {
        /**
         * Id of the plan to look up; it is exposed both as a public field and through the
         * accessors.
         */
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class Response {
        public PudPlanResult pudPlanResult;
        /**
         * Detail rows that belong to the header in pudPlanResult; the list stays null until it is
         * set.
         */
        public List<PudPlanDetailResult> pudPlanDetails;

        public PudPlanResult getPudPlanResult() {
            return pudPlanResult;
        }

        public void setPudPlanResult(PudPlanResult pudPlanResult) {
            this.pudPlanResult = pudPlanResult;
        }

        public List<PudPlanDetailResult> getPudPlanDetails() {
            return pudPlanDetails;
        }

        public void setPudPlanDetails(List<PudPlanDetailResult> pudPlanDetails) {
            this.pudPlanDetails = pudPlanDetails;
        }
    }
}
