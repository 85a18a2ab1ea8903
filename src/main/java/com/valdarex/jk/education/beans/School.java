/*
 * School data parsed from JSON into public fields with getters. Identity rests on the id alone, so
 * a current school equals its entry in the school list even though one carries schoolYears and the
 * other carries schoolYear. getSchoolYearForInt reads through the selected school year and is
 * excluded from JSON.
 */
package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 学校: 学校列表中带有全部学年 schoolYears，当前学校中带有选中的学年 schoolYear
 */
public class School {
    public long id;// 学校id
    public String schoolName;// 学校名称
    public int schoolType;// 学校类型
    public int productVersion;// 产品版本, 2: 新版本
    public int educationStage;// 学段
    public long countryId;
    public long provinceId;
    public long cityId;
    public long countyId;
    public String introduce;// 学校简介
    public int level;// 学校级别
    public String logo;// 校徽
    public String motto;// 校训
    public int saleChannel;// 销售渠道
    public int saleId;
    public int status;// 状态
    public List<SchoolYear> schoolYears;// 学年列表
    public SchoolYear schoolYear;// 当前选中的学年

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

    public long getId() {
        return id;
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

    public int getProductVersion() {
        return productVersion;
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

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public SchoolYear getSchoolYear() {
        return schoolYear;
    }

    /**
     * 当前学年的数字形式，没有当前学年时为 0
     */
    @JSONField(deserialize = false, serialize = false)
    public int getSchoolYearForInt() {
        // Gives the selected year as a number, for example 2022. A year stored as 0 and a missing
        // selection both give 0.
        return schoolYear == null ? 0 : schoolYear.getSchoolYear();
    }

    public List<SchoolYear> getSchoolYears() {
        return schoolYears;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Schools are the same when their ids match, so the current school matches its entry in the
     * school list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        School school = (School) o;
        // Only the id counts, so two schools with the same id but different names or years are
        // equal.
        return id == school.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, staying consistent
        // with the id-only equals; for example, id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }
}
