/*
 * Holds one knowledge-point row of a grade table: its title, questionList kept as a single string
 * rather than a list, and a list of TemplateColumn cells. Each cell carries title, classId,
 * avgScore and scoreRate as strings. getTemplateColumnContentList creates and stores an empty list
 * when the field is null, so callers can append cells without a null check.
 */
package com.valdarex.jk.education.beans.report.template;

import java.util.ArrayList;
import java.util.List;

public class TForGradeKnowledgePoint {

    private String knowledgePointTitle;

    /**
     * Kept as one string; nothing in this class splits or parses it.
     */
    private String questionList;

    private List<TemplateColumn> templateColumnContentList;

    public String getKnowledgePointTitle() {
        return knowledgePointTitle;
    }

    public String getQuestionList() {
        return questionList;
    }

    public List<TemplateColumn> getTemplateColumnContentList() {
        if (templateColumnContentList == null) {
            templateColumnContentList = new ArrayList<>();
        }
        return templateColumnContentList;
    }

    public void setKnowledgePointTitle(String knowledgePointTitle) {
        this.knowledgePointTitle = knowledgePointTitle;
    }

    public void setQuestionList(String questionList) {
        this.questionList = questionList;
    }

    public void setTemplateColumnContentList(List<TemplateColumn> templateColumnContentList) {
        this.templateColumnContentList = templateColumnContentList;
    }

    /**
     * A separate nested type from TForGradeBigOrSmallTopic.TemplateColumn despite identical
     * fields, so moving data between the two means copying field by field.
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
