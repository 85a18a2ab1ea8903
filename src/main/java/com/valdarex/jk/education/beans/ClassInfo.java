/*
 * Holds one class's name, numeric id and total score as mapped from JSON by Jackson. Unknown JSON
 * properties are skipped instead of failing the mapping, and fields missing from the JSON keep
 * their defaults of null or 0.
 */
package com.valdarex.jk.education.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 班级信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassInfo {

    /**
     * 班级名称
     */
    private String className;

    /**
     * 班级编号
     */
    private long clazzId;

    /**
     * 班级总分
     */
    private float totalOfClass;

    public String getClassName() {
        return className;
    }

    public long getClazzId() {
        return clazzId;
    }

    public float getTotalOfClass() {
        return totalOfClass;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public void setTotalOfClass(float totalOfClass) {
        this.totalOfClass = totalOfClass;
    }
}
