package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份（岗位）：某学年下的一个角色，带有其年级、数据权限和资源
 */
public class Role implements ISelectClass {
    public int id;// 角色id
    public int post;// 岗位, 取值见 TeacherPost.Key
    public String roleName;// 角色名称
    public int roleType;// 角色类型
    /**
     * The JSON key keeps the "is" prefix that the field name drops.
     */
    @JSONField(name = "isWalkingClass")
    public boolean walkingClass;// 是否走班
    public boolean hideSubject;// 是否隐藏科目
    public List<Grade> grades;// 年级列表
    public List<DataAuths> dataAuths;// 数据权限
    public List<Resource> elements;// 资源列表

    public List<DataAuths> getDataAuths() {
        return dataAuths;
    }

    public List<Resource> getElements() {
        return elements;
    }

    /**
     * This is excluded from JSON, so the derived value is neither written out nor read back as a
     * property. Unlike getGrades, it leaves a null list as null.
     */
    @JSONField(deserialize = false, serialize = false)
    public Grade getFirstGrade() {
        if (grades != null && !grades.isEmpty()) {
            return grades.get(0);
        }
        return null;
    }

    /**
     * Never returns null; a missing list is replaced by an empty one that is kept.
     */
    public List<Grade> getGrades() {
        // Storing the new list means items added through the returned list stay on the role.
        if (grades == null) {
            grades = new ArrayList<>();
        }
        return grades;
    }

    public int getId() {
        return id;
    }

    public int getPost() {
        return post;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleType() {
        return roleType;
    }

    @Override
    @JSONField(deserialize = false, serialize = false)
    public String getTitle() {
        return roleName;
    }

    public boolean hasWalkingClass() {
        return walkingClass;
    }

    /**
     * 班主任: post 2 (TeacherPost.Key.POST_ADVISER)
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean isHeadTeacher() {
        return post == TeacherPost.Key.POST_ADVISER;
    }

    public boolean isHideSubject() {
        return hideSubject;
    }

    /**
     * Roles are the same when their ids match, so the current role matches its entry in the
     * school year's role list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Role role = (Role) o;
        // Only id counts, so roles with different names or grades but the same id are equal.
        // hashCode returns the id, so it agrees with equals.
        return id == role.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
