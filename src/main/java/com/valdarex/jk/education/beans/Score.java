/*
 * Holds one score entry that Jackson parses with unknown JSON keys skipped: the score gained, the
 * total possible, the average and the class id.
 */
package com.valdarex.jk.education.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * <dl>
 * <dd>描述:分数</dd>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Score {
    //平均分
    @JsonProperty("AvgScore")
    private float avgScore;
    //班级ID
    private long clazzId;
    //ID
    private long id;
    //获得分数
    private float score;
    //总分
    private float totalScore;

    /**
     * The field's JsonProperty annotation sets the JSON key for this value to AvgScore, with a
     * capital A, while the other fields use their own names. Any missing key leaves its primitive
     * field at 0.
     */
    public float getAvgScore() {
        return avgScore;
    }

    public long getClazzId() {
        return clazzId;
    }

    public long getId() {
        return id;
    }

    public float getScore() {
        return score;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }
}
