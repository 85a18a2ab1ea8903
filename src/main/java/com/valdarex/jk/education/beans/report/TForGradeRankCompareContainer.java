/*
 * Converts per-class ranking records into TForGradeRankCompare rows, one per class in list order.
 * Class, teacher and attendance fields are copied as they are. The subject score list decides
 * which score fields are filled, with subject values 101 and 102 handled apart from all others.
 * Averages pass through formatDecimal and extremes through formatPlain. The one exception is the
 * synthesis average, which is stored raw; ranks are copied unformatted.
 */
package com.valdarex.jk.education.beans.report;

import com.valdarex.jk.education.beans.report.template.TForGradeRankCompare;
import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级按名次排名表
 */

public class TForGradeRankCompareContainer extends TemplateBase<List<TForGradeRankCompareContainer.DataBean>, List<TForGradeRankCompare>> {

    @Override
    public void formatData() {
        if (isDataEmpty()) {
            return;
        }

        if (formatData == null) {
            formatData = new ArrayList<>();
        }

        // Rows are appended after whatever formatData already holds; it is not cleared first.
        for (DataBean dataBean : getData()) {
            TForGradeRankCompare forGradeRankCompare = new TForGradeRankCompare();
            forGradeRankCompare.setClzssId(dataBean.getClzssId());
            forGradeRankCompare.setClzssName(dataBean.getClzssName());
            forGradeRankCompare.setTeacherId(dataBean.getTeacherId());
            forGradeRankCompare.setTeacherName(dataBean.getTeacherName());
            forGradeRankCompare.setTotalStudentCount(dataBean.getTotalStudentCount());
            forGradeRankCompare.setAttendStudentCount(dataBean.getAttendStudentCount());
            forGradeRankCompare.setAbsentStudentCount(dataBean.getAbsentStudentCount());
            // Both flags are copied unchanged; nothing in this method branches on them.
            forGradeRankCompare.setSpecialSchoolOfEnglishAndExam(dataBean.isSpecialSchoolOfEnglishAndExam());
            forGradeRankCompare.setUseMarkRuleFlag(dataBean.isUseMarkRuleFlag());

            List<DataBean.SubjectScoreBean> subjectScoreBeans = dataBean.getSubjectScoreList();
            // A null or empty subject list leaves every score field, the subject value and the
            // teacher type unset on the row.
            if (subjectScoreBeans == null || subjectScoreBeans.isEmpty()) {

            } else if (subjectScoreBeans.size() == 1 && subjectScoreBeans.get(0).isExamSubjectValue101Or102()) {
                // Reached only when the list holds exactly one entry and its subject is 101 or
                // 102. That entry fills the main score fields, not the synthesis fields, and this
                // is the only path that sets teacher type "1".
                DataBean.SubjectScoreBean subjectScoreBean = subjectScoreBeans.get(0);
                forGradeRankCompare.setExamSubjectValue(subjectScoreBean.getExamSubjectValue());
                forGradeRankCompare.setAvgScore(ScoreFormatter.formatDecimal(subjectScoreBean.getAvgScore()));
                forGradeRankCompare.setMaxScore(ScoreFormatter.formatPlain(subjectScoreBean.getMaxScore()));
                forGradeRankCompare.setMinScore(ScoreFormatter.formatPlain(subjectScoreBean.getMinScore()));
                forGradeRankCompare.setRank(subjectScoreBean.getRank());
                forGradeRankCompare.setSpecialAvgScore(ScoreFormatter.formatDecimal(subjectScoreBean.getSpecialAvgScore()));
                forGradeRankCompare.setSpecialMaxScore(ScoreFormatter.formatPlain(subjectScoreBean.getSpecialMaxScore()));
                forGradeRankCompare.setSpecialMinScore(ScoreFormatter.formatPlain(subjectScoreBean.getSpecialMinScore()));
                forGradeRankCompare.setMarkRank(subjectScoreBean.getMarkRank());
                forGradeRankCompare.setTeacherType("1");
            } else {
                // Covers every other shape, including a lone ordinary subject or the pair [101,
                // 102], and each entry is routed by its subject value. For [3, 101], subject 3
                // fills the main fields, 101 fills the synthesis fields, and teacher type stays
                // unset. When several entries fall in the same group, the later one overwrites the
                // earlier.
                for (DataBean.SubjectScoreBean subjectScoreBean : subjectScoreBeans) {
                    if (subjectScoreBean.isExamSubjectValue101Or102()) {
                        forGradeRankCompare.setSpecialExamSubjectValue(subjectScoreBean.getExamSubjectValue());
                        // Takes only the average and rank from this entry. The average is stored
                        // raw, unlike the main average, which goes through formatDecimal.
                        forGradeRankCompare.setLiberalArtOrScienceSynthesisAvgScore(subjectScoreBean.getAvgScore());
                        forGradeRankCompare.setLiberalArtOrScienceSynthesisRank(subjectScoreBean.getRank());
                    } else {
                        forGradeRankCompare.setExamSubjectValue(subjectScoreBean.getExamSubjectValue());
                        forGradeRankCompare.setAvgScore(ScoreFormatter.formatDecimal(subjectScoreBean.getAvgScore()));
                        forGradeRankCompare.setMaxScore(ScoreFormatter.formatPlain(subjectScoreBean.getMaxScore()));
                        forGradeRankCompare.setMinScore(ScoreFormatter.formatPlain(subjectScoreBean.getMinScore()));
                        forGradeRankCompare.setRank(subjectScoreBean.getRank());
                        forGradeRankCompare.setSpecialAvgScore(ScoreFormatter.formatDecimal(subjectScoreBean.getSpecialAvgScore()));
                        forGradeRankCompare.setSpecialMaxScore(ScoreFormatter.formatPlain(subjectScoreBean.getSpecialMaxScore()));
                        forGradeRankCompare.setSpecialMinScore(ScoreFormatter.formatPlain(subjectScoreBean.getSpecialMinScore()));
                        forGradeRankCompare.setMarkRank(subjectScoreBean.getMarkRank());
                    }
                }
            }

            // Added even when no score field was set, so every class in the input yields exactly
            // one row.
            formatData.add(forGradeRankCompare);
        }
    }

    public static class DataBean {

        private String clzssId;
        private String clzssName;
        private String teacherId;
        private String teacherName;
        private String totalStudentCount;
        private String attendStudentCount;
        private String absentStudentCount;
        private boolean specialSchoolOfEnglishAndExam;
        private boolean useMarkRuleFlag;
        /**
         * Drives the three-way branch in formatData; null and empty are both handled there.
         */
        private List<SubjectScoreBean> subjectScoreList;

        public String getAbsentStudentCount() {
            return absentStudentCount;
        }

        public String getAttendStudentCount() {
            return attendStudentCount;
        }

        public String getClzssId() {
            return clzssId;
        }

        public String getClzssName() {
            return clzssName;
        }

        public List<SubjectScoreBean> getSubjectScoreList() {
            return subjectScoreList;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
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

        public void setClzssId(String clzssId) {
            this.clzssId = clzssId;
        }

        public void setClzssName(String clzssName) {
            this.clzssName = clzssName;
        }

        public void setSpecialSchoolOfEnglishAndExam(boolean specialSchoolOfEnglishAndExam) {
            this.specialSchoolOfEnglishAndExam = specialSchoolOfEnglishAndExam;
        }

        public void setSubjectScoreList(List<SubjectScoreBean> subjectScoreList) {
            this.subjectScoreList = subjectScoreList;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTotalStudentCount(String totalStudentCount) {
            this.totalStudentCount = totalStudentCount;
        }

        public void setUseMarkRuleFlag(boolean useMarkRuleFlag) {
            this.useMarkRuleFlag = useMarkRuleFlag;
        }

        public static class SubjectScoreBean {
            /**
             * Only 101 and 102 are singled out by isExamSubjectValue101Or102; any other value is
             * copied into the row's main subject value.
             */
            private int examSubjectValue;
            private String avgScore;
            private String maxScore;
            private String minScore;
            private String rank;
            private String specialAvgScore;
            private String specialMaxScore;
            private String specialMinScore;
            /**
             * Copied into the row only from entries routed to the main score fields.
             */
            private String markRank;

            public String getAvgScore() {
                return avgScore;
            }

            public int getExamSubjectValue() {
                return examSubjectValue;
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

            public String getSpecialMaxScore() {
                return specialMaxScore;
            }

            public String getSpecialMinScore() {
                return specialMinScore;
            }

            /**
             * formatData uses this to send an entry to the synthesis fields, or, when it is the
             * only entry, to the main fields with teacher type "1".
             */
            public boolean isExamSubjectValue101Or102() {
                return examSubjectValue == 101 || examSubjectValue == 102;
            }

            public void setAvgScore(String avgScore) {
                this.avgScore = avgScore;
            }

            public void setExamSubjectValue(int examSubjectValue) {
                this.examSubjectValue = examSubjectValue;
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

            public void setSpecialMaxScore(String specialMaxScore) {
                this.specialMaxScore = specialMaxScore;
            }

            public void setSpecialMinScore(String specialMinScore) {
                this.specialMinScore = specialMinScore;
            }
        }
    }
}
