/*
 * Represents one school subject read from JSON by fastjson, which maps the keys id,
 * baseSubjectValue and baseSubjectName onto differently named fields; it owns its classes and
 * shows the school subject name as its title.
 */
package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目对象
 */
public class Subject implements ISelectClass{
    public int gradeId;
    public int schoolId;//学校ID
    @JSONField(name = "id")
    public int subjectId;//学校-科目id
    public String schoolSubjectName;//学校科目名称
    @JSONField(name = "baseSubjectValue")
    public int subjectBaseId;//基础科目ID
    @JSONField(name = "baseSubjectName")
    public String subjectName;//源科目名称
    public String status;//状态
    public int sort;//排序

    public List<Clzss> clzsses;//班级列表

    /**
     * Only the school-subject id decides equality and the hash, so subjects with the same id but
     * different names count as one in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Subject s = (Subject) o;
        return subjectId == s.subjectId;
    }

    @Override
    public int hashCode() {
        return subjectId;
    }

    /**
     * Creates and keeps an empty list when none was parsed, so callers can add to it without a
     * null check.
     */
    public List<Clzss> getClzsses() {
        if(clzsses == null){
            clzsses = new ArrayList<>();
        }
        return clzsses;
    }

    @JSONField(serialize = false , deserialize = false)
    public Clzss getFirstClzss() {
        if(clzsses == null || clzsses.isEmpty()){
            return null;
        }
        return clzsses.get(0);
    }

    @JSONField(serialize = false , deserialize = false)
    public int getId() {
        return subjectId;
    }

    public int getSubjectBaseId() {
        return subjectBaseId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    @JSONField(serialize = false , deserialize = false)
    @Override
    public String getTitle() {
        return schoolSubjectName;
    }
}
