/*
 * Models answer detail from the student's side: one student's totals and attendance, with a list
 * of per-question scores, the reverse of the question-with-students layout in TForAnswerDetail.
 * The top-level *Format getters apply the same rules as TForAnswerDetail.StudentListBean.
 * QuestionScoreInfosBean adds per-question formatting, including a check for an empty student
 * score. Ids here are ints rather than strings, and only the *Format getters derive text.
 */
package com.valdarex.jk.education.beans.report.template;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.List;

/**
 * 答题详情
 */
public class TForAnswerDetailV2 {

    /**
     * isAttendExam treats only attendStatus == 1 as attended, and every top-level formatter tests
     * it first.
     */
    private int attendStatus;
    private int clzssId;
    /**
     * examScore is an int here while totalScore stays a string; only the string fields pass
     * through ScoreFormatter.
     */
    private int examScore;
    private int examSubjectBaseValue;
    private int interimStatus;
    private int passStatus;
    private int specialPassStatus;
    private int studentId;
    private boolean specialSchoolOfEnglish;
    private String fullName;
    private String specialTotalScore;
    private String specialTotalScoreRate;
    private String studentName;
    private String studentNo;
    private String totalScore;
    /**
     * This double rate is formatted with toPercentFromDouble, whereas the string
     * specialTotalScoreRate goes through toPercent.
     */
    private double totalScoreRate;
    /**
     * Per-question rows for this student, stored and returned as given; null if never set.
     */
    private List<QuestionScoreInfosBean> questionScoreInfos;
    private boolean useMarkRuleFlag;

    public int getAttendStatus() {
        return attendStatus;
    }

    public int getClzssId() {
        return clzssId;
    }

    public int getExamScore() {
        return examScore;
    }

    public int getExamSubjectBaseValue() {
        return examSubjectBaseValue;
    }

    public String getFullName() {
        return fullName;
    }

    public int getInterimStatus() {
        return interimStatus;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public List<QuestionScoreInfosBean> getQuestionScoreInfos() {
        return questionScoreInfos;
    }

    public int getSpecialPassStatus() {
        return specialPassStatus;
    }

    public String getSpecialTotalScore() {
        return specialTotalScore;
    }

    /**
     * Students who did not attend get the fixed escaped text with the "1:" prefix. Attended
     * students get the formatted special total, prefixed with "1:" when specialPassStatus is not
     * 1, which includes 0 and the unset default.
     */
    public String getSpecialTotalScoreFormat() {
        if (isAttendExam()) {
            String value = ScoreFormatter.formatPlain(getSpecialTotalScore());
            if (getSpecialPassStatus() != 1) {
                return "1:" + value;
            } else {
                return value;
            }
        }
        return "1:\u7f3a\u8003";
    }

    public String getSpecialTotalScoreRate() {
        return specialTotalScoreRate;
    }

    /**
     * Same rule as the special total, applied to the string rate through toPercent.
     */
    public String getSpecialTotalScoreRateFormat() {
        if (isAttendExam()) {
            if (isAttendExam()) {
                if (getSpecialPassStatus() != 1) {
                    return "1:" + ScoreFormatter.toPercent(getSpecialTotalScoreRate());
                }
            }
            return ScoreFormatter.toPercent(getSpecialTotalScoreRate());
        }
        return "1:\u7f3a\u8003";
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getTotalScore() {
        return totalScore;
    }

    /**
     * Keyed on passStatus. For example, an attended student with passStatus 1 and totalScore "90"
     * gets formatPlain("90") alone; with passStatus 2 the result has "1:" in front.
     */
    public String getTotalScoreFormat() {
        if (isAttendExam()) {
            if (getPassStatus() != 1) {
                return "1:" + ScoreFormatter.formatPlain(getTotalScore());
            }
            return ScoreFormatter.formatPlain(getTotalScore());
        }
        return "1:\u7f3a\u8003";
    }

    public double getTotalScoreRate() {
        return totalScoreRate;
    }

    /**
     * Double rate counterpart of getTotalScoreFormat, using toPercentFromDouble with the same
     * prefix and the same text for non-attended students.
     */
    public String getTotalScoreRateFormat() {
        if (isAttendExam()) {
            if (isAttendExam() && getPassStatus() != 1) {
                return "1:" + ScoreFormatter.toPercentFromDouble(getTotalScoreRate());
            }
            return ScoreFormatter.toPercentFromDouble(getTotalScoreRate());
        }
        return "1:\u7f3a\u8003";
    }

    public boolean isAttendExam() {
        return attendStatus == 1;
    }

    public boolean isSpecialSchoolOfEnglish() {
        return specialSchoolOfEnglish;
    }

    public boolean isUseMarkRuleFlag() {
        return useMarkRuleFlag;
    }

    public void setAttendStatus(int attendStatus) {
        this.attendStatus = attendStatus;
    }

    public void setClzssId(int clzssId) {
        this.clzssId = clzssId;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public void setExamSubjectBaseValue(int examSubjectBaseValue) {
        this.examSubjectBaseValue = examSubjectBaseValue;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setInterimStatus(int interimStatus) {
        this.interimStatus = interimStatus;
    }

    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    public void setQuestionScoreInfos(List<QuestionScoreInfosBean> questionScoreInfos) {
        this.questionScoreInfos = questionScoreInfos;
    }

    public void setSpecialPassStatus(int specialPassStatus) {
        this.specialPassStatus = specialPassStatus;
    }

    public void setSpecialSchoolOfEnglish(boolean specialSchoolOfEnglish) {
        this.specialSchoolOfEnglish = specialSchoolOfEnglish;
    }

    public void setSpecialTotalScore(String specialTotalScore) {
        this.specialTotalScore = specialTotalScore;
    }

    public void setSpecialTotalScoreRate(String specialTotalScoreRate) {
        this.specialTotalScoreRate = specialTotalScoreRate;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalScoreRate(double totalScoreRate) {
        this.totalScoreRate = totalScoreRate;
    }

    public void setUseMarkRuleFlag(boolean useMarkRuleFlag) {
        this.useMarkRuleFlag = useMarkRuleFlag;
    }

    /**
     * One question's score for the enclosing student. Its formatters consult its own attendStatus,
     * not the outer one, so a row shows "--" unless this field is also 1.
     */
    public static class QuestionScoreInfosBean {
        private int attendStatus;
        private int questionId;
        private int sequence;
        private String questionScore;
        private String questionTitle;
        /**
         * studentScore is what getStudentScoreFormat prints, while questionScore feeds
         * getQuestionScoreFormat; both share the same full-score flag.
         */
        private String studentScore;
        private String studentSpecialScore;
        private double scoreRate;
        /**
         * Skipped by fastjson in both directions, so it stays false after parsing until code sets
         * it. While it is false, every attended score and rate gets the "1:" prefix.
         */
        @JSONField(serialize = false, deserialize = false)
        private boolean isQuestionFullScore;

        /**
         * Private here, so only the formatters below use it; only the value 1 counts as attended.
         */
        private boolean isAttendExam() {
            return attendStatus == 1;
        }

        public int getAttendStatus() {
            return attendStatus;
        }

        public int getQuestionId() {
            return questionId;
        }

        public String getQuestionScore() {
            return questionScore;
        }

        /**
         * Three-way result: "--" when not attended, "1:" plus the formatted questionScore when not
         * full score, and the bare formatted value otherwise.
         */
        public String getQuestionScoreFormat() {
            if (isAttendExam()) {
                if (!isQuestionFullScore()) {
                    return "1:" + ScoreFormatter.formatPlain(getQuestionScore());
                }
                return ScoreFormatter.formatPlain(getQuestionScore());
            }
            return "--";
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public double getScoreRate() {
            return scoreRate;
        }

        /**
         * Same rule applied to the double scoreRate through toPercentFromDouble.
         */
        public String getScoreRateFormat() {
            if (isAttendExam()) {
                if (isAttendExam() && !isQuestionFullScore()) {
                    return "1:" + ScoreFormatter.toPercentFromDouble(getScoreRate());
                }
                return ScoreFormatter.toPercentFromDouble(getScoreRate());
            }
            return "--";
        }

        public int getSequence() {
            return sequence;
        }

        public String getStudentScore() {
            return studentScore;
        }

        /**
         * Adds an emptiness test: a null or empty studentScore returns "--" even for an attended
         * row, so a missing value is never formatted. Otherwise, for example, an attended row that
         * is not full score with studentScore "3" gives "1:" plus formatPlain("3").
         */
        public String getStudentScoreFormat() {
            if (!TextUtils.isEmpty(studentScore) && isAttendExam()) {
                if (!isQuestionFullScore()) {
                    return "1:" + ScoreFormatter.formatPlain(getStudentScore());
                }
                return ScoreFormatter.formatPlain(getStudentScore());
            }
            return "--";
        }

        /**
         * Stored and returned raw; no formatter in this class reads it.
         */
        public String getStudentSpecialScore() {
            return studentSpecialScore;
        }

        public boolean isQuestionFullScore() {
            return isQuestionFullScore;
        }

        public void setAttendStatus(int attendStatus) {
            this.attendStatus = attendStatus;
        }

        /**
         * Must be called after parsing, since fastjson does not fill this field. The flag applies
         * to the question score, the rate and the student score alike.
         */
        public void setQuestionFullScore(boolean questionFullScore) {
            isQuestionFullScore = questionFullScore;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setQuestionScore(String questionScore) {
            this.questionScore = questionScore;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setStudentScore(String studentScore) {
            this.studentScore = studentScore;
        }

        public void setStudentSpecialScore(String studentSpecialScore) {
            this.studentSpecialScore = studentSpecialScore;
        }
    }
}
