/*
 * Carries one exam entry mapped from JSON: its id, name, type, marking type, publish time, a score
 * and the class average. It is Serializable so that maps of these lists can go into a Bundle
 * through putSerializable, as SearchResultPageAdapter does. Unknown JSON properties are ignored.
 */
package com.valdarex.jk.education.beans;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 考试信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamInfoBean implements Serializable {

    /**
     * 班级平均分
     */
    private float clzssAvgScore;
    /**
     * 考试编号
     */
    private long examId;
    /**
     * 考试名称
     */
    private String examName;
    /**
     * 考试分数
     */
    private int examScore;
    /**
     * 考试类型
     */
    private int examType;
    /**
     * 是否新的考试
     */
    private int isNewExam;
    /**
     * 考试阅卷方式
     */
    private int markingType;
    /**
     * 发布时间
     */
    private Date produceTime;

    public float getClzssAvgScore() {
        // The average is a float, while examScore is an int.
        return clzssAvgScore;
    }

    public long getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public int getExamScore() {
        return examScore;
    }

    public int getExamType() {
        return examType;
    }

    public int getIsNewExam() {
        // The new-exam marker is kept as a raw int code, not a boolean, and no code value is
        // interpreted here.
        return isNewExam;
    }

    public int getMarkingType() {
        return markingType;
    }

    public Date getProduceTime() {
        // Stays null if the JSON omitted the publish time.
        return produceTime;
    }

    public void setClzssAvgScore(float clzssAvgScore) {
        this.clzssAvgScore = clzssAvgScore;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public void setIsNewExam(int isNewExam) {
        this.isNewExam = isNewExam;
    }

    public void setMarkingType(int markingType) {
        this.markingType = markingType;
    }

    public void setProduceTime(Date produceTime) {
        this.produceTime = produceTime;
    }
}
