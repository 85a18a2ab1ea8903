/*
 * Holds one clzss row of a grade rank comparison: student counts, average, max and min scores,
 * ranks and the teacher, mostly as strings kept as received. It also carries a second set of
 * special score fields, a combined-subject average and rank, two int subject values and two
 * boolean flags. Only getTeacherTypeDes derives a value: it maps teacherType through the constants
 * in the nested TeacherTypeKey to a display label. Every other member stores or returns its field
 * unchanged, and no getter here chooses between the regular and special scores.
 */
package com.valdarex.jk.education.beans.report.template;

import android.text.TextUtils;

public class TForGradeRankCompare {

    /**
     * Counts are strings, so callers must parse them before summing or comparing; a count that was
     * never set is null.
     */
    private String absentStudentCount;
    private String attendStudentCount;
    private String avgScore;
    private String clzssId;
    private String clzssName;
    /**
     * This int defaults to 0 when never set, while the string fields default to null.
     */
    private int examSubjectValue;
    /**
     * 文科理科综合班级平均分
     */
    private String liberalArtOrScienceSynthesisAvgScore;
    /**
     * 文科理科综合
     */
    private String liberalArtOrScienceSynthesisRank;
    /**
     * Held beside rank; this class never picks between the two, and useMarkRuleFlag is only stored
     * and returned.
     */
    private String markRank;
    private String maxScore;
    private String minScore;
    private String rank;
    /**
     * 特殊学科平均分
     */
    private String specialAvgScore;

    /**
     * Like examSubjectValue, this defaults to 0 when never set.
     */
    private int specialExamSubjectValue;
    /**
     * 特殊学科最高分
     */
    private String specialMaxScore;

    /**
     * 特殊学科最低分
     */
    private String specialMinScore;

    /**
     * Both boolean flags default to false when never set.
     */
    private boolean specialSchoolOfEnglishAndExam;
    private String teacherId;
    private String teacherName;
    private String teacherType;
    /**
     * Stored apart from attendStudentCount and absentStudentCount; nothing here checks that they
     * add up.
     */
    private String totalStudentCount;
    private boolean useMarkRuleFlag;

    public String getAbsentStudentCount() {
        return absentStudentCount;
    }

    public String getAttendStudentCount() {
        return attendStudentCount;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public String getClzssId() {
        return clzssId;
    }

    public String getClzssName() {
        return clzssName;
    }

    public int getExamSubjectValue() {
        return examSubjectValue;
    }

    public String getLiberalArtOrScienceSynthesisAvgScore() {
        return liberalArtOrScienceSynthesisAvgScore;
    }

    public String getLiberalArtOrScienceSynthesisRank() {
        return liberalArtOrScienceSynthesisRank;
    }

    public String getMarkRank() {
        return markRank;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public String getMinScore() {
        return minScore;
    }

    public String getRank() {
        return rank;
    }

    public String getSpecialAvgScore() {
        return specialAvgScore;
    }

    public int getSpecialExamSubjectValue() {
        return specialExamSubjectValue;
    }

    public String getSpecialMaxScore() {
        return specialMaxScore;
    }

    public String getSpecialMinScore() {
        return specialMinScore;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherType() {
        return teacherType;
    }

    /**
     * Starts from the subject-teacher label and switches to the head-teacher label only when
     * teacherType equals TYPE_ADVISER ("1"). Null, empty, "0" and any unknown code all give the
     * subject-teacher label; for example, "2" yields 学科老师.
     */
    public String getTeacherTypeDes() {
        String des = "学科老师";
        if (!TextUtils.isEmpty(teacherType)) {
            // TextUtils.equals compares content and accepts null, so any String with the value "1"
            // matches, whatever instance it is.
            if (TextUtils.equals(teacherType, TeacherTypeKey.TYPE_ADVISER)) {
                des = "班主任";
            }
        }
        return des;
    }

    public String getTotalStudentCount() {
        return totalStudentCount;
    }

    public boolean isSpecialSchoolOfEnglishAndExam() {
        return specialSchoolOfEnglishAndExam;
    }

    public boolean isUseMarkRuleFlag() {
        return useMarkRuleFlag;
    }

    public void setAbsentStudentCount(String absentStudentCount) {
        this.absentStudentCount = absentStudentCount;
    }

    public void setAttendStudentCount(String attendStudentCount) {
        this.attendStudentCount = attendStudentCount;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public void setClzssId(String clzssId) {
        this.clzssId = clzssId;
    }

    public void setClzssName(String clzssName) {
        this.clzssName = clzssName;
    }

    public void setExamSubjectValue(int examSubjectValue) {
        this.examSubjectValue = examSubjectValue;
    }

    public void setLiberalArtOrScienceSynthesisAvgScore(String liberalArtOrScienceSynthesisAvgScore) {
        this.liberalArtOrScienceSynthesisAvgScore = liberalArtOrScienceSynthesisAvgScore;
    }

    public void setLiberalArtOrScienceSynthesisRank(String liberalArtOrScienceSynthesisRank) {
        this.liberalArtOrScienceSynthesisRank = liberalArtOrScienceSynthesisRank;
    }

    public void setMarkRank(String markRank) {
        this.markRank = markRank;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSpecialAvgScore(String specialAvgScore) {
        this.specialAvgScore = specialAvgScore;
    }

    public void setSpecialExamSubjectValue(int specialExamSubjectValue) {
        this.specialExamSubjectValue = specialExamSubjectValue;
    }

    public void setSpecialMaxScore(String specialMaxScore) {
        this.specialMaxScore = specialMaxScore;
    }

    public void setSpecialMinScore(String specialMinScore) {
        this.specialMinScore = specialMinScore;
    }

    public void setSpecialSchoolOfEnglishAndExam(boolean specialSchoolOfEnglishAndExam) {
        this.specialSchoolOfEnglishAndExam = specialSchoolOfEnglishAndExam;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public void setTotalStudentCount(String totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
    }

    public void setUseMarkRuleFlag(boolean useMarkRuleFlag) {
        this.useMarkRuleFlag = useMarkRuleFlag;
    }

    /**
     * These are the codes compared against teacherType. getTeacherTypeDes tests only TYPE_ADVISER
     * and falls back to the subject-teacher label, so every code other than "1" maps to that
     * label.
     */
    public static class TeacherTypeKey {
        /**
         * 班主任
         */
        public static final String TYPE_ADVISER = "1";
        /**
         * 学科老师
         */
        public static final String TYPE_TEACHER = "0";
    }
}
