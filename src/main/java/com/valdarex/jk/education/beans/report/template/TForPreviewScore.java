/*
 * Holds one question's scores for a report preview: class and grade averages and rates, plus one
 * entry per student. The *Format getters turn the raw string values into display text through
 * ScoreFormatter. A student whose attendStatus is not 1 gets "--" for ranks and question score,
 * and "1:缺考" for total score or rate. Other cases may add a "1:" prefix depending on the pass
 * status. Fields annotated with deserialize and serialize false are skipped by fastjson in both
 * directions, so they only carry values set in code.
 */
package com.valdarex.jk.education.beans.report.template;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TForPreviewScore {

    private String clzssAvgScore;

    private String clzssRate;

    private int examSubjectBaseValue;

    private String gradeAvgScore;

    private String gradeRate;

    private String questionId;

    private String questionScore;
 /**
  * Unlike the per-student version, this applies formatPlain without any attendance check.
  */
 public String getQuestionScoreFormat() {
        return ScoreFormatter.formatPlain(getQuestionScore());
    }

    private String questionTitle;

    private int sequence;

    @JSONField(deserialize = false, serialize = false)
    private boolean specialSchoolOfEnglish;

    @JSONField(deserialize = false, serialize = false)
    private String specialSummaryClzssAvgScore;

    @JSONField(deserialize = false, serialize = false)
    private String specialSummaryClzssScoreRate;

    @JSONField(deserialize = false, serialize = false)
    private String specialSummaryGradeAvgScore;

    @JSONField(deserialize = false, serialize = false)
    private String specialSummaryGradeScoreRate;

    private List<StudentListBean> studentList;

    @JSONField(deserialize = false, serialize = false)
    private String summaryClzssAvgScore;

    @JSONField(deserialize = false, serialize = false)
    private String summaryClzssScoreRate;

    @JSONField(deserialize = false, serialize = false)
    private String summaryGradeAvgScore;

    @JSONField(deserialize = false, serialize = false)
    private String summaryGradeScoreRate;

    @JSONField(deserialize = false, serialize = false)
    private boolean useMarkRuleFlag;

    /**
     * One student's row; each *Format getter reads this row's own fields only.
     */
    @Getter
    @Setter
    public static class StudentListBean {
        private int attendStatus;

        private String clzssMarkRank;

        private String clzssRank;

        private String examScore;

        private String gradeMarkRank;

        private String gradeRank;

        private int interimStatus;

        /**
         * When true, question and total scores use formatDecimal instead of formatPlain, and the
         * pass-status prefix is skipped.
         */
        private boolean isLastAppendData;

        private int passStatus;

        private String questionScore;

               private String scoreRate;

        /**
         * Nullable, unlike passStatus; a null value never adds the "1:" prefix.
         */
        private Integer specialPassStatus;

        private String specialTotalScore;

        private String specialTotalScoreRate;

        private String studentId;

        private String studentName;

        private String studentNo;

        private String totalScore;

                private String totalScoreRate;


        public String getClassMarkRankFormat() {
            return isAttendExam() ? getClzssMarkRank() : "--";
        }

        public String getClassRankFormat() {
            return isAttendExam() ? getClzssRank() : "--";
        }

        public String getGradeMarkRankFormat() {
            return isAttendExam() ? getGradeMarkRank() : "--";
        }

        public String getGradeRankFormat() {
            return isAttendExam() ? getGradeRank() : "--";
        }

        public String getQuestionScoreFormat() {
            // This is checked before attendance, so an appended row shows its decimal score even
            // when attendStatus is not 1.
            if (isLastAppendData()) {
                return ScoreFormatter.formatDecimal(getQuestionScore());
            }
            return isAttendExam()? ScoreFormatter.formatPlain(getQuestionScore()) : "--";
        }

        public String getScoreRateFormat() {
            return ScoreFormatter.toPercent(getScoreRate());
        }

        public String getSpecialTotalScoreFormat() {
            // Absence alone is not enough. With attendStatus 0 and passStatus 1, this falls
            // through and the score is formatted normally.
            if (!isAttendExam() && getPassStatus() <= 0) {
                return "1:缺考";
            }
            if (isLastAppendData()) {
                return ScoreFormatter.formatDecimal(getSpecialTotalScore());
            }
            String temp = ScoreFormatter.formatPlain(getSpecialTotalScore());
            Integer specialPassStatus = getSpecialPassStatus();
            // Only status 0 is prefixed here; for example, status 2 yields the plain formatted
            // score.
            return (specialPassStatus != null && specialPassStatus == 0) ? ("1:" + temp) : temp;
        }

        public String getSpecialTotalScoreRateFormat() {
            if (!isAttendExam()) {
                return "1:缺考";
            }
            // Unlike the score above, the rate is prefixed for any specialPassStatus other than 1,
            // so 0 and 2 are both prefixed; like the score, a null status leaves it unprefixed.
            Integer specialPassStatus = getSpecialPassStatus();
            return specialPassStatus != null && specialPassStatus != 1 ? ("1:" + ScoreFormatter.toPercent(getSpecialTotalScoreRate()))
                    : ScoreFormatter.toPercent(getSpecialTotalScoreRate());
        }

        public String getTotalScoreFormat() {
            if (!isAttendExam() && getPassStatus() <= 0) {
                return "1:缺考";
            }
            if (isLastAppendData()) {
                return ScoreFormatter.formatDecimal(getTotalScore());
            }
            // Any passStatus other than 1 is prefixed. For example, passStatus 0 with score "85"
            // gives "1:" followed by formatPlain("85").
            return getPassStatus() != 1 ? ("1:" + ScoreFormatter.formatPlain(getTotalScore())) :
                    ScoreFormatter.formatPlain(getTotalScore());
        }

        public String getTotalScoreRateFormat() {
            // Here any absence returns "1:缺考" regardless of passStatus, so the attendance test on
            // the next return is always true.
            if (!isAttendExam()) {
                return "1:缺考";
            }
            return isAttendExam() && getPassStatus() != 1 ? ("1:" + ScoreFormatter.toPercent(getTotalScoreRate())) :
                    ScoreFormatter.toPercent(getTotalScoreRate());
        }


        /**
         * Only the value 1 counts as attending; 0 or any other code is treated as absent by every
         * *Format getter.
         */
        public boolean isAttendExam() {
            return attendStatus == 1;
        }
    }
    /**
     * Excluded from JSON in both directions, so it stays false unless set in code.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean isAddSimulateStudent = false;
}
