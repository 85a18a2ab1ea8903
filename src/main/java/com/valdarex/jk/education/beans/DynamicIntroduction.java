/*
 * Holds a set of integer ids for class, grade, post, role, school, subject and year, readable only
 * through getters; the fields are package-private and have no setters, so only code in this
 * package can assign them.
 */
package com.valdarex.jk.education.beans;

public class DynamicIntroduction {
    int classId;

    int gradeId;

    int post;

    int roleId;
    int schoolId;

    int subjectId;
    int year;

    public int getClassId() {
        return classId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getPost() {
        return post;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getYear() {
        return year;
    }
}
