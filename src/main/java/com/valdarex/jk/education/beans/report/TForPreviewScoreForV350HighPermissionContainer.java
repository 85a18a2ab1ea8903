/*
 * Turns a paged score-rate response into a flat list of per-question rows, using only the first
 * entry of the returned list. The payload is a DataBeanForV350 page wrapper whose list holds
 * PreviewScoreDataContainer objects, each with class and grade summaries, a "special" set of the
 * same summaries, flags, a base value and a question list. formatData takes element 0, copies its
 * shared values onto each of its questions and appends those questions to the inherited formatData
 * list. isDataEmpty checks every link on that path first, so formatData never indexes an empty
 * list or walks a missing question list.
 */
package com.valdarex.jk.education.beans.report;

import com.valdarex.jk.education.beans.report.template.TForPreviewScore;

import java.util.ArrayList;
import java.util.List;

/**
 * 得分率：分页返回，取第一页第一条数据
 */
public class TForPreviewScoreForV350HighPermissionContainer extends TemplateBase<TForPreviewScoreForV350HighPermissionContainer.DataBeanForV350, List<TForPreviewScore>> {

    /**
     * Adds nothing to TForPreviewScore. The question list is declared with this type, and because
     * each element is a TForPreviewScore it can go into the List<TForPreviewScore> output without
     * conversion.
     */
    public static class DataBean extends TForPreviewScore{

    }

    /**
     * Page wrapper in which only list is read, by formatData and isDataEmpty. orderBy, pageNo,
     * pageSize, pages and total are only stored and exposed through their accessors.
     */
    public static class DataBeanForV350{
        /**
         * Only element 0 is ever turned into rows. A list of 2 containers yields the questions of
         * the first and ignores the second entirely.
         */
        private List<PreviewScoreDataContainer> list;
        private String orderBy;
        private int pageNo;
        private int pageSize;
        private int pages;
        private int total;
        public List<PreviewScoreDataContainer> getList() {
            return list;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<PreviewScoreDataContainer> list) {
            this.list = list;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotal(int total) {
            this.total = total;
        }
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
         * Questions of this entry. For the first entry, null or empty here makes isDataEmpty
         * return true.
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
        // If any link from the payload down to the first entry's questions is missing or empty,
        // all work is skipped and formatData is left as it was, which may be null.
        if(isDataEmpty()){
            return;
        }

        // The list is created only on first use, and an existing list is appended to, so calling
        // this method twice adds the same question objects a second time.
        if(formatData == null){
            formatData = new ArrayList<>();
        }

        // get(0) cannot fail here because isDataEmpty has already confirmed that the list is
        // non-null and has at least one element.
        PreviewScoreDataContainer item = getData().getList().get(0);
        List<DataBean> previewScoreReportList =  item.getQuestionDetail();
        // Each question of the first entry receives that entry's shared values. For example, with
        // 4 questions and a grade score rate of "0.72", all 4 get "0.72" as their summary grade
        // score rate. The objects are modified in place inside the payload.
        for (DataBean itemInner : previewScoreReportList) {
            itemInner.setSummaryClzssAvgScore(item.getClzssAvgScore());
            itemInner.setSummaryClzssScoreRate(item.getClzssScoreRate());
            itemInner.setSummaryGradeAvgScore(item.getGradeAvgScore());
            itemInner.setSummaryGradeScoreRate(item.getGradeScoreRate());

            itemInner.setSpecialSummaryClzssAvgScore(item.getSpecialClzssAvgScore());
            itemInner.setSpecialSummaryClzssScoreRate(item.getSpecialClzssScoreRate());
            itemInner.setSpecialSummaryGradeAvgScore(item.getSpecialGradeAvgScore());
            itemInner.setSpecialSummaryGradeScoreRate(item.getSpecialGradeScoreRate());

            itemInner.setSpecialSchoolOfEnglish(item.isSpecialSchoolOfEnglish());
            itemInner.setUseMarkRuleFlag(item.isUseMarkRuleFlag());
            itemInner.setExamSubjectBaseValue(item.getExamSubjectBaseValue());
        }
        // Adds references to the same modified objects, not copies, once all of them have been
        // filled in.
        formatData.addAll(previewScoreReportList);

    }

    @Override
    public boolean isDataEmpty() {
        // The checks run left to right and stop at the first true one, so each get(0) runs only
        // after the list is known to be non-null and non-empty. The override is also needed
        // because the base rule would call this non-List payload empty.
        if(getData() == null
                || getData().getList() == null
                || getData().getList().isEmpty()
                || getData().getList().get(0).getQuestionDetail() == null
                || getData().getList().get(0).getQuestionDetail().isEmpty()){
            return true;
        }
        return false;
    }
}
