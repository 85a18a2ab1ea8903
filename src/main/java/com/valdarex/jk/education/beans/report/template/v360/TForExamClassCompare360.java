/*
 * Holds one class's row in an exam comparison table, with attendance, absence, score extremes,
 * average and its rank, standard deviation, a standard score and a count and rate for each score
 * band, all stored as strings. Apart from getTeacherTypeDes, every accessor returns or stores its
 * field unchanged. TForExamClassCompareContainer360 subclasses this row and rewrites the rate and
 * max/min fields in place through the setters before the rows are shown.
 */
package com.valdarex.jk.education.beans.report.template.v360;

import android.text.TextUtils;

import java.io.Serializable;

public class TForExamClassCompare360 implements Serializable {
 
    /**
     * Every statistic is a String rather than a number, so values are stored exactly as received
     * and any numeric formatting must happen outside this class.
     */
    private String absentCount;
    private String attendCount;
    private String avgScore;
    private String avgScoreRank;
    private String clzssId;
    private String clzssName;
    /**
     * Counts and rates come in pairs for each band: excellent, good, pass, low and fail. The
     * container replaces each rate with its ScoreFormatter.formatDecimalOrPercent result, so after
     * formatting the rate fields no longer hold the raw value.
     */
    private String excellentCount;
    private String excellentRate;
    private String failCount;
    private String failRate;
    private String goodCount;
    private String goodRate;
    private String lowCount;
    private String lowRate;
    /**
     * maxScore and minScore are likewise overwritten by the container with their
     * ScoreFormatter.formatPlain result. The other score fields keep their raw text.
     */
    private String maxScore;
    private String minScore;
    private String passCount;
    private String passRate;
    private String standDevi;
    private String standScore;
    //教师类型 1-班主任 其他-学科老师
    private String teacherType;
    private String teachers;

    public String getAbsentCount() {
        return absentCount;
    }

    public String getAttendCount() {
        return attendCount;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public String getAvgScoreRank() {
        return avgScoreRank;
    }

    public String getClzssId() {
        return clzssId;
    }

    public String getClzssName() {
        return clzssName;
    }

    public String getExcellentCount() {
        return excellentCount;
    }

    public String getExcellentRate() {
        return excellentRate;
    }

    public String getFailCount() {
        return failCount;
    }

    public String getFailRate() {
        return failRate;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public String getLowCount() {
        return lowCount;
    }

    public String getLowRate() {
        return lowRate;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public String getMinScore() {
        return minScore;
    }

    public String getPassCount() {
        return passCount;
    }

    public String getPassRate() {
        return passRate;
    }

    public String getStandDevi() {
        return standDevi;
    }

    public String getStandScore() {
        return standScore;
    }

    public String getTeacherType() {
        return teacherType;
    }

    /**
     * Only the exact string "1" yields "班主任". A null or empty value, or any other code such as "2"
     * or " 1", falls through to "学科老师". TextUtils.equals compares content and accepts null, so
     * this method does not throw for an unset teacherType.
     */
    public String getTeacherTypeDes() {
        if (!TextUtils.isEmpty(teacherType) && TextUtils.equals(teacherType, "1")) {
            return "班主任";
        }
        return "学科老师";
    }

    public String getTeachers() {
        return teachers;
    }

    public void setAbsentCount(String absentCount) {
        this.absentCount = absentCount;
    }

    public void setAttendCount(String attendCount) {
        this.attendCount = attendCount;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public void setAvgScoreRank(String avgScoreRank) {
        this.avgScoreRank = avgScoreRank;
    }

    public void setClzssId(String clzssId) {
        this.clzssId = clzssId;
    }

    public void setClzssName(String clzssName) {
        this.clzssName = clzssName;
    }

    public void setExcellentCount(String excellentCount) {
        this.excellentCount = excellentCount;
    }

    public void setExcellentRate(String excellentRate) {
        this.excellentRate = excellentRate;
    }

    public void setFailCount(String failCount) {
        this.failCount = failCount;
    }

    public void setFailRate(String failRate) {
        this.failRate = failRate;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public void setLowCount(String lowCount) {
        this.lowCount = lowCount;
    }

    public void setLowRate(String lowRate) {
        this.lowRate = lowRate;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public void setPassCount(String passCount) {
        this.passCount = passCount;
    }

    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }

    public void setStandDevi(String standDevi) {
        this.standDevi = standDevi;
    }

    public void setStandScore(String standScore) {
        this.standScore = standScore;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }
}
