/*
 * Pairs a question id with its paper id as plain strings. Both are null until set, and the class
 * defines no equality or checks of its own.
 */
package com.valdarex.jk.education.beans.learning;

/**
 * 一次考试中已加入课堂讲解的题目
 */
public class ExamQuestionLectures {

    private String questionId;
    private String paperId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
