/*
 * Extends HybridRole with the school id, school name and school year. form copies a Role's id,
 * type, name, post and walking-class flag into a new instance. It leaves the three school fields
 * at their defaults, so the caller sets them afterwards.
 */
package com.valdarex.jk.education.beans.hybrid;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.beans.Role;

/**
 * A role of the account's role list, with the school and school year it belongs to.
 */
public class HybridRoleInList extends HybridRole {
    private long schoolId;
    private String schoolName;
    private int schoolYear;

    @JSONField(serialize = false, deserialize = false)
    public static HybridRoleInList form(Role entity) {
        HybridRoleInList role = new HybridRoleInList();
        // Role.id becomes roleId here. Grades, data permissions, resources and hideSubject are not
        // copied.
        role.setRoleId(entity.getId());
        role.setRoleType(entity.getRoleType());
        role.setRoleName(entity.getRoleName());
        role.setPost(entity.getPost());
        role.setWalkingClass(entity.hasWalkingClass());
        return role;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }
}
