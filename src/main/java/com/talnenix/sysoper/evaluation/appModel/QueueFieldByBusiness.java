/*
 * Holds the request and response for looking up the evaluation dimensions of a business. The
 * request sends a business id and a rater id. The response returns a flow id and the list of
 * EvaluationDimension entries. The response's flowId has the same name and type as
 * QueueRateField.Request's flowId.
 */
package com.talnenix.sysoper.evaluation.appModel;

import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimension;

import java.io.Serializable;
import java.util.List;

/**
 * Description Summary:  网点订单、运输订单、园区订单 维度查询(运营商)
 */

public class QueueFieldByBusiness implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Request {
        /**
         * Both request fields are public and also have accessors; both are null until set.
         */
        public String businessId;
        public String raterId;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getRaterId() {
            return raterId;
        }

        public void setRaterId(String raterId) {
            this.raterId = raterId;
        }
    }


    public static class Response {
        /**
         * Private fields, so this response is read and written only through its accessors.
         */
        private String flowId ;
        /**
         * Null until set, unlike the pre-filled lists in EvaluationRecordsResponse, so readers
         * must handle a null list.
         */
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

}
