/*
 * Turns a score-rate response into a flat list of per-question rows. The payload is a
 * PreviewScoreDataContainer with four class and grade summary values, a second "special" set of
 * the same four values, two flags, a base value and a list of questions. formatData copies all of
 * these shared values onto every question and then appends the questions to the inherited
 * formatData list. isDataEmpty is overridden so that formatData does its work only when the
 * question list has at least one entry.
 */
package com.valdarex.jk.education.beans.report;

import com.valdarex.jk.education.beans.report.template.TForPreviewScore;

import java.util.ArrayList;
import java.util.List;

/**
 * 得分率
 */
public class TForPreviewScoreContainer extends TemplateBase<TForPreviewScoreContainer.PreviewScoreDataContainer, List<TForPreviewScore>> {

    /**
     * Adds nothing to TForPreviewScore. The question list is declared with this type, and because
     * each element is a TForPreviewScore it can go into the List<TForPreviewScore> output without
     * conversion.
     */
    public static class DataBean extends TForPreviewScore {

    }
    //接口返回的数据，汇总值会写入每个小题
    public static class PreviewScoreDataContainer {

        /**
         * Score and rate values are kept as strings and passed through unchanged, with no parsing
         * or arithmetic here.
         */
        private String clzssAvgScore;
        private String clzssScoreRate;
        private String gradeAvgScore;
        private String gradeScoreRate;
        /**
         * If the response leaves these unset, the booleans stay false and examSubjectBaseValue
         * stays 0, and those defaults are what get copied onto each question.
         */
        private boolean specialSchoolOfEnglish;
        private boolean useMarkRuleFlag;
        private int examSubjectBaseValue;

        /**
         * A second set of the same four summary values, passed to the questions' special-summary
         * setters rather than the plain ones.
         */
        private String specialClzssAvgScore;
        private String specialClzssScoreRate;
        private String specialGradeAvgScore;
        private String specialGradeScoreRate;

        /**
         * The questions that become the output rows; null or empty here makes isDataEmpty return
         * true.
         */
        private List<DataBean> questionDetail;

        public String getClzssAvgScore() {
            return clzssAvgScore;
        }

        public String getClzssScoreRate() {
            return clzssScoreRate;
        }

        public int getExamSubjectBaseValue() {
            return examSubjectBaseValue;
        }

        public String getGradeAvgScore() {
            return gradeAvgScore;
        }

        public String getGradeScoreRate() {
            return gradeScoreRate;
        }

        public List<DataBean> getQuestionDetail() {
            return questionDetail;
        }

        public String getSpecialClzssAvgScore() {
            return specialClzssAvgScore;
        }

        public String getSpecialClzssScoreRate() {
            return specialClzssScoreRate;
        }

        public String getSpecialGradeAvgScore() {
            return specialGradeAvgScore;
        }

        public String getSpecialGradeScoreRate() {
            return specialGradeScoreRate;
        }

        public boolean isSpecialSchoolOfEnglish() {
            return specialSchoolOfEnglish;
        }

        public boolean isUseMarkRuleFlag() {
            return useMarkRuleFlag;
        }

        public void setClzssAvgScore(String clzssAvgScore) {
            this.clzssAvgScore = clzssAvgScore;
        }

        public void setClzssScoreRate(String clzssScoreRate) {
            this.clzssScoreRate = clzssScoreRate;
        }

        public void setExamSubjectBaseValue(int examSubjectBaseValue) {
            this.examSubjectBaseValue = examSubjectBaseValue;
        }

        public void setGradeAvgScore(String gradeAvgScore) {
            this.gradeAvgScore = gradeAvgScore;
        }

        public void setGradeScoreRate(String gradeScoreRate) {
            this.gradeScoreRate = gradeScoreRate;
        }

        public void setQuestionDetail(List<DataBean> questionDetail) {
            this.questionDetail = questionDetail;
        }

        public void setSpecialClzssAvgScore(String specialClzssAvgScore) {
            this.specialClzssAvgScore = specialClzssAvgScore;
        }

        public void setSpecialClzssScoreRate(String specialClzssScoreRate) {
            this.specialClzssScoreRate = specialClzssScoreRate;
        }

        public void setSpecialGradeAvgScore(String specialGradeAvgScore) {
            this.specialGradeAvgScore = specialGradeAvgScore;
        }

        public void setSpecialGradeScoreRate(String specialGradeScoreRate) {
            this.specialGradeScoreRate = specialGradeScoreRate;
        }

        public void setSpecialSchoolOfEnglish(boolean specialSchoolOfEnglish) {
            this.specialSchoolOfEnglish = specialSchoolOfEnglish;
        }

        public void setUseMarkRuleFlag(boolean useMarkRuleFlag) {
            this.useMarkRuleFlag = useMarkRuleFlag;
        }
    }

    @Override
    public void formatData(){
        // With no questions, all work is skipped and formatData is left as it was, which may be
        // null.
        if(isDataEmpty()){
            return;
        }

        // The list is created only on first use, and an existing list is appended to, so calling
        // this method twice adds the same question objects a second time.
        if(formatData == null){
            formatData = new ArrayList<>();
        }

        List<DataBean> previewScoreReportList =  getData().getQuestionDetail();
        // Every question gets the same shared values. For example, with 3 questions and a class
        // average of "85.5", all 3 receive "85.5" as their summary class average. The items are
        // changed in place, so the objects inside getData() change too.
        for (DataBean item : previewScoreReportList) {
            item.setSummaryClzssAvgScore(getData().getClzssAvgScore());
            item.setSummaryClzssScoreRate(getData().getClzssScoreRate());
            item.setSummaryGradeAvgScore(getData().getGradeAvgScore());
            item.setSummaryGradeScoreRate(getData().getGradeScoreRate());

            item.setSpecialSummaryClzssAvgScore(getData().getSpecialClzssAvgScore());
            item.setSpecialSummaryClzssScoreRate(getData().getSpecialClzssScoreRate());
            item.setSpecialSummaryGradeAvgScore(getData().getSpecialGradeAvgScore());
            item.setSpecialSummaryGradeScoreRate(getData().getSpecialGradeScoreRate());

            item.setSpecialSchoolOfEnglish(getData().isSpecialSchoolOfEnglish());
            item.setUseMarkRuleFlag(getData().isUseMarkRuleFlag());
            item.setExamSubjectBaseValue(getData().getExamSubjectBaseValue());
        }
        // Adds references to the same modified objects, not copies, once all of them have been
        // filled in.
        formatData.addAll(previewScoreReportList);

    }

    @Override
    public boolean isDataEmpty() {
        // This override is needed because the base rule treats any payload that is not a List as
        // empty, which would make formatData always return early for this container.
        if(getData() == null||getData().getQuestionDetail() == null || getData().getQuestionDetail().isEmpty()){
            return true;
        }
        return false;
    }
}
