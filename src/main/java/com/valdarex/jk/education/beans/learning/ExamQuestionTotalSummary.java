/*
 * Holds one student's summary for an exam paper: paper and student details, scores and the
 * top-level question list. formatData must run after questionList is set; it walks the question
 * tree depth first and gives each sub-question lacking questionContent its parent's content.
 * Running it again changes nothing more, since only null contents are filled.
 */
package com.valdarex.jk.education.beans.learning;

import java.util.List;

public class ExamQuestionTotalSummary {
    /**
     * 重要说明：此处变量应与API定义保持一致
     */
    private String examScore;
    private int isTracked;
    private int mainPaper;
    private String paperId;
    private String paperName;
    private String studentName;
    private String studentNo;
    private String studentScore;
    private List<ExamQuestionSummary> questionList;

    /**
     * Starts with no parent, so top-level questions never gain content; only their descendants do.
     */
    public void formatData() {
        formatData(questionList, null);
    }

    // 子题缺少题目内容时，沿用父题的题目内容
    private void formatData(List<ExamQuestionSummary> list, ExamQuestionSummary parentQuestionSummary) {
        // Stops at null or empty levels, which also ends the recursion at leaves.
        if (list == null || list.isEmpty()) return;
        for (ExamQuestionSummary questionSummary : list) {
            List<ExamQuestionSummary> childrenList = questionSummary.getChildrenList();
            // Descends only when the first child is not a fill-in-without-score item (ifRelated
            // 2); a question whose first child has code 2 still inherits content below, but its
            // children are not visited.
            if (childrenList != null && !childrenList.isEmpty() && childrenList.get(0).getIfRelated() != 2) {
                // Content is set before the recursive call, so a child that has just inherited
                // passes it on: root R with content C, child A and grandchild a1 both without
                // content end with A and a1 holding the same C instance.
                if (parentQuestionSummary != null && parentQuestionSummary.getQuestionContent() != null && questionSummary.getQuestionContent() == null) {
                    questionSummary.setQuestionContent(parentQuestionSummary.getQuestionContent());
                }
                formatData(questionSummary.getChildrenList(), questionSummary);
            } else {
                // Leaf or non-descended question; fills only a null content and never replaces one
                // the API sent.
                if (parentQuestionSummary != null && parentQuestionSummary.getQuestionContent() != null && questionSummary.getQuestionContent() == null) {
                    questionSummary.setQuestionContent(parentQuestionSummary.getQuestionContent());
                }
            }
        }
    }

    public String getExamScore() {
        return examScore;
    }

    public int getIsTracked() {
        return isTracked;
    }

    public int getMainPaper() {
        return mainPaper;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public List<ExamQuestionSummary> getQuestionList() {
        return questionList;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getStudentScore() {
        return studentScore;
    }

    public void setExamScore(String examScore) {
        this.examScore = examScore;
    }

    public void setIsTracked(int isTracked) {
        this.isTracked = isTracked;
    }

    public void setMainPaper(int mainPaper) {
        this.mainPaper = mainPaper;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setQuestionList(List<ExamQuestionSummary> questionList) {
        this.questionList = questionList;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setStudentScore(String studentScore) {
        this.studentScore = studentScore;
    }
}
