/*
 * Holds one student's entry in the score ranking table: identity, class, overall score and a list
 * of per-subject details in the nested SubjectScoreDetailListBean. The nested getScore is the only
 * accessor that transforms its value. It passes the stored subject score through
 * ScoreFormatter.formatPlain on every read, so the raw text is kept and formatting happens only on
 * output.
 */
package com.valdarex.jk.education.beans.report.template.v360;

import com.valdarex.jk.education.grade.table.ScoreFormatter;

import java.io.Serializable;
import java.util.List;

/**
 * 学生成绩排名表
 */
public class TForStudentScoreRank360 implements Serializable {
    private String clzssId;//	班级ID
    private String clzssName;//	班级名称
    private String interimStatus;//	插班期初标识
    private String score;//	成绩
    /**
     * studentId is an int, so an unset id reads as 0 rather than null, unlike the string fields
     * around it.
     */
    private int studentId;//	学生ID
    private String studentName;//		学生姓名
    private String studentNo;//	学号
    private String studentSex;//	学生性别
    /**
     * This list is not created lazily. getSubjectScoreDetailList returns null until
     * setSubjectScoreDetailList is called, so callers must check for null before iterating.
     */
    private List<SubjectScoreDetailListBean> subjectScoreDetailList; //	科目成绩明细

    public String getClzssId() {
        return clzssId;
    }

    public String getClzssName() {
        return clzssName;
    }

    public String getInterimStatus() {
        return interimStatus;
    }

    public String getScore() {
        return score;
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

    public String getStudentSex() {
        return studentSex;
    }

    public List<SubjectScoreDetailListBean> getSubjectScoreDetailList() {
        return subjectScoreDetailList;
    }

    public void setClzssId(String clzssId) {
        this.clzssId = clzssId;
    }

    public void setClzssName(String clzssName) {
        this.clzssName = clzssName;
    }

    public void setInterimStatus(String interimStatus) {
        this.interimStatus = interimStatus;
    }

    public void setScore(String score) {
        this.score = score;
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

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }

    public void setSubjectScoreDetailList(List<SubjectScoreDetailListBean> subjectScoreDetailList) {
        this.subjectScoreDetailList = subjectScoreDetailList;
    }

    /**
     * 科目类
     */
    public static class SubjectScoreDetailListBean {
        /**
         * Per-subject row for one student. Ranks, attendance and average are strings, while
         * examSubjectValue and isAbsent are ints that read as 0 when the source leaves them unset.
         */
        private String attendCount; // 参考人数
        private String avgScore; //平均分
        private String clzssRank;//班级排名
        /**
         * examScore is returned exactly as stored, whereas score below is reformatted each time
         * getScore is called.
         */
        private String examScore;
        private String examSubjectName;//科目名称
        private int examSubjectValue;
        private String gradeRank;// 年级排名
        private int isAbsent;//是否缺考
        private String score;   //分数
        private String teachers; //教师

        public String getAttendCount() {
            return attendCount;
        }

        public String getAvgScore() {
            return avgScore;
        }

        public String getClzssRank() {
            return clzssRank;
        }

        public String getExamScore() {
            return examScore;
        }

        public String getExamSubjectName() {
            return examSubjectName;
        }

        public int getExamSubjectValue() {
            return examSubjectValue;
        }

        public String getGradeRank() {
            return gradeRank;
        }

        public int getIsAbsent() {
            return isAbsent;
        }

        /**
         * Formatting happens on read instead of on write. The field keeps whatever setScore
         * received, and each call returns ScoreFormatter.formatPlain of it. Repeated reads
         * therefore never reformat an already formatted value, unlike the in-place rewrites done
         * by the containers.
         */
        public String getScore() {

            return ScoreFormatter.formatPlain(score);
        }

        public String getTeachers() {
            return teachers;
        }

        public void setAttendCount(String attendCount) {
            this.attendCount = attendCount;
        }

        public void setAvgScore(String avgScore) {
            this.avgScore = avgScore;
        }

        public void setClzssRank(String clzssRank) {
            this.clzssRank = clzssRank;
        }

        public void setExamScore(String examScore) {
            this.examScore = examScore;
        }

        public void setExamSubjectName(String examSubjectName) {
            this.examSubjectName = examSubjectName;
        }

        public void setExamSubjectValue(int examSubjectValue) {
            this.examSubjectValue = examSubjectValue;
        }

        public void setGradeRank(String gradeRank) {
            this.gradeRank = gradeRank;
        }

        public void setIsAbsent(int isAbsent) {
            this.isAbsent = isAbsent;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTeachers(String teachers) {
            this.teachers = teachers;
        }
    }
}
