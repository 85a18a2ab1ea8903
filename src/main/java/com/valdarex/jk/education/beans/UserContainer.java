/*
 * Keeps the logged-in teacher, the schools they can use and the currently chosen school, and
 * derives the current role's data by walking from the school to its school year and then to that
 * year's role. Most current-role getters wrap this chain in a try that catches
 * NullPointerException, and fall back to null, 0, false or an empty list when a link is missing.
 * The selected school is matched by equality against the schools list to reach the full year and
 * role lists. makeCacheKey turns the selection into a school, year and role key.
 */
package com.valdarex.jk.education.beans;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.baselibrary2.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserContainer {
    /**
     * Filled from the JSON key teacherInfo.
     */
    @JSONField(name = "teacherInfo")
    private User user;

    private List<School> schools;

    private School school;

    /**
     * Joins the three ids with underscores, so school 5, year 9 and role 7 give the key 5_9_7.
     */
    @JSONField(deserialize = false , serialize = false)
    public static String makeCacheKey(long schoolId , long schoolYear , long role){
        return StringUtils.concat(schoolId , "_" , schoolYear , "_" , role);
    }

    @JSONField(deserialize = false , serialize = false)
    public List<DataAuths> getCurrentDataAuths(){
        // The catch covers a null school, school year or role, but it also catches any
        // NullPointerException thrown inside those getters.
        try {
            return this.school.getSchoolYear().getRole().getDataAuths();
        }catch (NullPointerException e){
            // 当前学校、学年或角色缺失
        }
        return null;
    }

    @JSONField(deserialize = false , serialize = false)
    public List<Grade> getCurrentGradeList() {
        try {
            return this.school.getSchoolYear().getRole().getGrades();
        }catch (NullPointerException e){
            // 当前学校、学年或角色缺失
        }
        // This fallback is an empty list rather than null, so callers can loop over it directly.
        return new ArrayList<>();
    }

    @JSONField(deserialize = false , serialize = false)
    public Role getCurrentRole(){
        try {
            return this.school.getSchoolYear().getRole();
        }catch (NullPointerException e){
            // 当前学校或学年缺失
        }
        return null;
    }

    @JSONField(deserialize = false , serialize = false)
    public long getCurrentRoleId(){
        try {
            return this.school.getSchoolYear().getRole().getId();
        }catch (NullPointerException e){
            // 当前学校、学年或角色缺失
        }
        return 0L;
    }

    /**
     * Reads roles from the matching year in the schools list rather than from the selected school,
     * and gives an empty list when no match is found.
     */
    @JSONField(deserialize = false , serialize = false)
    public List<Role> getCurrentRoleList(){
        SchoolYear schoolYear = getCurrentSchoolYearInList();
        if (schoolYear == null) {
            return new ArrayList<>();
        }
        return schoolYear.getRoles();
    }

    @JSONField(deserialize = false , serialize = false)
    public String getCurrentRoleName(){
        try {
            return this.school.getSchoolYear().getRole().getRoleName();
        }catch (NullPointerException e){
            // 当前学校、学年或角色缺失
        }
        return null;
    }

    @JSONField(deserialize = false , serialize = false)
    public long getCurrentRolePost() {
        try {
            return this.school.getSchoolYear().getRole().getPost();
        }catch (NullPointerException e){
            // 当前学校、学年或角色缺失
        }
        return 0L;
    }

    @JSONField(deserialize = false , serialize = false)
    public long getCurrentSchoolId(){
        // Zero stands for no selected school.
        return school == null ? 0 : school.getId();
    }

    /**
     * Returns the list's own entry rather than the selected school object, and null for an empty
     * list or when nothing matches.
     */
    @JSONField(deserialize = false , serialize = false)
    public School getCurrentSchoolInSchoolList(){
        if(schools == null || schools.isEmpty()){
            return null;
        }
        for(School s : schools){
            if(s.equals(this.school)){
                return s;
            }
        }
        return null;
    }

    @JSONField(deserialize = false , serialize = false)
    public long getCurrentSchoolYear(){
        return school == null ? 0 : school.getSchoolYearForInt();
    }

    @JSONField(deserialize = false , serialize = false)
    @Nullable
    public SchoolYear getCurrentSchoolYearInList() {
        School school = getCurrentSchoolInSchoolList();

        if (school == null) {
            return null;
        }
        // The selected school's year, read from the field, is compared against the years of the
        // list entry found above.
        SchoolYear currentSchoolYear = getSchool().getSchoolYear();
        // Null when no year matches.
        int l = school.getSchoolYears().size();
        for(int i = 0 ; i < l ; i++){
            SchoolYear year = school.getSchoolYears().get(i);
            if(year.equals(currentSchoolYear)){
                return year;
            }
        }
        return null;
    }

    /**
     * Tests each link explicitly instead of catching, and returns null at the first missing
     * school, year or role.
     */
    @JSONField(deserialize = false , serialize = false)
    public List<Resource> getResources(){
        if(school == null){
            return null;
        }
        SchoolYear schoolYear = school.getSchoolYear();
        if(schoolYear == null){
            return null;
        }
        Role role = schoolYear.getRole();
        if(role == null){
            return null;
        }
        return role.getElements();
    }

    public School getSchool() {
        return school;
    }

    public List<School> getSchools() {
        if(schools == null){
            schools = new ArrayList<>();
        }
        return schools;
    }

    public User getUser() {
        return user;
    }

    @JSONField(deserialize = false , serialize = false)
    public long getUserId(){
        return user == null ? 0 : user.getId();
    }

    /**
     * Mixes the schools, school and user hashes in that order, using the usual multiplier of 31.
     */
    @Override
    public int hashCode() {
        int result = schools.hashCode();
        result = 31 * result + school.hashCode();
        result = 31 * result + user.hashCode();
        return result;
    }

    @JSONField(deserialize = false , serialize = false)
    public boolean isHideSubject() {
        try {
            return this.school.getSchoolYear().getRole().isHideSubject();
        }catch (NullPointerException e){
            // 当前学校、学年或角色缺失
        }
        return false;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public void setSchools(List<School> schools) {
        this.schools = schools;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns an empty string rather than a partial key unless school, year and role are all
     * present.
     */
    @JSONField(deserialize = false , serialize = false)
    public String makeCacheKey(){
        if(school == null){
            return "";
        }
        SchoolYear schoolYear = school.getSchoolYear();
        if(schoolYear == null){
            return "";
        }
        Role role = schoolYear.getRole();
        if(role == null){
            return "";
        }

        return makeCacheKey(school.getId(), schoolYear.getSchoolYear(), role.getId());
    }

    /**
     * Fixed key names for the account, modified-account, cached access-token and encrypted
     * user-info entries.
     */
    public final static class  Key{
        public static final String ACCOUNT = "key_user_account";
        public static final String ACCOUNT_MODIFY = "key_user_account_modified";
        public static final String CACHE_ACCESS_TOKEN = "key_user_access_token_cache";
        public static final String ENCRYPT_CACHE = "key_encrypt_user_info_cache";
    }
}
