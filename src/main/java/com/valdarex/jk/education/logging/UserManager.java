/*
 * Keeps the signed-in user's session in one lazily created instance: the UserContainer, the access
 * token and the selected permission are read from SharedPrefs the first time a getter finds them
 * null, then served from memory. Most getters go through getUserContainer, which fills the shared
 * userContainer field. They then walk the container's schools, school years and roles to answer
 * one question, falling back to a default, 0 or -1 when a link is missing. Writers change the
 * in-memory object first and then re-cache it through CacheManager, so memory and cache agree, and
 * logout drops both. Static helpers check login state codes and password input, showing toasts on
 * failure.
 */
package com.valdarex.jk.education.logging;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.DataAuths;
import com.valdarex.jk.education.beans.DynamicIntroduction;
import com.valdarex.jk.education.beans.Grade;
import com.valdarex.jk.education.beans.Role;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.beans.SchoolYear;
import com.valdarex.jk.education.beans.SelectedPermissionContainer;
import com.valdarex.jk.education.beans.Subject;
import com.valdarex.jk.education.beans.User;
import com.valdarex.jk.education.beans.UserContainer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserManager {

    private static final String TAG = "UserManager";
    /**
     * Null until the first getInstance call creates it.
     */
    private static UserManager sInstance = null;
    /**
     * Null means not loaded yet or logged out; while it is null, getUserContainer reloads it from
     * prefs. Several getters assign the result of getUserContainer back to this field, which is
     * the same object once loaded.
     */
    private UserContainer userContainer;
    /**
     * Memory only and never persisted, so it starts at 0 in each new process.
     */
    private int selectedIndex;
    /**
     * Null means not read yet, so getAccessTokenOrDefault loads it from prefs once. An empty
     * string, as set by clearAccessToken or logout, counts as no token and is not reloaded.
     */
    private String accessToken;

    /**
     * Null until setSelectedPermission runs or getSelectedPermission reads it with
     * SelectedPermissionContainer.fromCache.
     */
    private SelectedPermissionContainer selectedPermission;
    /** Base grade and subject of the exam question on screen (set by the question analysis). */
    private static String sGradeBaseId;
    private static String sSubjectBaseId;

    private UserManager() {
    }

    /**
     * Both codes go through StringUtils.toInt, and the result is true only for state 4, 5 or 6
     * together with role 1. Example: ("5", "1") gives true, while ("5", "2") and ("3", "1") give
     * false.
     */
    public static boolean isValidLoginRole(String stateCode, String roleCode) {
        boolean result = false;

        int targetState = StringUtils.toInt(stateCode);
        int role = StringUtils.toInt(roleCode);

        switch (targetState) {
            case 4:
            case 5:
            case 6:
                result = role == 1;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * The length bounds come from integer resources. An empty or too-short password shows
     * password_invalid formatted with both bounds, and a mismatch with passwordAgain shows
     * password_again_error; each failure shows one toast and returns false.
     */
    public static boolean checkPassword(Context context, String password, String passwordAgain) {
        int minLength = context.getResources().getInteger(R.integer.password_min_length);
        int maxLength = context.getResources().getInteger(R.integer.password_max_length);
        if (TextUtils.isEmpty(password) || password.length() < minLength) {
            String errorString = context.getString(R.string.password_invalid, minLength, maxLength);
            ToastUtils.show(context, errorString);
            return false;
        }

        if (!TextUtils.equals(password, passwordAgain)) {
            ToastUtils.show(context, R.string.password_again_error);
            return false;
        }

        return true;
    }

    /**
     * The fields are static, so every caller shares them; both are overwritten together, even with
     * null.
     */
    public static void updateGradeAndSubject(String gradeBaseId, String subjectBaseId) {
        sGradeBaseId = gradeBaseId;
        sSubjectBaseId = subjectBaseId;
    }

    /**
     * Creates the instance on the first call, checking again under the class lock.
     */
    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only the roles of the current school year as found in the list are examined. The result is
     * true as soon as one role has post 1, and false when there is no container or no such year.
     */
    public boolean hasLeadingRole(Context context) {
        UserContainer userContainer = getUserContainer(context);
        if (userContainer == null)
            return false;

        SchoolYear inList = userContainer.getCurrentSchoolYearInList();

        if (inList == null)
            return false;

        boolean result = false;
        for (Role role : inList.getRoles()) {
            if (role.getPost() == 1) {
                result = true;
                break;
            }
        }


        return result;
    }

    /**
     * True only when the chosen role has a grade with base id 4, 5 or 6 that holds a subject with
     * base id 1. False when no school is set; getSchoolYear() is not null-checked.
     */
    public boolean hasCoreSubject(Context context) {
        UserContainer userContainer = getUserContainer(context);
        if (userContainer == null) {
            return false;
        }

        School school = userContainer.getSchool();
        if (school == null) {
            return false;
        }
        SchoolYear schoolYear = school.getSchoolYear();
        Role chooseYear = schoolYear.getRole();

        if (chooseYear == null) {
            return false;
        }

        // Grades outside base ids 4 to 6 are skipped without reading their subjects.
        for (Grade grade : chooseYear.getGrades()) {
            if (grade.gradeBaseId == 4 || grade.gradeBaseId == 5 || grade.gradeBaseId == 6) {
                List<Subject> list = grade.getSubjects();
                for (Subject subject : list) {
                    if (subject.subjectBaseId == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets the field to an empty string rather than null, so getAccessTokenOrDefault returns its
     * default without re-reading prefs. The Authorization header is left as it is.
     */
    public void clearAccessToken(Context context) {
        accessToken = "";
        SharedPrefs.with(context).key(UserContainer.Key.CACHE_ACCESS_TOKEN).remove();
    }

    public void saveAccessToken(Context context, String accessToken) {
        this.accessToken = accessToken;
        SharedPrefs.with(context).putString(UserContainer.Key.CACHE_ACCESS_TOKEN, accessToken).apply();
        // The token goes to memory, prefs and the Authorization header in that order, so later
        // reads agree with requests already in flight.
        NetworkHeaderManager.setAuthToken(accessToken);
    }

    /**
     * Memory only; nothing is written to prefs here.
     */
    public void setSelectedPermission(SelectedPermissionContainer selectedPermission) {
        this.selectedPermission = selectedPermission;
    }

    /**
     * Always reloads the cached permission and checks it against the new container.
     */
    public void saveUserContainer(Context context, UserContainer container) {
        setUserContainer(context, container, true);
    }

    /**
     * Caches the container. With reLoadPermission, the cached permission is checked against the
     * new container and then saved back.
     */
    public void setUserContainer(Context context, UserContainer userContainer, boolean reLoadPermission) {
        this.userContainer = userContainer;
        // The container is re-cached whether or not reLoadPermission is set.
        CacheManager.getInstance().cacheUserInfo(context, userContainer);

        if (reLoadPermission) {
            selectedPermission = SelectedPermissionContainer.fromCache(context);
            selectedPermission.checkValid(this.userContainer);
            selectedPermission.save(context);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * getUserContainer is called to fill the field from cache, and the field is read afterwards.
     * The phone is set on the cached object in place and the whole container is re-cached; with no
     * user, only a warning is logged.
     */
    public void updateLoginPhone(Context context, String phone) {
        getUserContainer(context);
        if (userContainer != null && userContainer.getUser() != null) {
            userContainer.getUser().setPhone(phone);
            CacheManager.getInstance().cacheUserInfo(context, userContainer);
        } else {
            Logger2.warn(TAG, "updateLoginPhone: user is null");
        }
    }

    /**
     * Same load, edit-in-place and re-cache steps as updateLoginPhone, applied to the nickname.
     */
    public void updateNickname(Context context, String nickname) {
        getUserContainer(context);
        if (userContainer != null && userContainer.getUser() != null) {
            userContainer.getUser().setNickname(nickname);
            CacheManager.getInstance().cacheUserInfo(context, userContainer);
        } else {
            Logger2.warn(TAG, "updateNickName: user is null");
        }
    }

    /**
     * Same steps as updateLoginPhone; isAppPushEnabled treats the value 1 as enabled.
     */
    public void updatePushFlag(Context context, int appPush) {
        getUserContainer(context);
        if (userContainer != null && userContainer.getUser() != null) {
            userContainer.getUser().setAppPush(appPush);

            CacheManager.getInstance().cacheUserInfo(context, userContainer);
        } else {
            Logger2.warn(TAG, "updatePushFlag: user is null");
        }
    }

    /**
     * saveAccessToken(context, "") clears the token in memory and prefs before the cached user and
     * token entries are removed; the Authorization header keeps the old token until a new one is
     * saved.
     */
    public void logout(Context context) {
        userContainer = null;
        saveAccessToken(context, "");
        SharedPrefs.with(context).group("cache_user_group_")
                .key(UserContainer.Key.ENCRYPT_CACHE)
                .remove();
        // Removes the token entry after saveAccessToken wrote an empty string to it, so the key
        // ends up absent rather than empty.
        SharedPrefs.with(context).key(UserContainer.Key.CACHE_ACCESS_TOKEN).remove();
    }

    /**
     * Null when no token is stored or the token is empty.
     */
    public String getAccessToken(Context context) {
        return getAccessTokenOrDefault(context, null);
    }

    public String getAccessTokenOrDefault(Context context, String defValue) {
        if (accessToken == null) {
            accessToken = SharedPrefs.with(context).key(UserContainer.Key.CACHE_ACCESS_TOKEN).get(null);
        }
        // Example: after logout the field holds an empty string, so getAccessTokenOrDefault(ctx,
        // "x") returns "x" without touching prefs.
        return TextUtils.isEmpty(accessToken) ? defValue : accessToken;
    }

    /**
     * Null when no user is cached; otherwise returns the container's getCurrentDataAuths result.
     */
    public List<DataAuths> getDataAuths(Context context) {
        userContainer = getUserContainer(context);
        if (userContainer == null) {
            return null;
        }

        return userContainer.getCurrentDataAuths();
    }

    /**
     * Loaded from cache once. Later calls return the same object until setSelectedPermission, or
     * setUserContainer with reload, replaces it.
     */
    public SelectedPermissionContainer getSelectedPermission(Context context) {
        if (selectedPermission == null) {
            selectedPermission = SelectedPermissionContainer.fromCache(context);
        }
        return selectedPermission;
    }

    /**
     * Finds the current school and year in the container's lists using equals, sorts that year's
     * roles by post from highest to lowest, and joins their names with commas. Example: roles A,
     * B, C with posts 1, 3, 2 give "B,C,A". Returns an empty string when any link is missing or
     * the year has no roles.
     */
    public String getRoleNames(Context context) {
        if (userContainer == null) {
            userContainer = getUserContainer(context);
        }

        if (userContainer == null) {
            return "";
        }
        School currentSchool = userContainer.getSchool();
        if (currentSchool == null) {
            Log.i(TAG, "init: currentSchool is null");
            return "";
        }
        SchoolYear currentSchoolYear = currentSchool.getSchoolYear();
        if (currentSchoolYear == null) {
            Logger2.warn(TAG, "init: currentSchoolYear is null");
            return "";
        }

        List<School> schools = userContainer.getSchools();

        List<Role> roles = null;
        for (School school : schools) {
            // Only the first school equal to the current one is searched, because of the break
            // below.
            if (!school.equals(currentSchool)) {
                continue;
            }

            List<SchoolYear> schoolYears = school.getSchoolYears();
            for (SchoolYear schoolYear : schoolYears) {
                // There is no break here, so if several years match, the last match's roles are
                // used.
                if (schoolYear.equals(currentSchoolYear)) {
                    roles = schoolYear.getRoles();
                }
            }

            break;
        }

        if (roles == null || roles.isEmpty()) {
            return "";
        }

        // Collections.sort is stable, so roles with equal posts keep their relative order.
        Collections.sort(roles, new Comparator<Role>() {
            @Override
            public int compare(Role o1, Role o2) {
                if (o1.getPost() > o2.getPost()) {
                    return -1;
                }
                if (o1.getPost() < o2.getPost()) {
                    return 1;
                }
                return 0;
            }
        });


        StringBuilder sb = new StringBuilder();
        for (Role role : roles) {
            sb.append(role.getRoleName()).append(",");
        }
        // Removes the trailing comma left after the last name.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public String getPhone(Context context) {
        return getPhoneOrDefault(context, "");
    }

    /**
     * Returns defValue when there is no container or no user; otherwise returns the user's phone
     * as stored.
     */
    public String getPhoneOrDefault(Context context, String defValue) {
        userContainer = getUserContainer(context);
        if (userContainer == null) {
            return defValue;
        }

        User user = userContainer.getUser();
        if (user == null) {
            Logger2.warn(TAG, "getSchoolId: school is null");
            return defValue;
        }

        return user.getPhone();

    }


    /**
     * Searches every school, not only the current one, matching school id, then school year, then
     * role id from the introduction. Returns the post of the first matching role, or 0 when
     * nothing matches or no user is cached.
     */
    public int getRolePost(Context context,DynamicIntroduction introduction) {

        UserContainer container = getUserContainer(context);
        if (container == null) {
            return 0;
        }

        List<School> schools = container.getSchools();
        for (School school : schools) {
            if(introduction.getSchoolId()==school.getId()){
                 List<SchoolYear> years = school.getSchoolYears();
                for (SchoolYear year:years)
                {
                    if (introduction.getYear()==year.getSchoolYear()){
                        List<Role> roles = year.getRoles();
                        for (Role role:roles){
                            if (role.getId()==introduction.getRoleId()){
                                return role.getPost();
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Null when no container is cached or the container has no current school.
     */
    public School getSchool(Context context) {
        getUserContainer(context);
        return userContainer == null ? null : userContainer.getSchool();
    }

    /**
     * Returns the school id as a string, or an empty string where getSchoolId would return 0.
     */
    public String getSchoolIdString(Context context) {
        userContainer = getUserContainer(context);
        if (userContainer == null) {
            return "";
        }

        School school = userContainer.getSchool();
        if (school == null) {
            Logger2.warn(TAG, "getSchoolId: school is null");
            return "";
        }
        return String.valueOf(school.getId());
    }

    /**
     * Returns 0 when there is no container or no school.
     */
    public long getSchoolId(Context context) {
        userContainer = getUserContainer(context);
        if (userContainer == null) {
            return 0;
        }

        School school = userContainer.getSchool();
        if (school == null) {
            Logger2.warn(TAG, "getSchoolId: school is null");
            return 0;
        }
        return school.getId();
    }

    public String getSchoolName(Context context) {
        return getSchoolNameOrDefault(context, "");
    }

    /**
     * defValue is returned only when no container is cached; a missing school gives an empty
     * string.
     */
    public String getSchoolNameOrDefault(Context context, String defValue) {
        userContainer = getUserContainer(context);
        if (userContainer == null) {
            return defValue;
        }

        School school = userContainer.getSchool();
        if (school == null) {
            Logger2.warn(TAG, "getSchoolId: school is null");
            return "";
        }
        return school.getSchoolName();
    }

    /**
     * Same load-then-read-the-field pattern as getSchool.
     */
    public User getUser(Context context) {
        getUserContainer(context);
        return userContainer == null ? null : userContainer.getUser();
    }

    /**
     * Memory first, then the Base64 JSON that CacheManager.cacheUserInfo keeps in the user group. An
     * empty or missing cache returns null and leaves the field null, so the next call tries the
     * cache again.
     */
    public UserContainer getUserContainer(Context context) {
        if (userContainer != null) {
            return userContainer;
        }

        String json = SharedPrefs.with(context)
                .group("cache_user_group_")
                .key(UserContainer.Key.ENCRYPT_CACHE)
                .get(null);

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // The decoded bytes become a String in the platform default charset, and JsonUtils parses
        // it; the parse result is stored in the field as is.
        json = new String(Base64.decode(json, Base64.DEFAULT));
        userContainer = JsonUtils.fromJson(json, UserContainer.class);
        return userContainer;
    }

    /**
     * Returns -1 when there is no container or no user, and getUserIdOrDefault relies on that
     * value to pick its default.
     */
    public long getUserId(Context context) {
        userContainer = getUserContainer(context);
        if (userContainer == null) {
            return -1;
        }

        User user = userContainer.getUser();
        if (user == null) {
            Logger2.warn(TAG, "getSchoolId: school is null");
            return -1;
        }
        return user.getId();
    }

    public String getUserIdOrDefault(Context context, String defValue) {
        long userId = getUserId(context);
        // Example: with no cached user, getUserIdOrDefault(ctx, "-1") returns "-1", which
        // VersionManager sends as userId.
        return userId == -1 ? defValue : String.valueOf(userId);
    }

    public String getShowName(Context context) {
        return getShowNameOrDefault(context, "");
    }

    /**
     * defValue is returned only when no container is cached; a missing user gives an empty string.
     */
    public String getShowNameOrDefault(Context context, String defValue) {
        userContainer = getUserContainer(context);
        if (userContainer == null) {
            return defValue;
        }

        User user = userContainer.getUser();
        if (user == null) {
            Logger2.warn(TAG, "getSchoolId: school is null");
            return "";
        }
        return user.getShowName();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 当前学校是否为新产品版本
     */
    public boolean isNewProductVersion(Context context) {
        // True only when the current school's product version equals 2.
        userContainer = getUserContainer(context);
        if (userContainer == null) {
            return false;
        }

        School school = userContainer.getSchool();
        if (school == null) {
            Logger2.warn(TAG, "getSchoolId: school is null");
            return false;
        }

        return school.getProductVersion() == 2;
    }

    /**
     * Push counts as enabled only when appPush is exactly 1; any other value, or no user, gives
     * false.
     */
    public boolean isAppPushEnabled(Context context) {
        User user = getUser(context);
        if (user == null) {
            return false;
        }

        return user.getAppPush() == 1;
    }

    /**
     * Delegates to the container's current role, and returns false when the container or the role
     * is missing.
     */
    public boolean hasWalkingClassRole(Context context) {
        UserContainer container = getUserContainer(context);
        if (container == null) {
            return false;
        }

        Role currentRole = container.getCurrentRole();
        if (currentRole == null) {
            return false;
        }

        return currentRole.hasWalkingClass();
    }

    /**
     * First checks that the introduction belongs to the current school, then that its year and
     * role exist there. An introduction from another of the user's schools gets a toast naming
     * that school, and every other failure shows dynamic_is_invalid. Each false result shows
     * exactly one toast, and true shows none.
     */
    public boolean isIntroductionValid(Context context, DynamicIntroduction introduction) {
        UserContainer container = getUserContainer(context);
        if (container == null) {
            ToastUtils.show(context, R.string.dynamic_is_invalid);
            return false;
        }

        long currentSchoolId = container.getCurrentSchoolId();
        if (introduction.getSchoolId() != currentSchoolId) {
            List<School> schools = container.getSchools();
            for (School school : schools) {
                if (school.getId() == introduction.getSchoolId()) {
                    String errorTips = context.getString(R.string.choose_right_school_to_display_info,
                            school.getSchoolName());
                    ToastUtils.show(context, errorTips);
                    return false;
                }
            }

            ToastUtils.show(context, R.string.dynamic_is_invalid);
            return false;
        }

        School currentSchool = container.getCurrentSchoolInSchoolList();
        if (currentSchool == null) {
            ToastUtils.show(context, R.string.dynamic_is_invalid);
            return false;
        }
        // The year and the role must match within the same school-year entry.
        for (SchoolYear schoolYear : currentSchool.getSchoolYears()) {
            if (schoolYear.getSchoolYear() == introduction.getYear()) {
                for (Role role : schoolYear.getRoles()) {
                    if (role.getId() == introduction.getRoleId()) {
                        return true;
                    }
                }
            }
        }

        ToastUtils.show(context, R.string.dynamic_is_invalid);
        return false;
    }
}
