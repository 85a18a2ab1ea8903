/*
 * Pivots per-question statistics into three horizontal rows: score rate, discrimination and
 * difficulty. Each row pairs a title list with a value list, and both lists start with a label
 * cell. Index 0 is therefore the header and index i holds question i. Questions are appended in
 * the order getData returns them, and the same title is written to all three rows.
 */
package com.valdarex.jk.education.beans.report;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.beans.report.template.TForExamDifficulty;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

public class TForExamDifficultyContainer extends TemplateBase<List<TForExamDifficultyContainer.DataBean>, List<TForExamDifficulty>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        // Cleared so that repeated calls give exactly three rows rather than adding more.
        formatData.clear();

        TForExamDifficulty forExamDifficulty1 = new TForExamDifficulty();
        forExamDifficulty1.getTemplateColumnTitle().add("题号");
        forExamDifficulty1.getTemplateColumnList().add("得分率");
        formatData.add(forExamDifficulty1);

        TForExamDifficulty forExamDifficulty2 = new TForExamDifficulty();
        forExamDifficulty2.getTemplateColumnTitle().add("题号");
        forExamDifficulty2.getTemplateColumnList().add("区分度");
        formatData.add(forExamDifficulty2);

        TForExamDifficulty forExamDifficulty3 = new TForExamDifficulty();
        forExamDifficulty3.getTemplateColumnTitle().add("题号");
        forExamDifficulty3.getTemplateColumnList().add("难度");
        formatData.add(forExamDifficulty3);

        // With two questions, each row ends with titles ["题号", q1, q2] and values [label, v1, v2].
        for (DataBean dataBean : getData()) {
            forExamDifficulty1.getTemplateColumnTitle().add(dataBean.getExamQuestionTitle());
            // Only the score rate goes through toPercent; discrimination and difficulty use
            // formatDecimal.
            forExamDifficulty1.getTemplateColumnList().add(ScoreFormatter.toPercent(dataBean.getGradeScoreRate()));

            forExamDifficulty2.getTemplateColumnTitle().add(dataBean.getExamQuestionTitle());
            forExamDifficulty2.getTemplateColumnList().add(ScoreFormatter.formatDecimal(dataBean.getDiscriminativePower()));

            forExamDifficulty3.getTemplateColumnTitle().add(dataBean.getExamQuestionTitle());
            forExamDifficulty3.getTemplateColumnList().add(ScoreFormatter.formatDecimal(dataBean.getDifficultyRate()));
        }
    }

    public static class DataBean {

        private String examQuestionId;
        private String examQuestionTitle;
        private String gradeScoreRate;
        private String discriminativePower;
        private String difficultyRate;
        /**
         * Compared with 2 in getExamQuestionTitle; no other value changes behaviour in this class.
         */
        private int additionalType;
        /**
         * Stored and exposed but not read when formatting; columns follow list order, not this
         * value.
         */
        private int examQuestionSequence;

        public int getAdditionalType() {
            return additionalType;
        }

        public String getDifficultyRate() {
            return difficultyRate;
        }

        public String getDiscriminativePower() {
            return discriminativePower;
        }

        public String getExamQuestionId() {
            return examQuestionId;
        }

        public int getExamQuestionSequence() {
            return examQuestionSequence;
        }

        public String getExamQuestionTitle() {
            // An additionalType of 2 appends "(附)" to the stored title, so "12" becomes "12(附)".
            // All three rows built in formatData use this adjusted title.
            return additionalType == 2 ? StringUtils.concat(examQuestionTitle, "(附)") : examQuestionTitle;

        }

        public String getGradeScoreRate() {
            return gradeScoreRate;
        }

        public void setAdditionalType(int additionalType) {
            this.additionalType = additionalType;
        }

        public void setDifficultyRate(String difficultyRate) {
            this.difficultyRate = difficultyRate;
        }

        public void setDiscriminativePower(String discriminativePower) {
            this.discriminativePower = discriminativePower;
        }

        public void setExamQuestionId(String examQuestionId) {
            this.examQuestionId = examQuestionId;
        }

        public void setExamQuestionSequence(int examQuestionSequence) {
            this.examQuestionSequence = examQuestionSequence;
        }

        public void setExamQuestionTitle(String examQuestionTitle) {
            this.examQuestionTitle = examQuestionTitle;
        }

        public void setGradeScoreRate(String gradeScoreRate) {
            this.gradeScoreRate = gradeScoreRate;
        }
    }
}
