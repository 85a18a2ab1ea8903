/*
 * Collects the user's current selection into one serializable object: school, year and role from
 * the UserContainer, grade, subject, subject list and class from the SelectedPermissionContainer,
 * and the view dimension from the UserManager singleton. Each source bean is copied through its
 * Hybrid form factory, and auth is then derived from the role's data permissions.
 */
package com.valdarex.jk.education.beans.hybrid;

import com.valdarex.jk.education.beans.DataAuths;
import com.valdarex.jk.education.beans.Role;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.beans.SelectedPermissionContainer;
import com.valdarex.jk.education.beans.Subject;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.logging.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前选中的学校、学年、角色、年级、科目和班级信息
 */
public class HybridCurrentInfo {
    public int viewDimension;
    public int auth = -1;
    public HybridSchool school;
    public HybridSchoolYear year;
    public HybridRole role;
    public HybridGrade grade;
    public List<HybridSubject> subjectList;//全部科目
    public HybridSubject subject;
    public HybridClzss clzss;

    public static HybridCurrentInfo fromContainer(SelectedPermissionContainer container, UserContainer uc) {
        if (container == null) return null;

        School school1 = uc.getSchool();
        HybridCurrentInfo info = new HybridCurrentInfo();
        info.viewDimension = UserManager.getInstance().getSelectedIndex();
        // The object is a HybridCurrentSchool, so the eight getters it overrides are hidden from
        // fastjson and only the fields set below are serialized.
        info.school = new HybridCurrentSchool();
        info.school.setSchoolId(school1.getId());
        info.school.setSchoolName(school1.getSchoolName());
        info.school.setSchoolType(school1.getSchoolType());
        info.school.setCountyId(school1.getCountyId());
        info.school.setCityId(school1.getCityId());
        info.school.setProvinceId(school1.getProvinceId());
        info.school.setCountryId(school1.getCountryId());
        info.year = HybridSchoolYear.form(uc.getSchool().getSchoolYear());

        Role role = uc.getCurrentRole();
        info.role = HybridRole.form(role);
        if (container.getGrade() != null) {
            info.grade = HybridGrade.form(container.getGrade());
        }
        // A head-teacher role gets a subject with zero ids and a null name; with no selected
        // subject the field stays null.
        if (container.getSubject() != null) {
            if (role.isHeadTeacher()) {//班主任角色时科目传空
                info.subject = HybridSubject.empty();
            } else {
                info.subject = HybridSubject.form(container.getSubject());
            }
        }
        info.subjectList = getSubjectList(container);

        if (container.getClzss() != null) {
            info.clzss = HybridClzss.form(container.getClzss());
        }
        if (school1 != null) {
            if (school1.getSchoolYear() != null && school1.getSchoolYear().getRole() != null) {//查看数据权限
                List<DataAuths> dataAuths = school1.getSchoolYear().getRole().getDataAuths();
                if (dataAuths != null && dataAuths.size() != 0) {
                    // auth stays 0 while scanning and becomes 1 at the first entry with auth 1 and
                    // code "10001", e.g. [auth 0, auth 1 with "10001"] gives 0 then 1; an empty
                    // list gives -1, and a null year or role leaves the initial -1.
                    for (DataAuths dataAuth : dataAuths) {
                        if (dataAuth.getAuth() == 1 && "10001".equals(dataAuth.getDataCode())) {//有查看权限
                            info.auth = 1;
                            break;
                        } else {
                            info.auth = 0;
                        }
                    }
                } else {
                    info.auth = -1;
                }
            }
        }
        return info;
    }

    private static List<HybridSubject> getSubjectList(SelectedPermissionContainer container) {
        // Without a selected grade the list is empty; otherwise every subject is converted in
        // order, even for a head teacher.
        if (container.getGrade() == null) return new ArrayList<HybridSubject>();
        List<HybridSubject> subjectList = new ArrayList<>();
        for (Subject subject : container.getSubjects()) {//全部科目
            HybridSubject entity = HybridSubject.form(subject);
            subjectList.add(entity);
        }
        return subjectList;
    }
}
