/*
 * Remembers the grade, subject and class a user picked, along with the user, school, school year,
 * role and post they were picked under, and persists this state as JSON in shared preferences.
 * fromCache loads the state. checkValid reconciles the cached picks with the live UserContainer.
 * save writes the state back under the same preference key. Selection cascades downward: a grade
 * supplies subjects, and a subject supplies classes, except that classes come from the grade when
 * post is 2.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.baselibrary2.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录用户选择的年级、班级等数据
 */
public class SelectedPermissionContainer {

    private static final String TAG = "SelectedPermissionContainer";

    private Clzss clzss;
    private Grade grade;
    /**
     * Post code of the role; the value 2 switches class lists to come from the grade rather than
     * the subject.
     */
    private long post;
    private long roleId;
    private long schoolId;
    private long schoolYear;
    private Subject subject;
    private long userId;

    @JSONField(serialize = false, deserialize = false)
    public static SelectedPermissionContainer fromCache(Context context) {
        // Reads the JSON string that save wrote, with null as the default when nothing is stored.
        String cache = SharedPrefs.with(context).key(Key.CACHE).get(null);
        SelectedPermissionContainer container = JsonUtils.fromJson(cache, SelectedPermissionContainer.class);
        // When nothing is cached or parsing yields null, a fresh container with zero ids and no
        // selection is returned; checkValid then treats it as a different user whenever the live
        // user id is not 0.
        return container == null ? new SelectedPermissionContainer() : container;
    }

    private void resetForNew(UserContainer userContainer) {
        // Adopts the live user, school and year before reselecting, so the comparisons in
        // checkValid match on the next call.
        userId = userContainer.getUserId();
        schoolId = userContainer.getCurrentSchoolId();
        schoolYear = userContainer.getCurrentSchoolYear();
        setUserContainerRoleToSelected(userContainer);
    }

    private void setFirstClzssToSelected() {
        if (subject == null) {
            clzss = null;
            return;
        }

        if (post == 2) {
            clzss = grade.getFirstClzss();
        } else {
            clzss = subject.getFirstClzss();
        }
    }

    private void setFirstGradeToSelected(@NonNull Role role) {
        // Picks the role's first grade and cascades to that grade's first subject and then its
        // first class; a null at any level clears everything below it.
        grade = role.getFirstGrade();
        setFirstSubjectToSelected();
    }

    private void setFirstSubjectToSelected() {
        if (grade == null) {
            subject = null;
            clzss = null;
            return;
        }
        subject = grade.getFirstSubject();
        setFirstClzssToSelected();
    }

    private void setRoleClzssToSelected() {
        if (subject == null) {
            clzss = null;
            return;
        }

        if (clzss == null) {
            setFirstClzssToSelected();
            return;
        }

        // Swaps the cached class for the equal instance in the subject's current list, so later
        // reads see the live object. There is no break, so the last equal entry wins, and if none
        // matches the cached object is kept.
        for (Clzss c : subject.getClzsses()) {
            if (c.equals(clzss)) {
                clzss = c;
            }
        }

    }

    private void setRoleGradeToSelected(UserContainer userContainer) {
        Role role = userContainer.getCurrentRole();
        if (role == null) {
            return;
        }

        // A null grade means nothing was chosen yet, so the role's first grade is taken instead of
        // being searched for.
        if (grade == null) {
            setFirstGradeToSelected(role);
            return;
        }

        // Re-binds the cached grade to the role's own equal instance; a grade no longer in the
        // role is kept as cached.
        for (Grade g : role.getGrades()) {
            if (g.equals(grade)) {
                grade = g;
                break;
            }
        }
    }

    private void setRoleSubjectToSelected() {
        if (grade == null) {
            subject = null;
            clzss = null;
            return;
        }

        if (subject == null) {
            setFirstSubjectToSelected();
            return;
        }

        for (Subject s : grade.getSubjects()) {
            if (s.equals(subject)) {
                subject = s;
                break;
            }
        }

    }

    private void setUserContainerRoleToSelected(UserContainer userContainer) {
        Role role = userContainer.getCurrentRole();

        // post keeps its old value here; only roleId and the selections are cleared.
        if (role == null) {
            // 如果当前身份为 null .那么该容器内的属性全部重置,等待下次设置身份
            roleId = 0;
            grade = null;
            subject = null;
            clzss = null;
        } else {
            // Any role change restarts from the role's first grade, dropping earlier picks.
            roleId = role.getId();
            post = role.getPost();
            setFirstGradeToSelected(role);
        }
    }

    @JSONField(serialize = false, deserialize = false)
    public void checkValid(UserContainer userContainer) {
        if (userContainer == null) {
            Logger2.warn(TAG, "checkValid:  userContainer is null");
            return;
        }

        // 用户ID改变时,恢复到最初的数据，即设置为第一个元素
        long cUserId = userContainer.getUserId();
        // Checks run from broadest to narrowest, and each one returns early. A new user or school
        // resets everything. A new year or role keeps user and school but reselects from the
        // role's first grade. E.g. a cached userId of 0 against a live id of 5 takes the full
        // reset.
        if (userId != cUserId) {
            resetForNew(userContainer);
            return;
        }

        // 学校ID发生变化,相当于组件未创建,恢复到初始
        if (schoolId != userContainer.getCurrentSchoolId()) {
            resetForNew(userContainer);
            return;
        }

        // 年份变化,则设置身份相关的数据为 userContainer 的 身份
        if (schoolYear != userContainer.getCurrentSchoolYear()) {
            schoolYear = userContainer.getCurrentSchoolYear();
            setUserContainerRoleToSelected(userContainer);
            return;
        }

        // 身份不相同时,除了用户ID、学校ID、学年不变外，其他数据都需要重置为 UserContainer 中与其相同的选择
        if (roleId != userContainer.getCurrentRoleId()) {
            setUserContainerRoleToSelected(userContainer);
            return;
        }

        // Nothing above changed, so the cached picks are kept but re-bound to the current objects
        // in the order grade, subject, class, because each step reads the one before it.
        setRoleGradeToSelected(userContainer);
        setRoleSubjectToSelected();
        setRoleClzssToSelected();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SelectedPermissionContainer that = (SelectedPermissionContainer) o;

        if (userId != that.userId) {
            return false;
        }
        if (schoolId != that.schoolId) {
            return false;
        }
        if (schoolYear != that.schoolYear) {
            return false;
        }
        if (roleId != that.roleId) {
            return false;
        }
        // post is not compared here, and hashCode leaves it out as well, so the two methods stay
        // consistent.
        if (grade != null ? !grade.equals(that.grade) : that.grade != null) {
            return false;
        }
        if (subject != null ? !subject.equals(that.subject) : that.subject != null) {
            return false;
        }
        return clzss != null ? clzss.equals(that.clzss) : that.clzss == null;
    }

    public Clzss getClzss() {
        return clzss;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getClzssBaseId() {
        return clzss == null ? 0 : clzss.getId();
    }

    /**
     * 当前选择的班级Id
     */
    @JSONField(serialize = false, deserialize = false)
    public int getClzssId() {
        return clzss == null ? 0 : clzss.getId();
    }

    @JSONField(serialize = false, deserialize = false)
    public List<Clzss> getClzsses() {
        // Mirrors setFirstClzssToSelected: post 2 lists the grade's classes and any other post
        // lists the subject's; a missing parent yields a new empty list.
        if (post == 2) {
            return grade == null ? new ArrayList<>() : grade.getClzsses();
        } else {
            return subject == null ? new ArrayList<>() : subject.getClzsses();
        }
    }

    public Grade getGrade() {
        return grade;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getGradeBaseId() {
        return grade == null ? 0 : grade.getGradeBaseId();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getGradeId() {
        return grade == null ? 0 : grade.getId();
    }

    public long getPost() {
        return post;
    }

    public long getRoleId() {
        return roleId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public long getSchoolYear() {
        return schoolYear;
    }

    public Subject getSubject() {
        return subject;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getSubjectBaseId() {
        return subject == null ? 0 : subject.getSubjectBaseId();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getSubjectId() {
        return subject == null ? 0 : subject.getId();
    }

    @JSONField(serialize = false, deserialize = false)
    public String getSubjectName() {
        return subject == null ? null : subject.getSubjectName();
    }

    @JSONField(serialize = false, deserialize = false)
    public List<Subject> getSubjects() {
        if (grade == null) {
            return new ArrayList<>();
        }
        return grade.getSubjects();
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        int result = (int) (userId ^ (userId >>> 32));
        result = 31 * result + (int) (schoolId ^ (schoolId >>> 32));
        result = 31 * result + (int) (schoolYear ^ (schoolYear >>> 32));
        result = 31 * result + (int) (roleId ^ (roleId >>> 32));
        result = 31 * result + (grade != null ? grade.hashCode() : 0);
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (clzss != null ? clzss.hashCode() : 0);
        return result;
    }

    /**
     * 根据当前对象生成一个Key
     */
    @JSONField(serialize = false, deserialize = false)
    public String makeCacheKey() {
        // Joins the ids with underscores, using 0 for any missing grade, subject or class; e.g.
        // school 56, year 9, role 3, grade 7, subject 1 and no class give "56_9_3_7_1_0".
        return StringUtils.concat(schoolId, "_", schoolYear, "_", roleId, "_", getGradeId(), "_", getSubjectId(), "_",
                getClzssId());
    }

    @JSONField(serialize = false, deserialize = false)
    public void save(Context context) {
        // The JSONField-marked derived getters are skipped during serialization, so reloading
        // through fromCache restores only the stored state.
        String cache = JsonUtils.toJson(this);
        SharedPrefs.with(context).putString(Key.CACHE, cache).apply();
    }

    public void setClzss(Clzss clzss) {
        this.clzss = clzss;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public void setPost(long post) {
        this.post = post;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolYear(long schoolYear) {
        this.schoolYear = schoolYear;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public static final class Key {
        /**
         * Package-private preference key shared by fromCache and save.
         */
        static final String CACHE = "key_selected_class_container_cache";
    }
}
