package com.talnenix.sysoper.evaluation.appModel;

import java.io.Serializable;
import java.util.HashMap;

public class CompleteRateTask implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        private String flowId;
        private String type;
        private String id;
        private String resultMsg;
        private int resultLevel;
        private HashMap<String,String> resultCents;

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public HashMap<String,String> getResultCents() {
            return resultCents;
        }

        public void setResultCents(HashMap<String,String> resultCents) {
            this.resultCents = resultCents;
        }
    }

    public static class Response implements Serializable {
        private String success;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }
}
