/*
 * Holds a subject's id, base id and name for JSON output, built either from a Subject bean or as a
 * blank placeholder.
 */
package com.valdarex.jk.education.beans.hybrid;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.Subject;

public class HybridSubject {
    private int subjectId;
    private int subjectBaseId;
    private String subjectName;

    /**
     * Placeholder used by HybridCurrentInfo for head-teacher roles: both ids 0 and a null name,
     * which are also the defaults a new instance has anyway.
     */
    @JSONField(serialize = false, deserialize = false)
    public static HybridSubject empty(){
        HybridSubject subject = new HybridSubject();
        subject.subjectId = 0;
        subject.subjectBaseId = 0;
        subject.subjectName = null;
        return subject;
    }

    @JSONField(serialize = false, deserialize = false)
    public static HybridSubject form(Subject subEntity){
        HybridSubject subject = new HybridSubject();
        subject.subjectId = subEntity.getId();
        subject.subjectBaseId = subEntity.getSubjectBaseId();
        subject.subjectName = subEntity.getSubjectName();
        return subject;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectBaseId(int subjectBaseId) {
        this.subjectBaseId = subjectBaseId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
