/*
 * Describes one exam subject offered for selection, with its name, numeric subject value, base id,
 * score text, and the exam and paper ids it spans. The numeric value drives the classification
 * helpers: the existing docs give -1 and 0 as aggregate codes, and 101 or 102 form another group.
 * Its name is the title shown through ISelectClassOrSubject.
 */
package com.valdarex.jk.education.beans.report.config;

import java.io.Serializable;
import java.util.List;

public class ExamGroupSubject implements Serializable, ISelectClassOrSubject {

    private String examSubjectName;
    private int examSubjectValue;
    private String subjectBaseId;
    /**
     * Both id lists are stored and returned as given, so callers that share a list see each
     * other's changes. A list that was never set stays null.
     */
    private List<String> examIds;
    private List<String> paperIds;
    private String subjectScore;
    private boolean isCurrentSelected;

    public List<String> getExamIds() {
        return examIds;
    }

    public String getExamSubjectName() {
        return examSubjectName;
    }

    public int getExamSubjectValue() {
        return examSubjectValue;
    }

    public List<String> getPaperIds() {
        return paperIds;
    }

    public String getSubjectBaseId() {
        return subjectBaseId;
    }

    public String getSubjectScore() {
        return subjectScore;
    }

    @Override
    public String getTitle() {
        return examSubjectName;
    }

    /**
     * @return 是否全部科目
     */
    public boolean isAllSubject() {
        return examSubjectValue == -1;
    }

    /**
     * @return 是否语数英
     */
    public boolean isChineseAndMathAndEnglish() {
        return examSubjectValue == 0;
    }

    @Override
    public boolean isCurrentSelected() {
        return isCurrentSelected;
    }

    /**
     * True only for values 101 and 102. A value of -1 or 0 returns false here, so the aggregate
     * checks and this one never overlap.
     */
    public boolean isSubject101Or102() {
        return examSubjectValue == 101 || examSubjectValue == 102;
    }

    @Override
    public void setCurrentSelected(boolean currentSelected) {
        isCurrentSelected = currentSelected;
    }

    public void setExamIds(List<String> examIds) {
        this.examIds = examIds;
    }

    public void setExamSubjectName(String examSubjectName) {
        this.examSubjectName = examSubjectName;
    }

    public void setExamSubjectValue(int examSubjectValue) {
        this.examSubjectValue = examSubjectValue;
    }

    public void setPaperIds(List<String> paperIds) {
        this.paperIds = paperIds;
    }

    public void setSubjectBaseId(String subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public void setSubjectScore(String subjectScore) {
        this.subjectScore = subjectScore;
    }

}
