/*
 * Holds one per-dimension evaluation result: the dimension id, name and description, the rater and
 * rated parties with their roles, an integer score and three timestamps. It is a plain mutable
 * bean that is not Serializable. Every String field is null until set, and every int field reads
 * as 0 until set.
 */
package com.talnenix.sysoper.evaluation.businessModel;

public class EvaluationResultResponse {

    private String id;
    private String nodeId;
    private String nodeName;
    private String fieldId;
    private String fieldName;
    private String descs;
    /**
     * Roles are ints here, while the app-model requests carry roles as Strings, so values must be
     * parsed when copied from them.
     */
    private int raterRole;
    private int ratedRole;
    private String raterId;
    private String ratedId;
    /**
     * An int here, while EvaluationRecordsResponse keeps resultCent as a float. Moving that value
     * here needs a cast, which drops the fraction, so 4.5f becomes 4.
     */
    private int resultCent;
    /**
     * Timestamps are plain Strings; nothing here parses or orders them.
     */
    private String rateTime;
    private String taskTime;
    private String insertTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public int getRaterRole() {
        return raterRole;
    }

    public void setRaterRole(int raterRole) {
        this.raterRole = raterRole;
    }

    public int getRatedRole() {
        return ratedRole;
    }

    public void setRatedRole(int ratedRole) {
        this.ratedRole = ratedRole;
    }

    public String getRaterId() {
        return raterId;
    }

    public void setRaterId(String raterId) {
        this.raterId = raterId;
    }

    public String getRatedId() {
        return ratedId;
    }

    public void setRatedId(String ratedId) {
        this.ratedId = ratedId;
    }

    public int getResultCent() {
        return resultCent;
    }

    public void setResultCent(int resultCent) {
        this.resultCent = resultCent;
    }

    public String getRateTime() {
        return rateTime;
    }

    public void setRateTime(String rateTime) {
        this.rateTime = rateTime;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }
}
