/*
 * Formats one page of question details that arrives wrapped in a paging envelope. isDataEmpty is
 * overridden to look inside the envelope, and formatData does its work only when that check
 * reports data. Each question's score is formatted, and each student with both scores present is
 * flagged full score when the formatted strings match. The question's own score is then replaced
 * by its formatted form, and the question beans are appended to formatData without clearing it.
 */
package com.valdarex.jk.education.beans.report;

import android.text.TextUtils;

import com.valdarex.jk.education.beans.report.template.TForAnswerDetail;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：成绩报告 小题详情 数据结构
 */
public class TForAnswerDetailForV350HighPermissionContainer extends TemplateBase<TForAnswerDetailForV350HighPermissionContainer.DataBean
        , List<TForAnswerDetail>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        List<TForAnswerDetail> tempData = getData().getList();

        if (tempData == null) {
            return;
        }

        for (TForAnswerDetail d : tempData) {
            String questionScore = ScoreFormatter.formatPlain(d.getQuestionScore());
            // Only the first item's student list is checked for null in isDataEmpty, so a later
            // item with a null list is read here as an empty list.
            for (TForAnswerDetail.StudentListBean l : d.getStudentList() != null
                    ? d.getStudentList() : new ArrayList<TForAnswerDetail.StudentListBean>()) {
                String studentScore = ScoreFormatter.formatPlain(l.getQuestionScore());

                //两个分数都不为空时才判断是否满分
                if (TextUtils.isEmpty(questionScore) || TextUtils.isEmpty(studentScore)) {
                    continue;
                }

                // The comparison is on formatted text, so the flag follows however formatPlain
                // renders both values.
                l.setQuestionFullScore(questionScore.equals(studentScore));
            }

            //去掉 . 例 8.00
            d.setQuestionScore(questionScore);
        }

        formatData.addAll(tempData);
    }

    @Override
    public boolean isDataEmpty() {
        // Only element 0 is inspected. A page whose first question has no students counts as empty
        // even if later questions have some, so for a first question with 0 students and a second
        // with 5, nothing is added to formatData.
        return getData() == null
                || getData().getList() == null
                || getData().getList().isEmpty()
                || getData().getList().get(0).getStudentList() == null
                //该题无记录时视为空数据
                || getData().getList().get(0).getStudentList().isEmpty();
    }

    /**
     * Paging envelope as received. In this file only list is read, and the paging fields are just
     * carried along.
     */
    public static class DataBean {

        private String orderBy;
        private int pageNo;
        private int pageSize;
        private int pages;
        private int total;
        private List<TForAnswerDetail> list;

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

        public List<TForAnswerDetail> getList() {
            return list;
        }

        public void setList(List<TForAnswerDetail> list) {
            this.list = list;
        }
    }
}
