/*
 * Holds a first score, a second score and a total for one question, with its ids and title, as a
 * plain mutable bean. Scores are BigDecimal, so fractional marks keep exact decimal values.
 */
package com.valdarex.jk.education.beans.marking;

import java.math.BigDecimal;

public class DoubleMark {

    private BigDecimal firstScore;
    private Long paperQuestionId;
    private String questionTitle;
    /**
     * Sits beside paperQuestionId as a second identifier; the bean does not check that the two
     * match.
     */
    private Long sdQuestionId;
    private BigDecimal secondScore;
    /**
     * Stored independently of firstScore and secondScore; no setter recomputes it, so a caller
     * that changes either score must also set this value if the three are meant to agree.
     */
    private BigDecimal totalScore;

    public BigDecimal getFirstScore() {
        return this.firstScore;
    }

    public Long getPaperQuestionId() {
        return this.paperQuestionId;
    }

    public String getQuestionTitle() {
        return this.questionTitle;
    }

    public Long getSdQuestionId() {
        return this.sdQuestionId;
    }

    public BigDecimal getSecondScore() {
        return this.secondScore;
    }

    public BigDecimal getTotalScore() {
        return this.totalScore;
    }

    public void setFirstScore(BigDecimal firstScore) {
        this.firstScore = firstScore;
    }

    public void setPaperQuestionId(Long paperQuestionId) {
        this.paperQuestionId = paperQuestionId;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setSdQuestionId(Long sdQuestionId) {
        this.sdQuestionId = sdQuestionId;
    }

    public void setSecondScore(BigDecimal secondScore) {
        this.secondScore = secondScore;
    }

    public void setTotalScore(BigDecimal totalScore) {
        this.totalScore = totalScore;
    }
}
