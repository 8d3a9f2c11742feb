package com.talnenix.order.api.evaluate;

import java.io.Serializable;
import java.util.List;

public class GetEvaluationRecords implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class EvaluationResult implements Serializable {
        private String fieldName;
        private String resultCent;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getResultCent() {
            return resultCent;
        }

        public void setResultCent(String resultCent) {
            this.resultCent = resultCent;
        }
    }

    public static class Request implements Serializable {
        private String businessId;
        private String raterId;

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

    public static class Response implements Serializable {
        private List<EvaluationResult> evaluationResult;
        private String resultMsg;
        private int resultLevel;

        public String getResultMsg() {
            return resultMsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        public int getResultLevel() {
            return resultLevel;
        }

        public void setResultLevel(int resultLevel) {
            this.resultLevel = resultLevel;
        }

        public List<EvaluationResult> getEvaluationResult() {
            return evaluationResult;
        }

        public void setEvaluationResult(List<EvaluationResult> evaluationResult) {
            this.evaluationResult = evaluationResult;
        }
    }
}
