/*
 * Models a school grade that owns its classes and subjects and serves as an ISelectClass whose
 * title is gradeName. The JSON keys baseGradeValue and schoolGradeName map to gradeBaseId and
 * gradeName. The list getters create empty lists on demand, while the getFirst* helpers do not.
 * Equality and hashing use id alone.
 */
package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级
 */
public class Grade implements ISelectClass {

    public String baseGradeName;// "高一", // 年级基础名称
    // 班级列表
    public List<Clzss> clzsses;
    public int schoolId;// 19, // 学校id
    public int sort;// 3, // 年级排序
    public int id;// 63, // 年级id
    /**
     * fastjson maps the JSON key baseGradeValue to this field.
     */
    @JSONField(name = "baseGradeValue")
    public int gradeBaseId;// 基础年级
    @JSONField(name = "schoolGradeName")
    public String gradeName;// "高一66", 自定义年级名称
    //Subject
    public List<Subject> subjects;
    public int schoolYear;// 学年
    public String finishAt;// "07-31", // 年级结束时间
    public String startAt;// "09-01", // 年级开始时间
    public String finished;// "N" // 是否毕业
    

    /**
     * A null list is replaced by a new empty list that stays on the grade, so items a caller adds
     * to the returned list persist.
     */
    public List<Clzss> getClzsses() {
        if (clzsses == null) {
            clzsses = new ArrayList<>();
        }

        return clzsses;
    }

    /**
     * Excluded from JSON so it is not written as an extra property; it returns null rather than
     * creating a list.
     */
    @JSONField(deserialize = false, serialize = false)
    public Clzss getFirstClzss() {
        if (clzsses != null && !clzsses.isEmpty()) {
            return clzsses.get(0);
        } else {
            return null;
        }
    }

    @Override
    @JSONField(deserialize = false, serialize = false)
    public String getTitle() {
        return gradeName;
    }

    @JSONField(deserialize = false, serialize = false)
    public Subject getFirstSubject() {
        if (subjects != null && !subjects.isEmpty()) {
            return subjects.get(0);
        } else {
            return null;
        }
    }

    public int getGradeBaseId() {
        return gradeBaseId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getId() {
        return id;
    }

    public List<Subject> getSubjects() {
        if (subjects == null) {
            subjects = new ArrayList<>();
        }

        return subjects;
    }

    /**
     * Uses id as the hash, consistent with equals; two grades with the same id but different names
     * are treated as the same key in sets and maps.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to a plain Grade.
        if (o == null || getClass() != o.getClass()) return false;

        Grade grade = (Grade) o;

        return id == grade.id;
    }
}
