package com.talnenix.sysoper.evaluation.appModel;

import com.talnenix.sysoper.evaluation.businessModel.EvaluationDimension;

import java.io.Serializable;
import java.util.List;

public class RateFieldDataByFlowId implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Response implements Serializable {
        private List<EvaluationDimension> data;

        public List<EvaluationDimension> getData() {
            return data;
        }

        public void setData(List<EvaluationDimension> data) {
            this.data = data;
        }
    }

    public static class Request implements Serializable {
        private String flowId;

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }
    }
}
