/*
 * Carries what is needed to close an evaluation flow: the flow id, per-entry score strings in a
 * map, an overall level and a message.
 */
package com.talnenix.sysoper.evaluation.businessModel;

import java.util.Map;

public class FinishEvaluationRequest {

    private String flowId;
    /**
     * This field has package-private access, unlike the other fields. The map is null until set,
     * and the setter stores the caller's map itself, so later changes the caller makes to that map
     * show up here.
     */
    Map<String, String> resultCents;
    /**
     * A primitive int, so an unset level reads as 0.
     */
    private int resultLevel;
    private String resultMsg;

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public Map<String, String> getResultCents() {
        return resultCents;
    }

    public void setResultCents(Map<String, String> resultCents) {
        this.resultCents = resultCents;
    }

    public int getResultLevel() {
        return resultLevel;
    }

    public void setResultLevel(int resultLevel) {
        this.resultLevel = resultLevel;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
