/*
 * Copies a Grade bean's id, base id and name into a flat holder with getters and setters, used for
 * the selected grade in HybridCurrentInfo.
 */
package com.valdarex.jk.education.beans.hybrid;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.Grade;

public class HybridGrade {
    private int gradeId;
    private int gradeBaseId;
    private String gradeName;

    /**
     * Takes a snapshot at call time; the source must be non-null since its getters are called
     * directly, and fastjson is told to skip this factory.
     */
    @JSONField(serialize = false, deserialize = false)
    public static HybridGrade form(Grade grade){
        HybridGrade entity = new HybridGrade();
        entity.gradeId = grade.getId();
        entity.gradeBaseId = grade.getGradeBaseId();
        entity.gradeName = grade.getGradeName();
        return entity;
    }

    public int getGradeBaseId() {
        return gradeBaseId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeBaseId(int gradeBaseId) {
        this.gradeBaseId = gradeBaseId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
