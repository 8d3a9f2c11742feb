package com.talnenix.kxtxmember.ui.pay.vo;

import java.io.Serializable;

public class QueryPayPwdQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Request implements Serializable {
        public String mgr;
        private String userId;

        public String getMgr() {
            return mgr;
        }

        public void setMgr(String mgr) {
            this.mgr = mgr;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class Response implements Serializable {
        private PayPwdQuestionVo question;

        public PayPwdQuestionVo getQuestion() {
            return question;
        }

        public void setQuestion(PayPwdQuestionVo question) {
            this.question = question;
        }
    }
}
