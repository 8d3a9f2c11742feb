package com.talnenix.kxtxmember.ui.pay.vo;

import java.io.Serializable;

public class GetPayPwdQuestionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean default_question;
    private String question;

    public boolean getDefault_question() {
        return default_question;
    }

    public void setDefault_question(boolean default_question) {
        this.default_question = default_question;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
