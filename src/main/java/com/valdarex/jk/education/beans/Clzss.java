/*
 * School class entry that offers its name as the ISelectClass title and compares by class id
 * alone.
 */
package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Description 当前用户班级
 */

public class Clzss implements ISelectClass {
    /**
     * 班级ID
     */
    public int id;
    /**
     * 学校ID
     */
    public int schoolId;
    /**
     * 班级名称
     */
    public String clzssName;
    /**
     * 年级Id
     */
    public int gradeId;
    /**
     * 基准年级值
     */
    public int baseGradeValue;
    /**
     * 班级类型
     */
    public int clzssType;
    /**
     * 学年
     */
    public int schoolYear;
    /**
     * 排序
     */
    public int sort;

    public String getClassName() {
        return clzssName;
    }

    public int getClzssType() {
        return clzssType;
    }

    public int getId() {
        return id;
    }

    /**
     * Excluded from JSON so the title does not appear as a separate field; it returns the same
     * value as getClassName.
     */
    @Override
    @JSONField(serialize = false,deserialize = false)
    public String getTitle() {
        return clzssName;
    }

    /**
     * Only id is compared, so two instances with id 12 but different names or school years are
     * equal. hashCode returns the id to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Clzss clzss = (Clzss) o;
        return id == clzss.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
