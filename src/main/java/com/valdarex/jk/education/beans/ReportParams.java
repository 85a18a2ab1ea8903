/*
 * Collects the query values for one report request, mostly as strings, with plain getters and
 * setters and a few derived reads. Two flags about interim students combine into a single "0"/"1"
 * status. The report dimension selects between the codes "0", "1" and "2" for the report view. The
 * marking type decides whether the work counts as having no scores. The nested key classes hold
 * the string codes that these checks compare against, and the subject value is kept as a nullable
 * Integer and handed out as text.
 */
package com.valdarex.jk.education.beans;

import android.text.TextUtils;

import com.valdarex.baselibrary2.util.StringUtils;

public class ReportParams {

    /**
     * Key text for the interim-student checked flag; its value matches the field name
     * isJDStudentChecked.
     */
    public static final String S_TAG_IS_JDSTUDENT_CHECKED = "isJDStudentChecked";

    /**
     * 试题集ID/作业ID
     */
    private String examId;
    /**
     * 年级基础ID
     */
    private String gradeBaseId;
    /**
     * 年级ID
     */
    private String gradeId;
    /**
     * 班级ID
     */
    private String clzssId;
    /**
     * 学科ID
     */
    private String subjectId;
    /**
     * 学科基础ID
     */
    private String subjectBaseId;
    private String groupId;
    /**
     * 学校Id
     */
    private String schoolId;
    /**
     * 年份
     */
    private String year;
    /**
     * Nullable on purpose: null means no subject value was given, and getExamSubjectValue passes
     * that null on instead of producing a string.
     */
    private Integer examSubjectValue;
    /**
     * 岗位、身份ID
     */
    private String postId;
    private String examType;
    /**
     * 试卷场景
     */
    private String sceneType;
    /**
     * 当前页
     */
    private String pageNo;
    /**
     * 页大小
     */
    private String pageSize;
    /**
     * 报告类型
     */
    private String reportType;

    /**
     * 是否是汇总接口的请求
     */
    private boolean isSummaryRequest = false;

    /**
     * 判卷方式：
     * 1:有分数作业(问答、混合题全部都评分)
     * 2:无分数作业(问答、混合题全部都没评分)
     */
    private String markingType;
    /**
     * 是否有中间态学生
     */
    private boolean isHasJDStudent;
    /**
     * 是否选择了中间态学生
     */
    private boolean isJDStudentChecked;

    /**
     * 报告维度类型
     * 0: 普通视角
     * 1: 高考视角
     * 2: 教研学校考试
     */
    private String reportDimension;

    public String getClzssId() {
        return clzssId;
    }

    public String getExamId() {
        return examId;
    }

    /**
     * Converts the stored Integer to text only when it is present; e.g. 3 gives "3", while an
     * unset value gives null rather than the string "null".
     */
    public String getExamSubjectValue() {
        if (examSubjectValue == null) {
            return null;
        }
        return examSubjectValue.toString();
    }

    public String getExamType() {
        return examType;
    }

    public String getGradeBaseId() {
        return gradeBaseId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Returns "1" only when both flags are true; a checked flag without interim students, or
     * interim students left unchecked, both give "0".
     */
    public String getInterimStatus() {
        if (isHasJDStudent && isJDStudentChecked) {
            return InterimStatusKey.WITH_INTERIM_STUDENT;
        } else {
            return InterimStatusKey.WITHOUT_INTERIM_STUDENT;
        }
    }

    public String getMarkingType() {
        return markingType;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPostId() {
        return postId;
    }

    public String getReportDimension() {
        return reportDimension;
    }

    public String getReportType() {
        return reportType;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSubjectBaseId() {
        return subjectBaseId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getYear() {
        return year;
    }

    public boolean isHasJDStudent() {
        return isHasJDStudent;
    }

    public boolean isJDStudentChecked() {
        return isJDStudentChecked;
    }

    /**
     * 是否查看高考视角报表
     */
    public boolean isNeedShowReportV350() {
        // True only when the dimension is exactly "1". The emptiness check covers a field that was
        // never set, because setReportDimension itself turns empty input into "0".
        if (!TextUtils.isEmpty(reportDimension)) {
            return TextUtils.equals(reportDimension, ReportDimensionKey.TYPE_HIGH_V350);
        } else {
            return false;
        }
    }

    /**
     * 是否查看教研学校考试报表
     */
    public boolean isNeedShowReportV360() {
        // Same shape as the check above but matches "2"; a field that was never set (null) yields
        // false.
        if (!TextUtils.isEmpty(reportDimension)) {
            return TextUtils.equals(reportDimension, ReportDimensionKey.TYPE_HIGH_EXAM_GROUP_V360);
        } else {
            return false;
        }
    }

    /**
     * 是否是无分数作业
     */
    public boolean isNoScoreWork() {
        // TextUtils.equals accepts null, so a missing marking type simply yields false; only "2"
        // counts as no-score work, and "1" or any other code is treated as scored.
        try {
            //判卷方式, 有/无 分数作业,2:无分数作业(问答、混合题全部都没评分)
            return TextUtils.equals(MarkingTypeKey.WITHOUT_SCORE, markingType);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isSummaryRequest() {
        return isSummaryRequest;
    }

    public void setClzssId(String clzssId) {
        this.clzssId = clzssId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    /**
     * Stores the boxed value as given, including null; the String overload further down parses
     * text instead.
     */
    public void setExamSubjectValue(Integer examSubjectValue) {
        this.examSubjectValue = examSubjectValue;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setGradeBaseId(String gradeBaseId) {
        this.gradeBaseId = gradeBaseId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHasJDStudent(boolean hasJDStudent) {
        isHasJDStudent = hasJDStudent;
    }

    public void setJDStudentChecked(boolean JDStudentChecked) {
        isJDStudentChecked = JDStudentChecked;
    }

    public void setMarkingType(String markingType) {
        this.markingType = markingType;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setReportDimension(String reportDimension) {
        this.reportDimension = reportDimension;
        // Empty or null input falls back to "0", so after this setter the dimension is never
        // empty; e.g. setReportDimension("") leaves "0", and both view checks then return false.
        if (TextUtils.isEmpty(this.reportDimension)) {
            this.reportDimension = ReportDimensionKey.TYPE_NORMAL_V340;
        }
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSubjectBaseId(String subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSummaryRequest(boolean summaryRequest) {
        isSummaryRequest = summaryRequest;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Empty or null text clears the value to null instead of parsing; other text goes through
     * StringUtils.toInt.
     */
    public void setExamSubjectValue(String examSubjectValue) {
        if (TextUtils.isEmpty(examSubjectValue)) {
            this.examSubjectValue = null;
        } else {
            this.examSubjectValue = StringUtils.toInt(examSubjectValue);
        }
    }

    /**
     * 考试类型
     */
    public class ExamTypeKey {
        /**
         * 0:考试
         */
        public static final String EXAM = "0";
        /**
         * 1:作业
         */
        public static final String HOMEWORK = "1";

    }

    /**
     * 判卷方式
     */
    public class MarkingTypeKey {
        /**
         * 1:有分数作业(问答、混合题全部都评分)
         */
        public static final String WITH_SCORE = "1";
        /**
         * 2:无分数作业(问答、混合题全部都没评分)
         */
        public static final String WITHOUT_SCORE = "2";
    }

    /**
     * 是否有中间态学生
     */
    private class InterimStatusKey {
        /**
         * 0：没有
         */
        public static final String WITHOUT_INTERIM_STUDENT = "0";
        /**
         * 1：有
         */
        public static final String WITH_INTERIM_STUDENT = "1";
    }

    /**
     * 报告维度类型
     */
    public class ReportDimensionKey {
        /**
         * 0:普通视角
         */
        public static final String TYPE_NORMAL_V340 = "0";
        /**
         * 1. 高考视角
         */
        public static final String TYPE_HIGH_V350 = "1";
        /**
         * 2. 教研学校考试
         */
        public static final String TYPE_HIGH_EXAM_GROUP_V360 = "2";
    }
}
