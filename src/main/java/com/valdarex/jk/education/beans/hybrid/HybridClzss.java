/*
 * Flattens a Clzss bean into an id, name and type holder with plain accessors, used by
 * HybridCurrentInfo for the selected class.
 */
package com.valdarex.jk.education.beans.hybrid;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.Clzss;

public class HybridClzss {
    private int clzssId;
    private String clzssName;
    private int clzssType;

    /**
     * Copies the three values once at call time, so later changes to the source bean do not show
     * up here; fastjson is told to skip this factory.
     */
    @JSONField(serialize = false, deserialize = false)
    public static HybridClzss form(Clzss clzss){
        HybridClzss classz = new HybridClzss();
        classz.clzssId = clzss.getId();
        classz.clzssName = clzss.getClassName();
        classz.clzssType = clzss.getClzssType();
        return classz;
    }

    public int getClzssId() {
        return clzssId;
    }

    public String getClzssName() {
        return clzssName;
    }

    public int getClzssType() {
        return clzssType;
    }

    public void setClzssId(int clzssId) {
        this.clzssId = clzssId;
    }

    public void setClzssName(String clzssName) {
        this.clzssName = clzssName;
    }

    public void setClzssType(int clzssType) {
        this.clzssType = clzssType;
    }
}
