/*
 * Models per-question answer detail: one question's class and grade averages and rates, with a
 * list of per-student rows. Each StudentListBean keeps raw values as received and offers *Format
 * getters that turn them into display strings. Students whose attendStatus is not 1 get a
 * placeholder, and values that miss a pass or full-score mark get a "1:" prefix. Number formatting
 * itself is delegated to ScoreFormatter.
 */
package com.valdarex.jk.education.beans.report.template;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.List;

/**
 * 答题详情
 */
public class TForAnswerDetail {

    /**
     * Averages and rates are kept as unparsed strings; nothing in this class converts them.
     */
    private String clzssAvgScore;
    private String clzssRate;
    private int examSubjectBaseValue;
    private String gradeAvgScore;
    private String gradeRate;
    private String questionId;
    private String questionScore;
    private String questionTitle;
    /**
     * Position of the question, stored but not used for ordering inside this class.
     */
    private int sequence;
    private boolean specialSchoolOfEnglish;
    /**
     * Rows per student, stored as given; null if never set.
     */
    private List<StudentListBean> studentList;
    private boolean useMarkRuleFlag;

    public String getClzssAvgScore() {
        return clzssAvgScore;
    }

    public String getClzssRate() {
        return clzssRate;
    }

    public int getExamSubjectBaseValue() {
        return examSubjectBaseValue;
    }

    public String getGradeAvgScore() {
        return gradeAvgScore;
    }

    public String getGradeRate() {
        return gradeRate;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionScore() {
        return questionScore;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public int getSequence() {
        return sequence;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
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

    public void setClzssRate(String clzssRate) {
        this.clzssRate = clzssRate;
    }

    public void setExamSubjectBaseValue(int examSubjectBaseValue) {
        this.examSubjectBaseValue = examSubjectBaseValue;
    }

    public void setGradeAvgScore(String gradeAvgScore) {
        this.gradeAvgScore = gradeAvgScore;
    }

    public void setGradeRate(String gradeRate) {
        this.gradeRate = gradeRate;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionScore(String questionScore) {
        this.questionScore = questionScore;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSpecialSchoolOfEnglish(boolean specialSchoolOfEnglish) {
        this.specialSchoolOfEnglish = specialSchoolOfEnglish;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    public void setUseMarkRuleFlag(boolean useMarkRuleFlag) {
        this.useMarkRuleFlag = useMarkRuleFlag;
    }

    /**
     * One student's result for the question together with their overall totals. Only attendStatus
     * == 1 counts as attended, and every *Format getter tests that first.
     */
    public static class StudentListBean {
        private int attendStatus;
        private int clzssRank;
        private String examScore;
        private int interimStatus;
        private int passStatus;
        private String questionScore;
        /**
         * Double and string rates go through different ScoreFormatter methods, toPercentFromDouble
         * and toPercent, so changing a field's type also means changing its formatter call.
         */
        private double scoreRate;
        private int specialPassStatus;
        private String specialTotalScore;
        private String specialTotalScoreRate;
        private String studentId;
        private String studentName;
        private String studentNo;
        private String totalScore;
        private double totalScoreRate;
        /**
         * Excluded from fastjson in both directions, so it is false after parsing and must be set
         * by code before the question formatters run. While it is false, every attended score gets
         * the "1:" prefix.
         */
        @JSONField(serialize = false, deserialize = false)
        private boolean isQuestionFullScore;

        public int getAttendStatus() {
            return attendStatus;
        }

        /**
         * Rank as plain digits for attended students; for example, attendStatus 1 with rank 3
         * gives "3". Any other status gives "--" whatever rank is stored.
         */
        public String getClassRankFormat() {
            if (isAttendExam()) {
                return String.valueOf(getClzssRank());
            }
            return "--";
        }

        public int getClzssRank() {
            return clzssRank;
        }

        public String getExamScore() {
            return examScore;
        }

        public int getInterimStatus() {
            return interimStatus;
        }

        public int getPassStatus() {
            return passStatus;
        }

        public String getQuestionScore() {
            return questionScore;
        }

        /**
         * Attended and not full score gives "1:" plus the formatted score; attended and full score
         * gives the bare formatted score; not attended gives "--". Example: attendStatus 1,
         * isQuestionFullScore false and questionScore "2" yield "1:" followed by formatPlain("2").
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

        public double getScoreRate() {
            return scoreRate;
        }

        /**
         * Same three-way rule as getQuestionScoreFormat, applied to the double scoreRate through
         * toPercentFromDouble.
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

        public int getSpecialPassStatus() {
            return specialPassStatus;
        }

        public String getSpecialTotalScore() {
            return specialTotalScore;
        }

        /**
         * The special total gets the "1:" prefix whenever specialPassStatus is anything but 1,
         * including 0 or the unset default. Students who did not attend get a fixed escaped text
         * that also carries the "1:" prefix, unlike the "--" used for question-level values.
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
         * Rate counterpart of the special total, formatting the string rate with toPercent. The
         * prefix rule and the text for non-attended students match getSpecialTotalScoreFormat.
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

        public String getStudentId() {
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
         * The overall total follows the same pattern, keyed on passStatus. passStatus 1 yields the
         * bare formatted total; passStatus 0 with totalScore "88" yields "1:" plus
         * formatPlain("88").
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
         * Double-valued rate version of getTotalScoreFormat, keyed on passStatus and formatted
         * with toPercentFromDouble.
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

        /**
         * Only the exact value 1 means attended; 0, negatives and any other codes all fall to the
         * non-attended branches.
         */
        public boolean isAttendExam() {
            return attendStatus == 1;
        }

        public boolean isQuestionFullScore() {
            return isQuestionFullScore;
        }

        public void setAttendStatus(int attendStatus) {
            this.attendStatus = attendStatus;
        }

        public void setClzssRank(int clzssRank) {
            this.clzssRank = clzssRank;
        }

        public void setExamScore(String examScore) {
            this.examScore = examScore;
        }

        public void setInterimStatus(int interimStatus) {
            this.interimStatus = interimStatus;
        }

        public void setPassStatus(int passStatus) {
            this.passStatus = passStatus;
        }

        public void setQuestionFullScore(boolean questionFullScore) {
            isQuestionFullScore = questionFullScore;
        }

        public void setQuestionScore(String questionScore) {
            this.questionScore = questionScore;
        }

        public void setScoreRate(double scoreRate) {
            this.scoreRate = scoreRate;
        }

        public void setSpecialPassStatus(int specialPassStatus) {
            this.specialPassStatus = specialPassStatus;
        }

        public void setSpecialTotalScore(String specialTotalScore) {
            this.specialTotalScore = specialTotalScore;
        }

        public void setSpecialTotalScoreRate(String specialTotalScoreRate) {
            this.specialTotalScoreRate = specialTotalScoreRate;
        }

        public void setStudentId(String studentId) {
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
    }
}
