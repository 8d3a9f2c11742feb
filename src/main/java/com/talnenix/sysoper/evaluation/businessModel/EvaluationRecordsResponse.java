/*
 * Holds one evaluation record: who rated whom, from which order source, the overall grade and
 * score, several timestamps, and two nested lists holding remarks and per-dimension entries. The
 * two lists start as empty ArrayLists, so their getters return a usable list unless a setter has
 * stored null. The coded fields are primitive ints, so an unset code reads as 0. The timestamps
 * are Strings, and no date format is parsed or checked here.
 */
package com.talnenix.sysoper.evaluation.businessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description Summary:评价记录
 */

public class EvaluationRecordsResponse  {


    private String id;//流程实例id
    private String nodeId;
    private String nodeName;//网点名称
    /**
     * 0 is one of the listed codes, so an unset nodeType cannot be told apart from a real 0 code.
     */
    private int nodeType;//类型，0运营商，1网点，2园区，3司机
    /**
     * An int, so an unset grade reads as 0, which is inside the listed 0–5 range; nothing here
     * enforces that range.
     */
    private int rateGrade;//评级结果，0-5分
    private String parentId;
    private String businessId;//物流编号
    private String subBusinessId;//司机编号
    /**
     * The listed codes are 1, 3 and 4, so a 0 here means the value was never set.
     */
    private int raterRole;//打分方角色，1运营商，3货主，4司机
    private String raterId;
    /**
     * No codes are listed for ratedRole; like raterRole, it reads as 0 when unset.
     */
    private int ratedRole;
    private String ratedId;//被评级用户id
    private String ratedRelatedId;//被评级用户相关信息id
    /**
     * The listed sources are 1–3, so 0 means the value was never set.
     */
    private int rateSource;//来源，1网点订单，2园区订单，3运输订单
    private String rateOperator;//评价人
    private int resultLevel;//评级方案结果，0-5
    /**
     * A float cannot hold most one-decimal values exactly; for example, 4.3f is stored as about
     * 4.3000002. Rounding to one place for display is left to the caller.
     */
    private float resultCent;//评级方案分值，保留1位小数
    private String resultMsg;
    private String rateTime;
    private String insertTime;
    private String taskTime;
    private String updateTime;
    /**
     * Created empty so that adding to it right after construction does not hit null. The getter
     * returns this live list, so adding through getBusinessDesc() changes this record.
     */
    private List<EvaluationRecordsRemarks> businessDesc = new ArrayList<>();
    /**
     * Also created empty; setFieldList replaces the reference, and getFieldList returns the live
     * list.
     */
    private List<EvaluationDimension> fieldList = new ArrayList<>();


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

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public int getRateGrade() {
        return rateGrade;
    }

    public void setRateGrade(int rateGrade) {
        this.rateGrade = rateGrade;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getSubBusinessId() {
        return subBusinessId;
    }

    public void setSubBusinessId(String subBusinessId) {
        this.subBusinessId = subBusinessId;
    }

    public int getRaterRole() {
        return raterRole;
    }

    public void setRaterRole(int raterRole) {
        this.raterRole = raterRole;
    }

    public String getRaterId() {
        return raterId;
    }

    public void setRaterId(String raterId) {
        this.raterId = raterId;
    }

    public int getRatedRole() {
        return ratedRole;
    }

    public void setRatedRole(int ratedRole) {
        this.ratedRole = ratedRole;
    }

    public String getRatedId() {
        return ratedId;
    }

    public void setRatedId(String ratedId) {
        this.ratedId = ratedId;
    }

    public String getRatedRelatedId() {
        return ratedRelatedId;
    }

    public void setRatedRelatedId(String ratedRelatedId) {
        this.ratedRelatedId = ratedRelatedId;
    }

    public int getRateSource() {
        return rateSource;
    }

    public void setRateSource(int rateSource) {
        this.rateSource = rateSource;
    }

    public String getRateOperator() {
        return rateOperator;
    }

    public void setRateOperator(String rateOperator) {
        this.rateOperator = rateOperator;
    }

    public int getResultLevel() {
        return resultLevel;
    }

    public void setResultLevel(int resultLevel) {
        this.resultLevel = resultLevel;
    }

    public float getResultCent() {
        return resultCent;
    }

    public void setResultCent(float resultCent) {
        this.resultCent = resultCent;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getRateTime() {
        return rateTime;
    }

    public void setRateTime(String rateTime) {
        this.rateTime = rateTime;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public List<EvaluationRecordsRemarks> getBusinessDesc() {
        return businessDesc;
    }

    public void setBusinessDesc(List<EvaluationRecordsRemarks> businessDesc) {
        this.businessDesc = businessDesc;
    }

    public List<EvaluationDimension> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<EvaluationDimension> fieldList) {
        this.fieldList = fieldList;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
