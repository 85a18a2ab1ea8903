/*
 * Holds one question row of a grade table for a big or small topic: questionId, questionTitle, a
 * flag saying whether it is a small topic, and one TemplateColumn per column. Each TemplateColumn
 * carries its own title, classId, avgScore and scoreRate as strings. The column-list getter never
 * returns null: it stores an empty list on first use, so columns added through it stay on the row.
 */
package com.valdarex.jk.education.beans.report.template;

import java.util.ArrayList;
import java.util.List;

public class TForGradeBigOrSmallTopic {

    private String questionId;
    private String questionTitle;
    private List<TForGradeBigOrSmallTopic.TemplateColumn> templateColumnContentList;
    /**
     * Starts as false, so a row counts as a big topic unless setIsSmallTopic(true) is called; the
     * setter's name differs from the getter isSmallTopic.
     */
    private boolean isSmallTopic = false;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public List<TForGradeBigOrSmallTopic.TemplateColumn> getTemplateColumnContentList() {
        if (templateColumnContentList == null) {
            templateColumnContentList = new ArrayList<>();
        }
        return templateColumnContentList;
    }

    public boolean isSmallTopic() {
        return isSmallTopic;
    }

    public void setIsSmallTopic(boolean smallTopic) {
        isSmallTopic = smallTopic;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setTemplateColumnContentList(List<TForGradeBigOrSmallTopic.TemplateColumn> templateColumnContentList) {
        this.templateColumnContentList = templateColumnContentList;
    }

    /**
     * Although its fields match those of TForGradeKnowledgePoint.TemplateColumn, it is a separate
     * type, so a list of one cannot hold the other.
     */
    public static class TemplateColumn {

        private String avgScore;
        private String classId;

        private String scoreRate;
        private String title;

        public String getAvgScore() {
            return avgScore;
        }

        public String getClassId() {
            return classId;
        }

        public String getScoreRate() {
            return scoreRate;
        }

        public String getTitle() {
            return title;
        }

        public void setAvgScore(String avgScore) {
            this.avgScore = avgScore;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setScoreRate(String scoreRate) {
            this.scoreRate = scoreRate;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
