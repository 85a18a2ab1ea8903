/*
 * Copies a SchoolYear bean's numeric year and display name into a flat holder; HybridCurrentInfo
 * fills its year field through form.
 */
package com.valdarex.jk.education.beans.hybrid;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.SchoolYear;

public class HybridSchoolYear {
    private int schoolYear;
    private String schoolYearName;

    /**
     * Reads both values once from a non-null source, so the holder does not track later changes;
     * fastjson is told to skip this factory.
     */
    @JSONField(serialize = false, deserialize = false)
    public static HybridSchoolYear form(SchoolYear entity){
        HybridSchoolYear schoolYear = new HybridSchoolYear();
        schoolYear.schoolYear = entity.getSchoolYear();
        schoolYear.schoolYearName = entity.getSchoolYearName();
        return schoolYear;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public String getSchoolYearName() {
        return schoolYearName;
    }

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }

    public void setSchoolYearName(String schoolYearName) {
        this.schoolYearName = schoolYearName;
    }
}
