package com.talnenix.vo.evaluate;

import java.io.Serializable;

public class EvaluateItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String message;
    public float score;
    public String time;
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
