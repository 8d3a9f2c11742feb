package com.talnenix.pojo.comm.evaluate;

import com.talnenix.vo.evaluate.EvaluateStatus;

import java.io.Serializable;
import java.util.List;

public class EvaluateInsertRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<EvaluateStatus> evaluateStatus;
    private String message;
    private String orderNo;
    public String mgr;
    private String type;
    private String intent;
    private String phoneNum;
    private String userId;

    public List<EvaluateStatus> getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(List<EvaluateStatus> evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMgr() {
        return mgr;
    }

    public void setMgr(String mgr) {
        this.mgr = mgr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
