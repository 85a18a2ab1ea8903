/*
 * Builds one table row per knowledge point. Each row holds the point's name, its question titles
 * joined into one string, and one column per class with that class's average and score rate.
 * formatData passes each DataBean to getRowDataWithFormatted in list order and appends the result.
 * Per-class values come from the JSON keys clzssAvgScore and clzssScoreRate, which are mapped for
 * both Gson and fastjson.
 */
package com.valdarex.jk.education.beans.report;

import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.report.template.TForGradeKnowledgePoint;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级知识点得分率
 */

public class TForGradeKnowledgePointContainer extends TemplateBase<List<TForGradeKnowledgePointContainer.DataBean>, List<TForGradeKnowledgePoint>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        // Appends after any rows formatData already holds; nothing is cleared first.
        for (DataBean dataBean : getData()) {
            formatData.add(getRowDataWithFormatted(dataBean));
        }
    }

    private TForGradeKnowledgePoint getRowDataWithFormatted(DataBean dataBean) {
        TForGradeKnowledgePoint forGradeKnowledgePoint = new TForGradeKnowledgePoint();
        forGradeKnowledgePoint.setKnowledgePointTitle(dataBean.getKnowledgeName());

        List<DataBean.QuestionListBean> list = dataBean.getQuestionList();
        // Collects the question titles, each followed by the separator "、".
        StringBuilder stringBuilder = new StringBuilder();

        // A null question list leaves the string empty, so the row shows no questions.
        if (list != null) {
            for (DataBean.QuestionListBean questionListBean : list) {
                stringBuilder.append(questionListBean.getQuestionTitle());
                stringBuilder.append("、");
            }

            // Drops the single trailing separator: titles "3" and "5" give "3、5、", then "3、5". The
            // length check skips the trim for an empty list, where setLength(-1) would throw.
            if (stringBuilder.length() > 0) {
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
        }
        forGradeKnowledgePoint.setQuestionList(stringBuilder.toString());

        // clzssKnowledgeDetail must not be null, or this loop throws. Each entry becomes one
        // column, in list order, keyed by class id.
        for (DataBean.ClzssKnowledgeDetailBean clzssKnowledgeDetailBean : dataBean.getClzssKnowledgeDetail()) {
            TForGradeKnowledgePoint.TemplateColumn templateColumn = new TForGradeKnowledgePoint.TemplateColumn();
            templateColumn.setClassId(clzssKnowledgeDetailBean.getClzssId());
            templateColumn.setTitle(clzssKnowledgeDetailBean.getClzssName());
            templateColumn.setAvgScore(ScoreFormatter.formatDecimal(clzssKnowledgeDetailBean.getAvgScore()));
            templateColumn.setScoreRate(ScoreFormatter.toPercent(clzssKnowledgeDetailBean.getScoreRate()));
            forGradeKnowledgePoint.getTemplateColumnContentList().add(templateColumn);
        }
        return forGradeKnowledgePoint;
    }

    public static class DataBean {

        private String knowledgeId;
        private String knowledgeName;
        private List<ClzssKnowledgeDetailBean> clzssKnowledgeDetail;
        private List<QuestionListBean> questionList;

        public List<ClzssKnowledgeDetailBean> getClzssKnowledgeDetail() {
            return clzssKnowledgeDetail;
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public String getKnowledgeName() {
            return knowledgeName;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public void setClzssKnowledgeDetail(List<ClzssKnowledgeDetailBean> clzssKnowledgeDetail) {
            this.clzssKnowledgeDetail = clzssKnowledgeDetail;
        }

        public void setKnowledgeId(String knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public void setKnowledgeName(String knowledgeName) {
            this.knowledgeName = knowledgeName;
        }

        public void setQuestionList(List<QuestionListBean> questionList) {
            this.questionList = questionList;
        }

        public static class ClzssKnowledgeDetailBean {

            private String clzssId;
            private String clzssName;
            /**
             * Incoming JSON names this field clzssAvgScore; both annotations make Gson and
             * fastjson map it the same way.
             */
            @SerializedName("clzssAvgScore")
            @JSONField(name = "clzssAvgScore")
            private String avgScore;
            /**
             * Likewise read from clzssScoreRate by both JSON libraries.
             */
            @SerializedName("clzssScoreRate")
            @JSONField(name = "clzssScoreRate")
            private String scoreRate;

            public String getAvgScore() {
                return avgScore;
            }

            public String getClzssId() {
                return clzssId;
            }

            public String getClzssName() {
                return clzssName;
            }

            public String getScoreRate() {
                return scoreRate;
            }

            public void setAvgScore(String avgScore) {
                this.avgScore = avgScore;
            }

            public void setClzssId(String clzssId) {
                this.clzssId = clzssId;
            }

            public void setClzssName(String clzssName) {
                this.clzssName = clzssName;
            }

            public void setScoreRate(String scoreRate) {
                this.scoreRate = scoreRate;
            }
        }

        public static class QuestionListBean {

            private String questionId;
            /**
             * Only the title is used when formatting; questionId is kept but not read in this
             * class.
             */
            private String questionTitle;

            public String getQuestionId() {
                return questionId;
            }

            public String getQuestionTitle() {
                return questionTitle;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public void setQuestionTitle(String questionTitle) {
                this.questionTitle = questionTitle;
            }
        }
    }
}
