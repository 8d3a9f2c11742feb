/*
 * Describes the task packing lookup: the request passes one id, and the response returns the
 * loading-plan header with its detail rows.
 */
package com.talnenix.order.api.task;

import com.talnenix.tms.vo.LoadPlanDetailResult;
import com.talnenix.tms.vo.LoadPlanResult;

import java.util.List;

public class GetTaskPackingInfo {

    public static class  Request {
        /**
         * Id of the task whose packing data is requested.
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
        public LoadPlanResult loadPlanResult;

        /**
         * The name is singular, but the field holds a list of detail rows, one entry per row under
         * the header in loadPlanResult.
         */
        public List<LoadPlanDetailResult> loadPlanDetailResult;

        public LoadPlanResult getLoadPlanResult() {
            return loadPlanResult;
        }

        public void setLoadPlanResult(LoadPlanResult loadPlanResult) {
            this.loadPlanResult = loadPlanResult;
        }

        public List<LoadPlanDetailResult> getLoadPlanDetailResult() {
            return loadPlanDetailResult;
        }

        public void setLoadPlanDetailResult(List<LoadPlanDetailResult> loadPlanDetailResult) {
            this.loadPlanDetailResult = loadPlanDetailResult;
        }
    }
}
