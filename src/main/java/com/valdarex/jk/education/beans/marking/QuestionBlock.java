/*
 * Describes the correction task for one question: title and id, a distribution mode, a finished
 * flag and three progress counts. It is a Serializable bean whose accessors pass values through
 * unchanged, with one exception: getMyCorrectionNum turns a null count into 0, while the other
 * counts stay null until set.
 */
package com.valdarex.jk.education.beans.marking;

import java.io.Serializable;

public class QuestionBlock implements Serializable {

    private static final long serialVersionUID = 5928725757390103277L;

    /**
     * 已完成纠错人数
     */
    private Integer correctionNum;

    private Integer distributeMode;

    private Boolean isFinished;

    /**
     * 我已完成纠错人数
     */
    private Integer myCorrectionNum;

    private String questionTitle;

    private Long sdQuestionId;

    /**
     * 总纠错人数
     */
    private Integer totalNum;

    public Integer getCorrectionNum() {
        return correctionNum;
    }

    public Integer getDistributeMode() {
        return distributeMode;
    }

    /**
     * The accessors are named getFinished and setFinished, so introspection exposes isFinished as
     * the property finished.
     */
    public Boolean getFinished() {
        return isFinished;
    }

    /**
     * Never returns null: an unset count gives 0 and a stored 4 gives 4. correctionNum and
     * totalNum have no such default, so unboxing them can throw NullPointerException.
     */
    public Integer getMyCorrectionNum() {
        return myCorrectionNum == null ? 0 : myCorrectionNum;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public Long getSdQuestionId() {
        return sdQuestionId;
    }

    /**
     * No check keeps correctionNum or myCorrectionNum at or below this total.
     */
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setCorrectionNum(Integer correctionNum) {
        this.correctionNum = correctionNum;
    }

    public void setDistributeMode(Integer distributeMode) {
        this.distributeMode = distributeMode;
    }

    public void setFinished(Boolean finished) {
        isFinished = finished;
    }

    public void setMyCorrectionNum(Integer myCorrectionNum) {
        this.myCorrectionNum = myCorrectionNum;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setSdQuestionId(Long sdQuestionId) {
        this.sdQuestionId = sdQuestionId;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
