/*
 * Holds one class entry of an exam group for a selectable list: class id, name, type, sort key and
 * student count, plus a mutable selection flag. Through ISelectClassOrSubject it exposes the class
 * name as its title, so list code can treat it and ExamGroupSubject alike.
 */
package com.valdarex.jk.education.beans.report.config;

import java.io.Serializable;

public class ExamGroupClass implements Serializable, ISelectClassOrSubject {

    private String clzssId;//班级(构成)id
    private String clzssName;//班级(构成)名称
    private int clzssType;
    private int sort;
    private int studentCount;
    /**
     * Selection state, changed by the list through setCurrentSelected. It defaults to false and is
     * independent of the data fields.
     */
    private boolean isCurrentSelected;

    public String getClzssId() {
        return clzssId;
    }

    public String getClzssName() {
        return clzssName;
    }

    public int getClzssType() {
        return clzssType;
    }

    public int getSort() {
        return sort;
    }

    public int getStudentCount() {
        return studentCount;
    }

    @Override
    public String getTitle() {
        return clzssName;
    }

    @Override
    public boolean isCurrentSelected() {
        return isCurrentSelected;
    }

    public void setClzssId(String clzssId) {
        this.clzssId = clzssId;
    }

    public void setClzssName(String clzssName) {
        this.clzssName = clzssName;
    }

    public void setClzssType(int clzssType) {
        this.clzssType = clzssType;
    }

    @Override
    public void setCurrentSelected(boolean currentSelected) {
        isCurrentSelected = currentSelected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

}
