/*
 * Outer Request and Response pair around a finish-evaluation request object and its response
 * object. Each class holds just one field, and the accessors only read or store that reference.
 */
package com.talnenix.order.api.evaluate;

import com.talnenix.sysoper.evaluation.businessModel.FinishEvaluationRequest;
import com.talnenix.sysoper.evaluation.businessModel.FinishEvaluationResponse;

public class GetFinishEvaluationTask {
    public static class Request{
        public FinishEvaluationRequest finishEvaluationReq;

        public FinishEvaluationRequest getFinishEvaluationReq() {
            return finishEvaluationReq;
        }

        public void setFinishEvaluationReq(FinishEvaluationRequest finishEvaluationReq) {
            this.finishEvaluationReq = finishEvaluationReq;
        }
    }

    public static class Response{
        /**
         * Null until the handler sets it; the getter returns whatever reference was stored,
         * without copying it.
         */
        public FinishEvaluationResponse finishEvaluationResp;

        public FinishEvaluationResponse getFinishEvaluationResp() {
            return finishEvaluationResp;
        }

        public void setFinishEvaluationResp(FinishEvaluationResponse finishEvaluationResp) {
            this.finishEvaluationResp = finishEvaluationResp;
        }
    }
}
