/*
 * Wraps one evaluation-dimension request object and its matching response object, each as the
 * single field of an outer Request or Response. The setters store the reference they are given,
 * with no copying or validation.
 */
package com.talnenix.order.api.evaluate;

import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimensionRequest;
import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimensionResponse;

public class GetEvaluationDimension {

    public static class Request{
        /**
         * Null until set; nothing in this wrapper fills it in or checks it before the request is
         * passed on.
         */
        public EvaluationDimensionRequest evaluationDimensionReq;

        public EvaluationDimensionRequest getEvaluationDimensionReq() {
            return evaluationDimensionReq;
        }

        public void setEvaluationDimensionReq(EvaluationDimensionRequest evaluationDimensionReq) {
            this.evaluationDimensionReq = evaluationDimensionReq;
        }
    }
    public static class  Response{
        public EvaluationDimensionResponse evaluationDimensionResp;

        public EvaluationDimensionResponse getEvaluationDimensionResp() {
            return evaluationDimensionResp;
        }

        public void setEvaluationDimensionResp(EvaluationDimensionResponse evaluationDimensionResp) {
            this.evaluationDimensionResp = evaluationDimensionResp;
        }
    }

}
