/*
 * Groups the score results for one question type as mapped from JSON: an id, the type's name, its
 * full score value, its average score and the list of Score entries. Unknown JSON properties are
 * ignored.
 */
package com.valdarex.jk.education.beans;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 题目得分情况
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GradeQuestionInfo {

    private long id;
    /**
     * 得分情况
     */
    private List<Score> scores;
    /**
     * 类型平均分
     */
    private float typeAvgScore;
    /**
     *  题型名称
     */
    private String typeName;
    /**
     * 类型分值
     */
    private float typeScore;

    public long getId() {
        return id;
    }

    public List<Score> getScores() {
        // The list is stored and returned by reference, so changes made through it affect this
        // object.
        return scores;
    }

    public float getTypeAvgScore() {
        return typeAvgScore;
    }

    public String getTypeName() {
        return typeName;
    }

    public float getTypeScore() {
        return typeScore;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setScores(List<Score> scores) {
        this.scores = scores;
    }

    public void setTypeAvgScore(float typeAvgScore) {
        this.typeAvgScore = typeAvgScore;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeScore(float typeScore) {
        this.typeScore = typeScore;
    }
}
