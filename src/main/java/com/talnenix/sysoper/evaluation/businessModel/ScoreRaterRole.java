/*
 * Holds a rated party's score summary: the average score as a String, the number of ratings as an
 * int, and a highPraise String.
 */
package com.talnenix.sysoper.evaluation.businessModel;

import java.io.Serializable;

public class ScoreRaterRole implements Serializable {
    private static final long serialVersionUID = 1L;

    private String score;                   //平均分
    /**
     * An int, so an unset count reads as 0, the same as a real count of zero.
     */
    private int gradeCount;                 //评分总数
    private String highPraise;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getGradeCount() {
        return gradeCount;
    }

    public void setGradeCount(int gradeCount) {
        this.gradeCount = gradeCount;
    }

    public String getHighPraise() {
        return highPraise;
    }

    public void setHighPraise(String highPraise) {
        this.highPraise = highPraise;
    }

}
