/*
 * Plain serializable record of a class scoped to a school year and grade, carrying ids for school,
 * grade and class, display names, type and sort order. It has no behavior beyond accessors. Unlike
 * ExamGroupClass it does not implement ISelectClassOrSubject, so it has no title or selection
 * state.
 */
package com.valdarex.jk.education.beans.report.config;

import java.io.Serializable;

public class ExamGroupClassV350 implements Serializable {

    private String baseGradeValue;
    private String clzssName;
    private int clzssType;
    private String fullName;
    private String gradeId;
    /**
     * Identifier of the class record itself. The name lives in clzssName, and fullName is a
     * separate string; each is set on its own, and none is derived from another.
     */
    private String id;
    private String schoolId;
    private String schoolYear;
    /**
     * Ordering key held as an int. This class only stores it and applies no ordering with it.
     */
    private int sort;

    public String getBaseGradeValue() {
        return baseGradeValue;
    }

    public String getClzssName() {
        return clzssName;
    }

    public int getClzssType() {
        return clzssType;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public int getSort() {
        return sort;
    }

    public void setBaseGradeValue(String baseGradeValue) {
        this.baseGradeValue = baseGradeValue;
    }

    public void setClzssName(String clzssName) {
        this.clzssName = clzssName;
    }

    public void setClzssType(int clzssType) {
        this.clzssType = clzssType;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolYear(String schoolYear) {
        this.schoolYear = schoolYear;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
