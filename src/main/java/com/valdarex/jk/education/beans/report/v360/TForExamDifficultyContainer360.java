/*
 * Pivots per-question statistics into three horizontal table rows: score rate, discrimination and
 * difficulty. formatData starts each row as a TForExamDifficulty360 whose first title is "题号" and
 * whose first cell is the row's label. It then walks the questions once, appending each question's
 * title and formatted value to all three rows in step. A question's title is joined with "(附)"
 * when its additionalType is 2.
 */
package com.valdarex.jk.education.beans.report.v360;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.beans.report.TemplateBase;
import com.valdarex.jk.education.beans.report.template.v360.TForExamDifficulty360;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题的难度分析报表
 */

public class TForExamDifficultyContainer360 extends TemplateBase<List<TForExamDifficultyContainer360.DataBean>, List<TForExamDifficulty360>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) return;
        if (formatData == null) {
            formatData = new ArrayList<>();
        }
        // Clearing first makes the method repeatable, because each call rebuilds exactly three
        // rows instead of stacking new ones onto earlier output.
        formatData.clear();

        TForExamDifficulty360 dt_score_raw = new TForExamDifficulty360();
        dt_score_raw.getTemplateColumnTitle().add("题号");
        dt_score_raw.getTemplateColumnList().add("得分率");
        // Rows go into formatData before they are filled. Because the list holds references, the
        // loop's later appends still appear in formatData. The order of these adds fixes the
        // displayed row order: rate, then discrimination, then difficulty.
        formatData.add(dt_score_raw);

        TForExamDifficulty360 dt_score_db = new TForExamDifficulty360();
        dt_score_db.getTemplateColumnTitle().add("题号");
        dt_score_db.getTemplateColumnList().add("区分度");
        formatData.add(dt_score_db);

        TForExamDifficulty360 dt_score_nd = new TForExamDifficulty360();
        dt_score_nd.getTemplateColumnTitle().add("题号");
        dt_score_nd.getTemplateColumnList().add("难度");
        formatData.add(dt_score_nd);


        // Each row's title list and cell list grow in lockstep, so index i in the titles matches
        // index i in the cells. With 4 questions, every row ends with 5 titles and 5 cells, and
        // index 0 holds the label column.
        for (DataBean dataBean : getData()) {
            dt_score_raw.getTemplateColumnTitle().add(dataBean.getQuestionTitle());
            // Only the score rate goes through ScoreFormatter.toPercent. The two degree values
            // below use ScoreFormatter.formatDecimal instead.
            dt_score_raw.getTemplateColumnList().add(ScoreFormatter.toPercent(dataBean.getScoreRate()));

            dt_score_db.getTemplateColumnTitle().add(dataBean.getQuestionTitle());
            dt_score_db.getTemplateColumnList().add(ScoreFormatter.formatDecimal(dataBean.getDiscriminationDegree()));

            dt_score_nd.getTemplateColumnTitle().add(dataBean.getQuestionTitle());
            dt_score_nd.getTemplateColumnList().add(ScoreFormatter.formatDecimal(dataBean.getDifficultyDegree()));
        }
    }

    public static class DataBean implements Serializable {

        private int additionalType;//附加题类型
        private String difficultyDegree;//难度
        private String discriminationDegree;//区分度
        private String questionId;// 题目ID
        private String questionTitle;//试题标识
        private String scoreRate;//得分率
        private String sequence;// 顺序

        public int getAdditionalType() {
            return additionalType;
        }

        public String getDifficultyDegree() {
            return difficultyDegree;
        }

        public String getDiscriminationDegree() {
            return discriminationDegree;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionTitle() {
            // Only additionalType 2 triggers the StringUtils.concat with "(附)". Any other value,
            // including 0 when the field is unset, returns questionTitle as stored.
            if (additionalType == 2) {
                return StringUtils.concat(questionTitle , "(附)");
            }
            return questionTitle;
        }

        public String getScoreRate() {

            return scoreRate;
        }

        public String getSequence() {
            return sequence;
        }

        public void setAdditionalType(int additionalType) {
            this.additionalType = additionalType;
        }

        public void setDifficultyDegree(String difficultyDegree) {
            this.difficultyDegree = difficultyDegree;
        }

        public void setDiscriminationDegree(String discriminationDegree) {
            this.discriminationDegree = discriminationDegree;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }

        public void setScoreRate(String scoreRate) {
            this.scoreRate = scoreRate;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

    }
}
