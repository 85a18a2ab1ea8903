/*
 * Holds one student's answer to a question as parsed from the API: answer code, value, image and
 * quality, the student's identity, score and score rate, a right/wrong flag and int tracking and
 * display codes. answerType is kept out of JSON in both directions and only set locally, marking
 * per its comment whether the original or converted answer image is meant.
 */
package com.valdarex.jk.education.beans.learning;

import com.alibaba.fastjson.annotation.JSONField;

public class ExamStudentAnswer {

    /**
     * 重要说明：此处变量应与API定义保持一致
     */
    private String answerCode;
    private String answerImg;
    private String answerQuality;
    private String answerValue;
    private int isTracked;
    private int showFlag;
    private String studentId;
    /**
     * A plain boolean, unlike isTracked, which is an int code turned into a boolean by
     * isTracked().
     */
    private boolean isRight;
    private String studentName;
    private String studentNo;
    private String studentScore; //考生得分
    private String studentScoreRate; //考生得分率

    /**
     * Excluded both ways, so it stays 0 (original image) after parsing and is never sent; only
     * setAnswerType changes it.
     */
    @JSONField(deserialize = false, serialize = false)
    private int answerType; //0:原图 1:转换后

    public String getAnswerCode() {
        return answerCode;
    }

    public String getAnswerImg() {
        return answerImg;
    }

    public String getAnswerQuality() {
        return answerQuality;
    }

    public int getAnswerType() {
        return answerType;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public int getIsTracked() {
        return isTracked;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getStudentScore() {
        return studentScore;
    }

    public String getStudentScoreRate() {
        return studentScoreRate;
    }

    public boolean isIsRight() {
        return isRight;
    }

    /**
     * True only when the code is exactly 1; getIsTracked returns the raw int.
     */
    public boolean isTracked() {
        return isTracked == 1;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }

    public void setAnswerImg(String answerImg) {
        this.answerImg = answerImg;
    }

    public void setAnswerQuality(String answerQuality) {
        this.answerQuality = answerQuality;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public void setIsRight(boolean right) {
        isRight = right;
    }

    public void setIsTracked(int isTracked) {
        this.isTracked = isTracked;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setStudentScore(String studentScore) {
        this.studentScore = studentScore;
    }

    public void setStudentScoreRate(String studentScoreRate) {
        this.studentScoreRate = studentScoreRate;
    }
}
