package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 学年: 学校列表中带有全部角色 roles，当前学校中带有选中的角色 role
 */
public class SchoolYear implements ISelectClass {
    /**
     * The year is the only identity this class has: equals and hashCode use it alone, so two
     * entries for the same year with different roles count as one.
     */
    public int schoolYear;// 学年, 如 2022
    public String schoolYearName;// 学年名称
    public List<Role> roles;// 该学年的角色列表
    public Role role;// 当前选中的角色

    /**
     * Id of the first role in the list, or 0 when there is none.
     */
    @JSONField(deserialize = false, serialize = false)
    public int getFirstRoleId() {
        // A null list and an empty list both give 0, so 0 stands for no role.
        if (roles == null || roles.isEmpty()) {
            return 0;
        }
        return roles.get(0).getId();
    }

    public Role getRole() {
        return role;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public String getSchoolYearName() {
        return schoolYearName;
    }

    @Override
    @JSONField(deserialize = false, serialize = false)
    public String getTitle() {
        return schoolYearName;
    }

    /**
     * School years are the same when the year matches, so the current school's year matches its
     * entry in the school list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchoolYear that = (SchoolYear) o;
        // The name, roles and selected role are ignored, so a school-list entry equals the current
        // school's year even when the selected role differs.
        return schoolYear == that.schoolYear;
    }

    @Override
    public int hashCode() {
        // This uses the same single field as equals, so equal years always hash alike.
        return schoolYear;
    }
}
