package com.talnenix.vo.evaluate;

import java.io.Serializable;

public class EvaluateStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private String score;
    private String code;
    private String name;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
