/*
 * Flattens a two-level question tree into table rows of per-class average scores and score rates.
 * formatData emits each top-level question as a big-topic row, followed at once by its direct
 * children as small-topic rows. getRowDataWithFormatted builds one row with one column per class.
 * Only one level of children is read, so grandchildren are ignored.
 */
package com.valdarex.jk.education.beans.report;

import com.valdarex.jk.education.beans.report.template.TForGradeBigOrSmallTopic;
import com.valdarex.jk.education.grade.table.BaseReportForm;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级大小题得分率报告
 */

public class TForGradeBigOrSmallTopicContainer extends TemplateBase<List<TForGradeBigOrSmallTopicContainer.DataBean>, List<TForGradeBigOrSmallTopic>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        // Rows are appended after whatever formatData already holds, since nothing clears it here.
        // Question A with children A1 and A2, followed by B, gives the rows A, A1, A2, B.
        for (DataBean dataBean : getData()) {
            formatData.add(getRowDataWithFormatted(dataBean, true));

            // A null children list yields no small-topic rows, and so does an empty list.
            if (dataBean.getChildren() == null) {
                continue;
            }

            for (DataBean dataBeanChildren : dataBean.getChildren()) {
                formatData.add(getRowDataWithFormatted(dataBeanChildren, false));
            }
        }
    }

    private TForGradeBigOrSmallTopic getRowDataWithFormatted(DataBean dataBean, boolean isBigTopic) {
        TForGradeBigOrSmallTopic forGradeBigOrSmallTopic = new TForGradeBigOrSmallTopic();
        forGradeBigOrSmallTopic.setQuestionId(dataBean.getQuestionId());
        // Small-topic flag is the inverse of isBigTopic, so children are marked small and
        // top-level questions are not.
        forGradeBigOrSmallTopic.setIsSmallTopic(!isBigTopic);
        // Big topics use truncation limit 6 and a carriage return before the score; small topics
        // use limit 4 and no line break. For a score of "40" the truncated title is followed by
        // ":=\r(40分)" or ":=(40分)". A null score prints as "null" through string concatenation.
        if (isBigTopic) {
            forGradeBigOrSmallTopic.setQuestionTitle(BaseReportForm.truncate(dataBean.getQuestionTitle(), 6) +
                    ":=\r(" +
                    dataBean.getQuestionScore() +
                    "分)");
        } else {
            forGradeBigOrSmallTopic.setQuestionTitle(BaseReportForm.truncate(dataBean.getQuestionTitle(), 4) +
                    ":=(" +
                    dataBean.getQuestionScore() +
                    "分)");
        }

        // clzssQuestionDetail must be non-null for every question, children included, or this loop
        // throws NullPointerException. Each entry becomes one column keyed by class id, in list
        // order.
        for (DataBean.ClzssQuestionDetailBean clzssQuestionDetailBean : dataBean.getClzssQuestionDetail()) {
            TForGradeBigOrSmallTopic.TemplateColumn templateColumn = new TForGradeBigOrSmallTopic.TemplateColumn();
            templateColumn.setClassId(clzssQuestionDetailBean.getClzssId());
            templateColumn.setTitle(clzssQuestionDetailBean.getClzssName());
            // The average goes through formatDecimal and the rate through toPercent, the same pair
            // the knowledge-point report uses.
            templateColumn.setAvgScore(ScoreFormatter.formatDecimal(clzssQuestionDetailBean.getAvgScore()));
            templateColumn.setScoreRate(ScoreFormatter.toPercent(clzssQuestionDetailBean.getScoreRate()));
            forGradeBigOrSmallTopic.getTemplateColumnContentList().add(templateColumn);
        }

        return forGradeBigOrSmallTopic;
    }

    public static class DataBean {

        private String questionId;
        private String questionTitle;
        private String questionScore;
        private String sequence;
        private List<ClzssQuestionDetailBean> clzssQuestionDetail;
        /**
         * Children use this same type. formatData visits only the children of top-level entries,
         * so deeper levels are never read.
         */
        private List<DataBean> children;

        public List<DataBean> getChildren() {
            return children;
        }

        public List<ClzssQuestionDetailBean> getClzssQuestionDetail() {
            return clzssQuestionDetail;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionScore() {
            return questionScore;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public String getSequence() {
            return sequence;
        }

        public void setChildren(List<DataBean> children) {
            this.children = children;
        }

        public void setClzssQuestionDetail(List<ClzssQuestionDetailBean> clzssQuestionDetail) {
            this.clzssQuestionDetail = clzssQuestionDetail;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionScore(String questionScore) {
            this.questionScore = questionScore;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public static class ClzssQuestionDetailBean {

            private String clzssId;
            private String clzssName;
            private String avgScore;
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
    }
}
