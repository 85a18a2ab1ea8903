/*
 * Narrows HybridSchool for the current-selection payload: each of the eight overrides returns the
 * inherited value unchanged but is excluded from fastjson serialization and deserialization, so
 * those values are left out of the JSON.
 */
package com.valdarex.jk.education.beans.hybrid;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 只需要如下字段数据:
 *
 * school.countryId;
 * school.provinceId;
 * school.cityId;
 * school.countyId;
 * school.schoolId 
 * school.schoolName 
 * school.schoolType
 */
public class HybridCurrentSchool extends HybridSchool {

    /**
     * Java callers still get the parent's value; only JSON omits it. Any other HybridSchool getter
     * not overridden here with this annotation would still appear in the output.
     */
    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getEducationStage() {
        return super.getEducationStage();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public String getIntroduce() {
        return super.getIntroduce();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getLevel() {
        return super.getLevel();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public String getLogo() {
        return super.getLogo();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public String getMotto() {
        return super.getMotto();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getSaleChannel() {
        return super.getSaleChannel();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getSaleId() {
        return super.getSaleId();
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public int getStatus() {
        return super.getStatus();
    }
}
