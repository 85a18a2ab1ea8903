/*
 * Holds the question analysis page's query state as mutable fields with no validation. Identifiers
 * are strings and the coded choices are ints. An object that was never filled reads as examType 0
 * (a unified exam), markingType 0, orderColumn 0, false for the hide flag and null for every
 * string.
 */
package com.valdarex.jk.education.beans.learning;

/**
 * 题目分析页的参数：页面以 pageParams（JSON）传入，查询条件在页面中随操作改写
 */
public class ExamQuestionAnalysisParams {

    /** 考试ID */
    private String examId;
    /** 学校ID */
    private String schoolId;
    /** 学年 */
    private String schoolYear;
    /** 年级ID */
    private String gradeId;
    /** 基础年级ID */
    private String gradeBaseId;
    /** 科目ID */
    private String subjectId;
    /** 基础科目ID */
    private String subjectBaseId;
    /** 班级ID */
    private String classId;
    /** 教师ID */
    private String teacherId;
    /** 考试类型：0 统考，1 作业 */
    private int examType;
    /** 阅卷方式：2 按组 */
    private int markingType;
    /** 参考人数 */
    private int studentCount;
    /** 专项隐藏年级模块 */
    private boolean specialHideGradeModule;
    /** 排序列：1 题号，2 得分率 */
    private int orderColumn;
    /** 查询解析的题目ID */
    private String paperQuestionIds;
    /** 查询学生作答的题目类型 */
    private String questionType;
    /** 查询学生作答的答案编码 */
    private String answerCode;
    /** 查询学生作答的作答品质 */
    private String answerQuality;
    /** 学生作答页面对应的题目ID */
    private String questionIdForStudentAnswer;

    /**
     * Returns null until set; none of the getters here substitutes a default.
     */
    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeBaseId() {
        return gradeBaseId;
    }

    public void setGradeBaseId(String gradeBaseId) {
        this.gradeBaseId = gradeBaseId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectBaseId() {
        return subjectBaseId;
    }

    public void setSubjectBaseId(String subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Returns 0 when never set, which the field's code list reads as a unified exam, not homework.
     */
    public int getExamType() {
        return examType;
    }

    /**
     * Takes any int: a value other than 0 or 1 is stored unchanged, with no range check.
     */
    public void setExamType(int examType) {
        this.examType = examType;
    }

    /**
     * The field's comment defines only 2 (by group); the default 0 and any other value have no
     * stated meaning here.
     */
    public int getMarkingType() {
        return markingType;
    }

    public void setMarkingType(int markingType) {
        this.markingType = markingType;
    }

    /**
     * Stored as given; nothing keeps it non-negative or matches it to a class.
     */
    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    /**
     * False unless set, so an unfilled object never asks to hide the grade module.
     */
    public boolean isSpecialHideGradeModule() {
        return specialHideGradeModule;
    }

    public void setSpecialHideGradeModule(boolean specialHideGradeModule) {
        this.specialHideGradeModule = specialHideGradeModule;
    }

    /**
     * Defaults to 0, which is neither 1 (question number) nor 2 (score rate), so a sort order has
     * to be set explicitly.
     */
    public int getOrderColumn() {
        return orderColumn;
    }

    public void setOrderColumn(int orderColumn) {
        this.orderColumn = orderColumn;
    }

    /**
     * Despite the plural name this is one String; nothing in this class splits it or checks the
     * ids inside.
     */
    public String getPaperQuestionIds() {
        return paperQuestionIds;
    }

    public void setPaperQuestionIds(String paperQuestionIds) {
        this.paperQuestionIds = paperQuestionIds;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * The answer code, the answer quality and the question type are independent strings; setting
     * one does not reset the others.
     */
    public String getAnswerCode() {
        return answerCode;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }

    public String getAnswerQuality() {
        return answerQuality;
    }

    public void setAnswerQuality(String answerQuality) {
        this.answerQuality = answerQuality;
    }

    /**
     * Kept apart from paperQuestionIds, so the student-answer view and the analysis view can point
     * at different questions.
     */
    public String getQuestionIdForStudentAnswer() {
        return questionIdForStudentAnswer;
    }

    public void setQuestionIdForStudentAnswer(String questionIdForStudentAnswer) {
        this.questionIdForStudentAnswer = questionIdForStudentAnswer;
    }
}
