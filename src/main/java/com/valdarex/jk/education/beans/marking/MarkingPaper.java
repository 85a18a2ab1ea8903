/*
 * Describes one paper in a marking list: ids, names, a creation time, several status codes, role
 * flags and a list of tag strings. It is Serializable with a fixed serialVersionUID, so its field
 * set forms part of any stored or transmitted form. Every field except tagList is a wrapper that
 * stays null until set; tagList starts as an empty ArrayList.
 */
package com.valdarex.jk.education.beans.marking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarkingPaper implements Serializable {
    /**
     * Keep this value when fields are added compatibly; a mismatch makes deserializing previously
     * written instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 354286196719453738L;

    /**
     * 是否为管理员
     */
    private Boolean isAdmin;

    /**
     * 分配状态
     */
    private Integer assignStatus;

    /**
     * 是否为纠错员
     */
    private Boolean isCorrection;

    /**
     * 纠错状态
     */
    private Integer correctionStatus;

    /**
     * java.util.Date is mutable and is stored and returned by reference, so changing the returned
     * object changes this bean.
     */
    private Date createTime;

    private Integer examSubjectValue;

    private Integer gradeBaseId;

    /**
     * 分数段展示是否完成
     */
    private Boolean levelScoreStatus;

    private String name;

    /**
     * 分组id
     */
    private Long paperGroupId;

    private Long paperId;

    /**
     * 科目名称
     */
    private String paperName;

    /**
     * 阅卷状态
     */
    private Integer readingStatus;

    /**
     * Separate from isCorrection and correctionStatus; the bean enforces no rule linking the
     * three.
     */
    private Boolean showCorrection;

    /**
     * 试卷标签
     */
    private List<String> tagList = new ArrayList<>();

    /**
     * 上传状态
     */
    private Integer uploadStatus;

    /**
     * The isAdmin accessors are named getAdmin and setAdmin, so JavaBeans introspection reports a
     * property called admin, not isAdmin.
     */
    public Boolean getAdmin() {
        return isAdmin;
    }

    public Integer getAssignStatus() {
        return assignStatus;
    }

    /**
     * Same naming pattern as getAdmin: introspection sees this field as the property correction.
     */
    public Boolean getCorrection() {
        return isCorrection;
    }

    public Integer getCorrectionStatus() {
        return correctionStatus;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public Integer getExamSubjectValue() {
        return examSubjectValue;
    }

    public Integer getGradeBaseId() {
        return gradeBaseId;
    }

    public Boolean getLevelScoreStatus() {
        return levelScoreStatus;
    }

    public String getName() {
        return this.name;
    }

    public Long getPaperGroupId() {
        return paperGroupId;
    }

    public Long getPaperId() {
        return this.paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public Integer getReadingStatus() {
        return readingStatus;
    }

    public Boolean getShowCorrection() {
        return showCorrection;
    }

    /**
     * Returns the stored list itself, so tags a caller adds land in this bean. The list is empty
     * by default but becomes null after setTagList(null).
     */
    public List<String> getTagList() {
        return tagList;
    }

    public Integer getUploadStatus() {
        return uploadStatus;
    }

    public void setAdmin(Boolean admin) {
        isAdmin = admin;
    }

    public void setAssignStatus(Integer assignStatus) {
        this.assignStatus = assignStatus;
    }

    public void setCorrection(Boolean correction) {
        isCorrection = correction;
    }

    public void setCorrectionStatus(Integer correctionStatus) {
        this.correctionStatus = correctionStatus;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExamSubjectValue(Integer examSubjectValue) {
        this.examSubjectValue = examSubjectValue;
    }

    public void setGradeBaseId(Integer gradeBaseId) {
        this.gradeBaseId = gradeBaseId;
    }

    public void setLevelScoreStatus(Boolean levelScoreStatus) {
        this.levelScoreStatus = levelScoreStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperGroupId(Long paperGroupId) {
        this.paperGroupId = paperGroupId;
    }

    public void setPaperId(Long paperId) {
        this.paperId = paperId;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setReadingStatus(Integer readingStatus) {
        this.readingStatus = readingStatus;
    }

    public void setShowCorrection(Boolean showCorrection) {
        this.showCorrection = showCorrection;
    }

    /**
     * Replaces the reference without copying, so later changes to the passed list show through
     * getTagList.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setUploadStatus(Integer uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * Static accessor for the serialization constant; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
