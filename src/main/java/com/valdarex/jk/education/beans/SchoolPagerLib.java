/*
 * Maps one school question-bank paper entry, as parsed from JSON, onto typed fields with a getter
 * and setter for each. Most codes and ids are plain ints, while times stay as unparsed strings.
 * The only derived value is getFormatScoreRate, which turns the stored score ratio into percentage
 * text for display. It is kept out of JSON reading and writing.
 */
package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.StringUtils;

/**
 * 学校题库试卷
 */
public class SchoolPagerLib {

    /**
     * clzssAvgScore : 92
     * createTime :
     * examName : 2018年北京中考模拟试卷
     * examScore : 0.96
     * examSubjectName : 考试科目名称
     * examType : 0
     * gradeBaseId : 1
     * gradeId : 56
     * id : 445
     * isNewExam : 0
     * markingType : 0
     * paperCreateTime :
     * paperId : 445
     * paperName : 2018年北京中考模拟试卷
     * produceTime :
     * publishStatus : 2
     * publishTime : 2019-05-07 07:53:38
     * schoolId : 56
     * scoreRate : 0.96
     * shareType : 0
     * specialSchoolOfEnglish : true
     * subjectId : 1
     * updateTime :
     * useMarkRuleFlag : true
     * year : 2000
     */

    private int clzssAvgScore;
    /**
     * Times are kept as raw strings exactly as received; the sample shows both empty values and
     * text in yyyy-MM-dd HH:mm:ss form, and nothing in this class parses them.
     */
    private String createTime;
    private String examName;
    /**
     * Primitive double, so an absent value reads as 0.0; compare scoreRate, which is boxed and can
     * stay null.
     */
    private double examScore;
    private String examSubjectName;
    private int examType;
    private int gradeBaseId;
    private int gradeId;
    /**
     * Record id; the sample data shows the same number as paperId, but the two are separate fields
     * and neither is derived from the other.
     */
    private int id;
    /**
     * Int flag rather than a boolean; its codes are not interpreted anywhere in this class.
     */
    private int isNewExam;
    /**
     * Int code here, unlike the String markingType used by ReportParams; no conversion between the
     * two happens in this class.
     */
    private int markingType;
    private String paperCreateTime;
    private int paperId;
    private String paperName;
    private String produceTime;
    private int publishStatus;
    private String publishTime;
    private int schoolId;
    /**
     * Boxed Double ratio, such as 0.96 in the sample; it stays null when the field is missing, and
     * getFormatScoreRate passes it straight to NumberFormatUtil.
     */
    private Double scoreRate;
    private int shareType;
    private boolean specialSchoolOfEnglish;
    private int subjectId;
    private String updateTime;
    private boolean useMarkRuleFlag;
    /**
     * Year as a plain int, so a missing value reads as 0.
     */
    private int year;

    public int getClzssAvgScore() {
        return clzssAvgScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExamName() {
        return examName;
    }

    public double getExamScore() {
        return examScore;
    }

    public String getExamSubjectName() {
        return examSubjectName;
    }

    public int getExamType() {
        return examType;
    }

    /**
     * 把分数率格式化
     */
    @JSONField(serialize = false, deserialize = false)
    public String getFormatScoreRate() {
        // Scales the ratio to a percentage, formats it with 1 as the digit argument, then appends
        // a percent sign; e.g. 0.96 multiplies to 96 before formatting and the result ends with
        // "%". The JSONField flags keep fastjson from treating this getter as a formatScoreRate
        // property.
        double v = NumberFormatUtil.multiply(scoreRate, 100.0);
        String s = NumberFormatUtil.format(v, 1);
        return StringUtils.concat(s, "%");
    }

    public int getGradeBaseId() {
        return gradeBaseId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getId() {
        return id;
    }

    public int getIsNewExam() {
        return isNewExam;
    }

    public int getMarkingType() {
        return markingType;
    }

    public String getPaperCreateTime() {
        return paperCreateTime;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getProduceTime() {
        return produceTime;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getSchoolId() {
        return schoolId;
    }

    /**
     * Can return null, unlike the primitive getters around it.
     */
    public Double getScoreRate() {
        return scoreRate;
    }

    public int getShareType() {
        return shareType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getYear() {
        return year;
    }

    public boolean isSpecialSchoolOfEnglish() {
        return specialSchoolOfEnglish;
    }

    public boolean isUseMarkRuleFlag() {
        return useMarkRuleFlag;
    }

    public void setClzssAvgScore(int clzssAvgScore) {
        this.clzssAvgScore = clzssAvgScore;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamScore(double examScore) {
        this.examScore = examScore;
    }

    public void setExamSubjectName(String examSubjectName) {
        this.examSubjectName = examSubjectName;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public void setGradeBaseId(int gradeBaseId) {
        this.gradeBaseId = gradeBaseId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNewExam(int isNewExam) {
        this.isNewExam = isNewExam;
    }

    public void setMarkingType(int markingType) {
        this.markingType = markingType;
    }

    public void setPaperCreateTime(String paperCreateTime) {
        this.paperCreateTime = paperCreateTime;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setProduceTime(String produceTime) {
        this.produceTime = produceTime;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setScoreRate(Double scoreRate) {
        this.scoreRate = scoreRate;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setSpecialSchoolOfEnglish(boolean specialSchoolOfEnglish) {
        this.specialSchoolOfEnglish = specialSchoolOfEnglish;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseMarkRuleFlag(boolean useMarkRuleFlag) {
        this.useMarkRuleFlag = useMarkRuleFlag;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
