/*
 * Wraps one page of school paper entries from a paged JSON response: the entries on this page, the
 * overall total, and whether this page is the last one.
 */
package com.valdarex.jk.education.beans;

import java.util.List;

public class SchoolPagerLibPager {

    /**
     * isLastPage : true
     * list : [{"clzssAvgScore":92,"createTime":"","examName":"2018年北京中考模拟试卷","examScore":0.96,"examSubjectName":"考试科目名称","examType":0,"gradeBaseId":1,"gradeId":56,"id":445,"isNewExam":0,"markingType":0,"paperCreateTime":"","paperId":445,"paperName":"2018年北京中考模拟试卷","produceTime":"","publishStatus":2,"publishTime":"2019-05-07 07:53:38","schoolId":56,"scoreRate":0.96,"shareType":0,"specialSchoolOfEnglish":true,"subjectId":1,"updateTime":"","useMarkRuleFlag":true,"year":2000}]
     * total : 6
     */

    private boolean isLastPage;
    /**
     * Stays null if the data carries no list.
     */
    private List<SchoolPagerLib> list;
    /**
     * Counts entries across all pages, not just this one: the sample reports 6 while its list
     * holds a single entry.
     */
    private int total;

    public List<SchoolPagerLib> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public void setList(List<SchoolPagerLib> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
