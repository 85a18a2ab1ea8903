/*
 * Formats one page of V2 question details taken from a paging envelope. The overridden isDataEmpty
 * gates formatData. Each question's score entries then get formatted question and student scores,
 * a full-score flag from comparing them, and the question's attendance status. The question beans
 * are appended to formatData without clearing it.
 */
package com.valdarex.jk.education.beans.report;

import android.text.TextUtils;

import com.valdarex.jk.education.beans.report.template.TForAnswerDetailV2;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：成绩报告 小题详情 数据结构
 */
public class TForAnswerDetailForV350HighPermissionContainerV2 extends TemplateBase<TForAnswerDetailForV350HighPermissionContainerV2.DataBean
        , List<TForAnswerDetailV2>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        List<TForAnswerDetailV2> tempData = getData().getList();

        if (tempData == null) {
            return;
        }

        boolean flag;
        // The loop changes the beans in place, so formatData ends up holding the same objects as
        // the envelope's list.
        for (TForAnswerDetailV2 d : tempData) {
            // Only the first item's score entries are checked for null in isDataEmpty, so a later
            // item with null entries gets an empty list here, which the table also iterates.
            if (d.getQuestionScoreInfos() == null) {
                d.setQuestionScoreInfos(new ArrayList<TForAnswerDetailV2.QuestionScoreInfosBean>());
                continue;
            }
            for (TForAnswerDetailV2.QuestionScoreInfosBean q : d.getQuestionScoreInfos()) {
                String questionScore = ScoreFormatter.formatPlain(q.getQuestionScore());
                String studentScore = ScoreFormatter.formatPlain(q.getStudentScore());
                // TextUtils.equals treats two nulls as equal, so an entry whose two scores both
                // format to null is flagged full score.
                flag = TextUtils.equals(questionScore, studentScore);
                q.setQuestionFullScore(flag);
                q.setQuestionScore(questionScore);
                q.setStudentScore(studentScore);
                // The attendance status is stored on the question bean; copying it onto each entry
                // means every entry carries its parent question's status.
                q.setAttendStatus(d.getAttendStatus());
            }
        }

        formatData.addAll(tempData);
    }

    @Override
    public boolean isDataEmpty() {
        // Only the first question's entries are checked. If list[0] has no entries, the whole page
        // counts as empty and nothing is appended, even when later questions have entries.
        return getData() == null
                || getData().getList() == null
                || getData().getList().isEmpty()
                || getData().getList().get(0).getQuestionScoreInfos() == null
                //该题无记录时视为空数据
                || getData().getList().get(0).getQuestionScoreInfos().isEmpty();
    }

    /**
     * Paging envelope. Only list is read here, and the paging fields are carried along unchanged.
     */
    public static class DataBean {

        private String orderBy;
        private int pageNo;
        private int pageSize;
        private int pages;
        private int total;
        private List<TForAnswerDetailV2> list;

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<TForAnswerDetailV2> getList() {
            return list;
        }

        public void setList(List<TForAnswerDetailV2> list) {
            this.list = list;
        }
    }
}
