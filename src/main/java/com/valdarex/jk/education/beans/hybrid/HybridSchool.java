/*
 * from() reads the current school through the container and copies each scalar field into a new
 * object. School.id is stored as schoolId, and there is no productVersion, school-year list or
 * selected year. Setters exist only for the location ids, school id, name and type, so the other
 * fields can be filled only through from().
 */
package com.valdarex.jk.education.beans.hybrid;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.beans.UserContainer;

/**
 * Flat copy of the current school. Its getters are what fastjson writes, so renaming them renames
 * the JSON keys; HybridCurrentSchool drops some of them.
 */
public class HybridSchool {
    private long schoolId;
    private String schoolName;
    private int schoolType;
    private long countryId;
    private long provinceId;
    private long cityId;
    private long countyId;
    private int educationStage;
    private String introduce;
    private int level;
    private String logo;
    private String motto;
    private int saleChannel;
    private int saleId;
    private int status;

    /**
     * Returns null when the container has no current school.
     */
    @JSONField(serialize = false, deserialize = false)
    public static HybridSchool from(UserContainer uc) {
        // uc is dereferenced without a check; only a missing school is handled.
        School school = uc.getSchool();
        if (school == null) {
            return null;
        }
        HybridSchool entity = new HybridSchool();
        // School.id becomes schoolId, the key the getSchoolId getter produces in JSON.
        entity.schoolId = school.getId();
        entity.schoolName = school.getSchoolName();
        entity.schoolType = school.getSchoolType();
        entity.countryId = school.getCountryId();
        entity.provinceId = school.getProvinceId();
        entity.cityId = school.getCityId();
        entity.countyId = school.getCountyId();
        entity.educationStage = school.getEducationStage();
        entity.introduce = school.getIntroduce();
        entity.level = school.getLevel();
        entity.logo = school.getLogo();
        entity.motto = school.getMotto();
        entity.saleChannel = school.getSaleChannel();
        entity.saleId = school.getSaleId();
        // Numbers are copied by value and strings by reference, and strings are immutable.
        // Reassigning a field of the School later does not change this copy.
        entity.status = school.getStatus();
        return entity;
    }

    public long getCityId() {
        return cityId;
    }

    public long getCountryId() {
        return countryId;
    }

    public long getCountyId() {
        return countyId;
    }

    public int getEducationStage() {
        return educationStage;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    public String getMotto() {
        return motto;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public int getSaleChannel() {
        return saleChannel;
    }

    public int getSaleId() {
        return saleId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only the location ids, school id, name and type have setters; the remaining private fields
     * are set only by from().
     */
    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }
}
